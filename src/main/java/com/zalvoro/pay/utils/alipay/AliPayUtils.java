/*
 * Runs an Alipay payment and reports the result. payMethod calls PayTask.pay on a new thread
 * because the call blocks until the payment flow ends, then posts the raw result string to
 * mHandler. The handler parses it with PayResult: status "9000" posts a PayEvent on the default
 * EventBus, "8000" shows a pending toast, and anything else is ignored. The context must be an
 * Activity for PayTask.
 */
package com.zalvoro.pay.utils.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zalvoro.pay.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

public class AliPayUtils {
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDKRESULT_RESULT_PAYING = 8000;
    private static final int SDK_RESULT_SUCCESS = 9000;

    private Context context;

    public AliPayUtils(Context context) {
        this.context = context;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果（支付/退款成功之类的操作一定要调用服务端的接口来获取交易最新状态）
                     */

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only the status string decides the outcome; resultInfo is read but not used
                    // in the checks.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //发 Post 说明支付成功
                        EventBus.getDefault().post(new PayEvent());
                    } else {
                        //判断 resultStatus 为非"9000"则代表可能支付失败
                        //"8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // For 8000 no event is posted; the final outcome is left to the
                            // server, as the comment above says.
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    public void payMethod(final String content) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Throws ClassCastException if the context passed to the constructor is not an
                // Activity.
                PayTask alipay = new PayTask((Activity) context);
                String result = alipay.pay(content, true);

                // Passes the result string back to the handler's thread, because this runnable
                // runs off the UI thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付，结果交给 mHandler 处理
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
