/*
 * Registers an account with a phone verification code. Tapping the code button sends the phone
 * number to RegisterPresenter. On success an UnTimer starts, and each timer tick is posted to a
 * Handler that runs a 60-step countdown on the button. register() checks the inputs in a fixed
 * order, shows a loading dialog and sends a RegisterRequest. The success and failure callbacks
 * dismiss that dialog, and on success a confirmation dialog can switch a LoginRegActivity host
 * back to its login page.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.request.RegisterRequest;
import com.norvaza.speech.craft.ui.user.activity.LoginRegActivity;
import com.norvaza.speech.craft.ui.user.contact.RegisterContact;
import com.norvaza.speech.craft.ui.user.presenter.RegisterPresenter;
import com.norvaza.speech.craft.utils.RegexUtils;
import com.norvaza.speech.craft.utils.UnTimer;
import com.norvaza.speech.craft.widget.AlertSureDialog;
import com.norvaza.widget.LoadingDialogUtil;

public class RegisterFragment extends BaseFragment<RegisterPresenter> implements RegisterContact.View,View.OnClickListener {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;

    /**
     * Never changed in this class, so every request carries "0" as its type.
     */
    private int type = 0;

    UnTimer unTimer;

    public RegisterFragment() {
       new RegisterPresenter(this);
    }

    public static RegisterFragment getInstance() {
        RegisterFragment registerFragment = new RegisterFragment();
        return registerFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer posts ticks after the fragment is destroyed.
        unTimer.cancelTimer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.register_fragment;
    }

    @Override
    public void setPresenter(RegisterContact.Presenter presenter) {
        mPresenter = (RegisterPresenter) presenter;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        tvVerifyCode.setOnClickListener(this);
        // The timer callback does not touch views itself. It forwards the tick to handler, which
        // updates the button on the Handler's own thread.
        unTimer =new UnTimer(new UnTimer.TimerExecute() {
            @Override
            public void onTimerExecute(int type) {
                handler.sendEmptyMessage(type);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_verify_code:
                getVerifyCode();
                break;
        }
    }

    private void getVerifyCode() {
        String phone = etPhone.getText().toString();
        mPresenter.getVerfityCode(phone, "0",getActivity());
    }

    /**
     * Checks run in this order: account, phone present, phone format, code, password. Only the
     * first failure is reported. The repeat password is copied from pwd, so that pair always
     * matches.
     */
    public void register(){
        String userName = etAccount.getText().toString();
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();
        String pwdRepeat = pwd;
        String code = etVerifyCode.getText().toString();

        if(TextUtils.isEmpty(userName)){
            ToastUtils.show(getActivity(), "账户不能为空！");
        }else if(TextUtils.isEmpty(phone)){
            ToastUtils.show(getActivity(), "手机号不能为空！");
        }else if(!RegexUtils.isMobile(phone)){
            ToastUtils.show(getActivity(), "手机号格式不正确！");
        }else if(TextUtils.isEmpty(code)){
            ToastUtils.show(getActivity(), "验证码不能为空！");
        }else if(TextUtils.isEmpty(pwd)){
            ToastUtils.show(getActivity(), "密码不能为空！");
        }else {
            // The loading dialog is closed in both onRegisterSuccess and onRegisterFails, so each
            // request path ends by dismissing it.
            LoadingDialogUtil.showLoading(getActivity());
            RegisterRequest registerRequest = new RegisterRequest(userName,phone,pwd,pwdRepeat,code,String.valueOf(type));
            mPresenter.userRegister(registerRequest);
        }

    }

    @Override
    public void onRegisterSuccess() {
        LoadingDialogUtil.disDialog();
        final AlertSureDialog alertDialog = new AlertSureDialog(getActivity(), "恭喜\n" + " 注册成功");
        alertDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Activity activity = getActivity();
                // Only a LoginRegActivity host is switched to the login page; other hosts just see
                // the dialog close.
                if(activity instanceof  LoginRegActivity){
                    ((LoginRegActivity) activity).showLogin();
                }
            }
        });

        alertDialog.show();
    }

    @Override
    public void onRegisterFails(String message, int code) {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void onGetVerfityCodeSuccess() {
        // The countdown starts only once the server accepts the code request, so a failed request
        // leaves the button usable.
        unTimer.createTimer(getActivity(),1000,1000);
    }

    @Override
    public void onGetVerfityCodeFails(String message, int code) {
        ToastUtils.show(getActivity(), message);
    }

    /**
     * Shared countdown state between ticks. It is reset to 60 when the countdown ends so the next
     * code request starts fresh.
     */
    int times =60;

    // Counts down the resend delay on the verify-code button once per tick
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Starting from 60, the first tick shows "60s" and leaves 59. The 60th tick shows "1s"
            // and leaves 0. The 61st tick restores the button and cancels the timer.
            if(times > 0){
                tvVerifyCode.setClickable(false);
                tvVerifyCode.setText(times + "s");
                times --;
            }else {
                times = 60;
                tvVerifyCode.setClickable(true);
                tvVerifyCode.setText(R.string.click_get);
                unTimer.cancelTimer();
            }
        }
    };

}
