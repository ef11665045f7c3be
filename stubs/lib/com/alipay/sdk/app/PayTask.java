// Stand-in for the Alipay SDK PayTask (not served by any registry): only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * 支付宝支付。这里没有支付宝，pay 返回用户取消（6001，未支付）的结果
 */
public class PayTask {
    private static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";
    private static volatile String sResult = UNPAID;

    public PayTask(Activity activity) {
    }

    /**
     * 在子线程调用，返回 resultStatus={..};memo={..};result={..}
     */
    public String pay(String orderInfo, boolean showLoading) {
        // This stub returns the preset result, unlike PayTask, which runs the Alipay payment.
        return sResult;
    }

    /**
     * 只给测试用：设定 pay 返回的结果，null 恢复为未支付
     */
    public static void setResultForTest(String result) {
        sResult = result == null ? UNPAID : result;
    }
}
