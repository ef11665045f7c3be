/*
 * Reads the app's package name, and the version code and name of any installed package, through
 * the PackageManager. One shared lookup turns an unknown package into null, so each getter can
 * return its own fallback.
 */
package com.norvaza.speech.craft.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用包名与版本信息
 */
public class AppUtils {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 取不到时返回 -1
     */
    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? -1 : info.versionCode;
    }

    /**
     * 取不到时返回 ""
     */
    public static String getAppVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flags 0 asks for the basic PackageInfo only, which is enough for the version fields.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
