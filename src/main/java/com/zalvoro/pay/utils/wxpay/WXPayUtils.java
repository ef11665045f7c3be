/*
 * Registers the app with the WeChat SDK on construction and turns a WXPayInfo into a PayReq sent
 * to the WeChat client. It shows a toast instead when that client is not installed.
 */
package com.zalvoro.pay.utils.wxpay;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvoro.pay.bean.WXPayInfo;

/**
 * 把服务器生成的订单交给微信客户端支付
 */
public class WXPayUtils {
    private IWXAPI api;
    private Context context;

    public WXPayUtils(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, Constants.APP_ID);
        // Registration runs once per instance, before any sendReq.
        api.registerApp(Constants.APP_ID);
    }

    public void weixinPay(WXPayInfo wxPayInfo) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        // Each field is copied unchanged from the server response into the request.
        req.appId = wxPayInfo.appid;
        req.partnerId = wxPayInfo.partnerid;
        req.prepayId = wxPayInfo.prepayid;
        req.packageValue = wxPayInfo.packageValue;
        req.nonceStr = wxPayInfo.noncestr;
        req.timeStamp = wxPayInfo.timestamp;
        req.sign = wxPayInfo.sign;
        // weixinPay returns nothing about the payment's outcome.
        api.sendReq(req);
    }
}
