/*
 * Static helpers for the update flow. They read the installed version code, compute the
 * per-version package path that DownloadService writes to, confirm a finished download by matching
 * that path with the one stored in shared preferences, and launch the system installer, using a
 * FileProvider URI on Android 7 and later.
 */
package com.zalvoro.apk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 版本号、新版本安装包的位置与安装
 */
public class APPUtil {
    /**
     * This authority is handed to FileProvider.getUriForFile and must match a provider declared in
     * the manifest, or that call throws IllegalArgumentException.
     */
    private static final String FILE_PROVIDER = "com.ixvitec.speech.craft.fileProvider";

    /**
     * 当前安装的版本号
     */
    public static int getVersionCode(Context context) {
        try {
            // Looks up the app's own package, and NameNotFoundException yields 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 该版本的安装包是否已完整下载（下载完成后 DownloadService 记录其路径）
     */
    public static boolean checkNewApkDownLoad(Context context, int newVersionCode) {
        String path = getNewApkPath(context, newVersionCode);
        SharedPreferences sp = context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE);
        // Both the stored path (written only after a full download) and the file's existence must
        // hold. A missing preference gives null, and path.equals(null) is false. Checking version
        // 13 after downloading 12 compares different paths and returns false.
        return path.equals(sp.getString(Constant.SP_DOWNLOAD_PATH, null)) && new File(path).exists();
    }

    /**
     * 该版本安装包的本地路径
     */
    public static String getNewApkPath(Context context, int newVersionCode) {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to the internal files directory.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Example: version 12 gives dir/packageName_12.apk, so each version has its own file and
        // an older download never matches a newer check.
        return new File(dir, context.getPackageName() + "_" + newVersionCode + ".apk").getAbsolutePath();
    }

    /**
     * 打开系统安装界面
     */
    public static void installApk(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The NEW_TASK flag is needed because DownloadService calls this with a Service context,
        // not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N, giving a file URI to another app throws FileUriExposedException. A file
        // URI is therefore turned into a content URI with read permission granted, while other
        // schemes and older releases pass through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "file".equals(uri.getScheme())) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER, new File(uri.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
