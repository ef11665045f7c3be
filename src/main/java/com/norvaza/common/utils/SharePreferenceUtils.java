/*
 * Reads int preferences by delegating to the craft package's SharePreferenceUtils, so both classes
 * return the same stored values.
 */
package com.norvaza.common.utils;

import android.content.Context;

/**
 * 与 craft.utils.SharePreferenceUtils 共用同一个存储文件
 */
public class SharePreferenceUtils {

    public static int getInt(Context context, String key, int defValue) {
        return com.norvaza.speech.craft.utils.SharePreferenceUtils.getInt(context, key, defValue);
    }
}
