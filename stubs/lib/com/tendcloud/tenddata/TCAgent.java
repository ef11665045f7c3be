// Stand-in for the TalkingData Analytics SDK (not served by any registry): only the members this app calls.
package com.tendcloud.tenddata;

import android.content.Context;

/**
 * TalkingData 统计：这里没有统计服务，什么也不做
 */
public class TCAgent {
    public static boolean LOG_ON = false;

    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
