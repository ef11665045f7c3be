/*
 * Payment sheet for one MealInfo passed in the launch intent: it shows the unit price, records the
 * method chosen in the radio group, and asks the presenter for order data when the pay button is
 * tapped. The presenter reports back through onGetOrderInfoSuccess or onGetOrderInfoFails. On
 * success the result goes to WXPayUtils or AliPayUtils; on failure the message is shown as a
 * toast. A PayEvent arriving on the event bus closes the screen.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvoro.pay.bean.WXPayInfo;
import com.zalvoro.pay.event.PayEvent;
import com.zalvoro.pay.utils.alipay.AliPayUtils;
import com.zalvoro.pay.utils.wxpay.WXPayUtils;
import com.norvaza.common.utils.GsonUtils;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.MealInfo;
import com.norvaza.speech.craft.bean.request.OrderRequest;
import com.norvaza.speech.craft.ui.base.AnimActivity;
import com.norvaza.speech.craft.ui.user.contact.TPPayContact;
import com.norvaza.speech.craft.ui.user.presenter.TPPayPresenter;
import com.norvaza.widget.LoadingDialogUtil;

import org.greenrobot.eventbus.Subscribe;

public class PayActivity extends AnimActivity<TPPayContact.Presenter> implements View.OnClickListener, TPPayContact.View {

    @BindView(R.id.rg_pay)
    RadioGroup rgPay;
    @BindView(R.id.rb_wechat_pay)
    RadioButton rbWechatPay;
    @BindView(R.id.rb_zfb_pay)
    RadioButton rbZfbPay;
    @BindView(R.id.tv_once_pay)
    TextView tvOncePay;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;

    private MealInfo mealInfo;
    /**
     * 0 for rb_wechat_pay and 1 for rb_zfb_pay; it starts at 0, so the first method applies until
     * the selection changes.
     */
    private int mPayType = 0;

    /**
     * Opts into event bus registration, which payEvent depends on.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The returned presenter is not kept here; mPresenter is only assigned in setPresenter.
        new TPPayPresenter(this);
        // Precondition: the intent must carry a MealInfo under "mealInfo", or the next line throws
        // NullPointerException.
        mealInfo = (MealInfo) getIntent().getSerializableExtra("mealInfo");
        tvPayMoney.setText("\uffe5" + mealInfo.unit_price);
        ivClose.setOnClickListener(this);
        tvOncePay.setOnClickListener(this);
        rgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_wechat_pay:
                        mPayType = 0;
                        break;
                    case R.id.rb_zfb_pay:
                        mPayType = 1;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_once_pay:
                rechargePay();
                break;
        }
    }

    private void rechargePay() {
        mPresenter.getOrderInfo(new OrderRequest(mealInfo.unit_price, mPayType,mealInfo.mealTimes));
    }

    @Override
    public void setPresenter(TPPayContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onGetOrderInfoSuccess(String payInfo) {
        // The loading dialog is shown and dismissed within this one call, around the hand-off to
        // the payment utility.
        LoadingDialogUtil.showLoading(this);
        if(mPayType==0){
            // For type 0, payInfo is parsed as JSON into WXPayInfo; for type 1 the string is
            // passed on unchanged.
            WXPayInfo wxPayInfo = GsonUtils.GsonToBean(payInfo, WXPayInfo.class);
            new WXPayUtils(this).weixinPay(wxPayInfo);
        }else {
            new AliPayUtils(this).payMethod(payInfo);
        }
        LoadingDialogUtil.disDialog();
    }

    @Override
    public void onGetOrderInfoFails(String message, Integer code) {
        ToastUtils.show(this,message);
    }

    @Subscribe
    public void payEvent(PayEvent payEvent) {
        finish();
    }
}
