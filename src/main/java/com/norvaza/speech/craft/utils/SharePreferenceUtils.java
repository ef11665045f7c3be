/*
 * Stores and reads string, int and boolean settings by key in one private preferences file. Every
 * call fetches that file by PREFS_NAME. Writes use apply, so later reads see the value at once
 * while the disk write finishes in the background.
 */
package com.norvaza.speech.craft.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的本地配置，全部存放在同一个文件中。
 * common.utils.SharePreferenceUtils 读取的也是这个文件。
 */
public class SharePreferenceUtils {
    /**
     * Changing this name would open a different, empty file, and earlier saved settings would no
     * longer be read.
     */
    public static final String PREFS_NAME = "speech_craft_prefs";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * value 为 null 时删除该项
     */
    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * 没有存过时返回 null
     */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        // Reading a key that was stored as another type throws ClassCastException rather than
        // returning defValue.
        return getSp(context).getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }
}
