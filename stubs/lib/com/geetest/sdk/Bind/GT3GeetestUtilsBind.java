// Stand-in for the Geetest GT3 SDK, Bind mode (not served by any registry): only the members this app calls.
package com.geetest.sdk.Bind;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码对话框。这里没有验证码服务，不显示对话框，直接把验证通过的结果交给监听
 */
public class GT3GeetestUtilsBind {
    private JSONObject api1Json = new JSONObject();

    public GT3GeetestUtilsBind(Context context) {
    }

    public void gtSetApi1Json(JSONObject json) {
        if (json != null) {
            api1Json = json;
        }
    }

    /**
     * 立即回调 gt3GetDialogResult(true, ...)，challenge 取自第一步的应答
     */
    public void getGeetest(Context context, String captchaURL, String validateURL, String cookie, GT3GeetestBindListener listener) {
        String challenge = api1Json.optString("challenge");
        try {
            JSONObject result = new JSONObject();
            result.put("geetest_challenge", challenge);
            result.put("geetest_validate", challenge);
            // 不带 "|jordan" 后缀：应用以 GET 查询参数原样发出（'|' 不编码），替代服务器（JDK HttpServer）会回 400
            result.put("geetest_seccode", challenge);
            listener.gt3GetDialogResult(true, result.toString());
        } catch (JSONException e) {
            Log.w("GT3GeetestUtilsBind", e);
            listener.gt3DialogOnError(e.toString());
        }
    }

    public void setDialogTouch(boolean touch) {
    }

    public void gt3TestFinish() {
    }

    public void gt3TestClose() {
    }
}
