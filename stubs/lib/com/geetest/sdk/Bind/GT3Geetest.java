// Stand-in for the Geetest GT3 SDK, Bind mode (not served by any registry): only the members this app calls.
package com.geetest.sdk.Bind;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 验证码第一步：向 captchaURL 发 GET 请求，取回验证参数
 */
public class GT3Geetest {
    private final String captchaURL;

    public GT3Geetest(String captchaURL, String validateURL, String cookie) {
        this.captchaURL = captchaURL;
    }

    /**
     * 请求 captchaURL + query，返回应答的 JSON；请求不到或不是 JSON 时返回空的 JSONObject
     */
    public JSONObject check2Server(String query) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(captchaURL + query).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            Log.w("GT3Geetest", "check2Server failed: " + e);
            return new JSONObject();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
