/*
 * Gson target for the server's payment parameters, where the JSON key package, a Java keyword,
 * maps to packageValue.
 */
package com.zalvoro.pay.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器下单后返回的微信支付参数，对应 PayReq
 */
public class WXPayInfo {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
