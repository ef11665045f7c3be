/*
 * Resets a password from a phone number, a verification code and a new password typed twice.
 * Clicks go through onClick, which closes the screen, submits the reset or requests a code; both
 * requests go to the presenter, and the result returns through the onFindPwd and onGetVerfityCode
 * callbacks. A successful code request starts UnTimer, and each tick is posted to handler, which
 * counts down the times field on the code button and then restores it. A one-shot layout listener
 * sizes the two animated RoundTextView buttons once the submit button's height is known.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.utils.DensityUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.request.ForgetPwdRequest;
import com.norvaza.speech.craft.ui.base.BaseActivity;
import com.norvaza.speech.craft.ui.user.contact.ForgetPwdContact;
import com.norvaza.speech.craft.ui.user.presenter.ForgetPwdPresenter;
import com.norvaza.speech.craft.utils.ScreenUtils;
import com.norvaza.speech.craft.utils.UnTimer;
import com.norvaza.speech.craft.widget.RoundTextView;
import com.norvaza.widget.LoadingDialogUtil;

public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter> implements ForgetPwdContact.View,View.OnClickListener {
    @BindView(R.id.tv_back)
    RoundTextView tvBack;
    @BindView(R.id.tv_submit)
    RoundTextView tvSubmit;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_repeat)
    EditText etPwdRepeat;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;

    /**
     * Created in initView, which onCreate calls; cancelled when the countdown reaches zero and
     * again in onDestroy.
     */
    UnTimer unTimer;
    private int duration = 300;
    /**
     * Passed to ForgetPwdRequest through String.valueOf; nothing in this class changes it, so the
     * request always carries "0".
     */
    int type = 0;
    /**
     * Seconds left on the code button's countdown; the handler sets it back to 60 once it reaches
     * zero.
     */
    int times = 60;
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The message's what value is ignored, so every message counts as one tick. Ticks show
            // 60s, 59s and so on down to 1s while the button stays unclickable; the tick after 1s
            // restores the prompt and stops the timer, so a full countdown takes 61 ticks.
            if(times > 0){
                tvVerifyCode.setClickable(false);
                tvVerifyCode.setText(times+"s");
                times--;
            }else{
                times = 60;
                tvVerifyCode.setClickable(true);
                tvVerifyCode.setText(R.string.click_get);
                unTimer.cancelTimer();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.forget_pwd_activity;
    }

    @Override
    public void setPresenter(ForgetPwdContact.Presenter presenter) {
        mPresenter = (ForgetPwdPresenter) presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not kept here; mPresenter is only assigned in setPresenter, so
        // submit and getVerifyCode depend on that call having been made.
        new ForgetPwdPresenter(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unTimer.cancelTimer();
    }

    public void initView(){
        tvVerifyCode.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        unTimer = new UnTimer(new UnTimer.TimerExecute() {
            @Override
            public void onTimerExecute(int type) {
                // Routes each tick through handler so the button text changes on the handler's
                // looper thread and not on the timer's calling thread.
                handler.sendEmptyMessage(type);
            }
        });
        // Measured sizes are zero before the first layout pass, so the sizing waits for it, and
        // the listener removes itself first so this runs only once.
        tvSubmit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvSubmit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int marginWidth = DensityUtil.dip2px(ForgetPwdActivity.this, 55);
                int screenWidth = ScreenUtils.getScreenWidth(ForgetPwdActivity.this);
                int loginEnd = tvSubmit.getMeasuredHeight();
                // Example: 1080 px screen, 55 dp = 165 px at density 3, submit height 150 px: back
                // button 150 px wide, submit button 1080 - 165 - 150 = 765 px.
                int regEnd = screenWidth - marginWidth - loginEnd;

                tvBack.setDuration(duration);
                // Equal start and end widths, so the animation keeps the width fixed.
                tvBack.setStartEndWidth(loginEnd, loginEnd);
                tvBack.setNeedGraph(true);
                tvBack.setStart(false);
                tvBack.setLeft(true);
                tvBack.setStartEndColor(ContextCompat.getColor(ForgetPwdActivity.this, R.color.color_939393), ContextCompat.getColor(ForgetPwdActivity.this, R.color.color_939393));

                tvSubmit.setDuration(duration);
                tvSubmit.setStartEndWidth(regEnd, regEnd);
                tvSubmit.setStartEndColor(ContextCompat.getColor(ForgetPwdActivity.this, R.color.color_2486DD), ContextCompat.getColor(ForgetPwdActivity.this, R.color.color_2486DD));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_verify_code:
                getVerifyCode();
                break;
        }
    }

    private void submit(){
        // Stays up until onFindPwdSuccess or onFindPwdFails dismisses it. Fields go to the
        // presenter as typed, empty or mismatched, with no check here.
        LoadingDialogUtil.showLoading(this);
        String accout = etPhone.getText().toString();
        String verifyCode = etVerifyCode.getText().toString();
        String pwd = etPwd.getText().toString();
        String pwdRepeat = etPwdRepeat.getText().toString();

        ForgetPwdRequest forgetPwdRequest = new ForgetPwdRequest(accout,verifyCode,pwd,pwdRepeat,String.valueOf(type));
        mPresenter.findPwd(forgetPwdRequest);
    }

    @Override
    public int getStateColor() {
        return R.color.transparent;
    }

    @Override
    public boolean isFitSystemWindows() {
        return false;
    }

    private void getVerifyCode(){
        String phone = etPhone.getText().toString();
        // Shows no loading dialog; on failure only a toast appears, and the button stays clickable
        // because the countdown never started.
        mPresenter.getVerfityCode(phone,"1",this);
    }

    @Override
    public void onFindPwdSuccess() {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(this,"密码修改成功！");
        finish();
    }

    @Override
    public void onFindPwdFails(String message, int code) {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(this,message);
    }

    @Override
    public void onGetVerfityCodeSuccess() {
        // The countdown starts only after the presenter reports the code request succeeded.
        unTimer.createTimer(this, 1000L,1000L);
    }

    @Override
    public void onGetVerfityCodeFails(String message, int code) {
        ToastUtils.show(this,message);
    }
}
