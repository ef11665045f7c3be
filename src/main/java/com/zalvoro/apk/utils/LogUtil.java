package com.zalvoro.apk.utils;

import android.util.Log;

public final class LogUtil {

    /**
     * Tag used by the one-argument overloads.
     */
    private static final String TAG = "LOG";
    /**
     * Every method checks this flag, so setting it false silences all logging through this class.
     */
    private final static Boolean IS_SHOW = true;

    private LogUtil() {
    }

    public static void i(String msg) {
        if (IS_SHOW)
            Log.i(TAG, msg);
    }

    public static void e(String msg) {
        if (IS_SHOW)
            Log.e(TAG, msg);
    }

    public static void d(String msg) {
        if (IS_SHOW)
            Log.d(TAG, msg);
    }

    public static void v(String msg) {
        if (IS_SHOW)
            Log.v(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (IS_SHOW)
            Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (IS_SHOW)
            Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (IS_SHOW)
            Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (IS_SHOW)
            Log.v(tag, msg);
    }

}
