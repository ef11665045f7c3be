// Stand-in for the Umeng SDK (common 1.x / share 6.x; not served by any registry): only the members this app calls.
package com.umeng.socialize;

/**
 * 各分享平台的 key：分享交给系统分享界面，这些 key 用不到，什么也不做
 */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
