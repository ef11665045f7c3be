/*
 * Dialog-style screen for redeeming a serial: the confirm button sends non-empty input to the
 * presenter, the cancel icon closes the screen, and the extra link opens AuthorityActivity. On
 * success it shows a toast, posts a UserInfoUpdateModel through EventBusUtil for other
 * subscribers, and finishes. On failure it shows the presenter's message as a toast and stays
 * open.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.model.UserInfoUpdateModel;
import com.norvaza.speech.craft.ui.base.DialogActivity;
import com.norvaza.speech.craft.ui.user.contact.RechargeContact;
import com.norvaza.speech.craft.ui.user.presenter.RechargePresenter;

public class RechargeActivity extends DialogActivity<RechargeContact.Presenter> implements RechargeContact.View, View.OnClickListener {

    @BindView(R.id.tv_more_func)
    TextView tvMoreFunc;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.et_serial)
    EditText etSerial;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @Override
    protected int getLayoutId() {
        return R.layout.recharge_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView; mPresenter is only assigned through setPresenter, not from this
        // expression.
        new RechargePresenter(this);
        initView();
    }

    private void initView() {
        tvSure.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        tvMoreFunc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.tv_more_func:
                loadToAuthrity();
                break;
            case R.id.tv_sure:
                recharge();
                break;
            default:
                break;
        }
    }

    private void recharge() {
        String serial = etSerial.getText().toString();
        // Only empty input is caught here: a serial made of spaces is non-empty and goes to the
        // presenter unchanged, untrimmed.
        if (TextUtils.isEmpty(serial)) {
            ToastUtils.show(this, "请输入正确的序号！");
        } else {
            mPresenter.recharge(serial);
        }
    }

    private void loadToAuthrity() {
        Intent intent = new Intent();
        intent.setClass(this, AuthorityActivity.class);
        startActivity(intent);
    }

    @Override
    public void setPresenter(RechargeContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRechargeSuccess() {
        ToastUtils.show(this, "续费成功");
        // Posted before finish() so listeners still receive the update after this screen closes.
        EventBusUtil.sendEvent(new UserInfoUpdateModel());
        finish();
    }

    @Override
    public void onRechargeFails(String message, Integer code) {
        // The dialog stays open so the serial can be corrected and sent again.
        ToastUtils.show(this, message);
    }
}
