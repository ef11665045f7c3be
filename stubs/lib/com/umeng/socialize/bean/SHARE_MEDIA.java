// Stand-in for the Umeng SDK (common 1.x / share 6.x; not served by any registry): only the members this app calls.
package com.umeng.socialize.bean;

/**
 * 分享平台
 */
public enum SHARE_MEDIA {
    WEIXIN_CIRCLE, WEIXIN, SINA, QQ, QZONE
}
