// Stand-in for the Umeng SDK (common 1.x / share 6.x; not served by any registry): only the members this app calls.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * 友盟初始化：这里没有统计服务，什么也不做
 */
public class UMConfigure {
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
