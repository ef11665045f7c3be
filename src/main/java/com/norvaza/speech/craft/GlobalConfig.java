/*
 * Holds app-wide constants: a relative image path, a version page URL, the share platforms offered
 * in their listed order, and a key name for a speech send count.
 */
package com.norvaza.speech.craft;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class GlobalConfig {

    public static final String QRCODE = "public/manage/login/images/wx.jpg";

    public static final String AUTH_URL = "http://www.app.example/public/app/version/index.html";

    public static final SHARE_MEDIA[] displaylist =
            new SHARE_MEDIA[] {
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.SINA,
                    SHARE_MEDIA.QQ

            };
    public final static String SPEECH_SEND_COUNT="speech_send_count";
}
