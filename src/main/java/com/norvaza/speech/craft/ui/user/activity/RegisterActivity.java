/*
 * Registration screen that gathers account, phone, two password entries and a verification code
 * and hands them to the RegisterPresenter, whose outcomes come back through the
 * RegisterContact.View callbacks below. A successful verification-code request starts unTimer, and
 * each tick is posted to handler, which counts the code button down from 60 seconds and then
 * re-enables it. The same remote QR image is shown in ivCode and can be downloaded again as a
 * Bitmap and written to external storage. Back, "already have an account" and the confirm button
 * of the success dialog all open LoginActivity in a fresh task and close this screen.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.norvaza.common.utils.ImageLoaderUtils;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.request.RegisterRequest;
import com.norvaza.speech.craft.ui.base.BaseActivity;
import com.norvaza.speech.craft.ui.user.contact.RegisterContact;
import com.norvaza.speech.craft.ui.user.presenter.RegisterPresenter;
import com.norvaza.speech.craft.utils.ImageUtils;
import com.norvaza.speech.craft.utils.UnTimer;
import com.norvaza.speech.craft.widget.AlertSureDialog;

import java.io.File;
import java.io.IOException;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContact.View, View.OnClickListener {

    @BindView(R.id.et_account)
    EditText etAccount;//用户名
    @BindView(R.id.et_phone)
    EditText etPhone;//手机号
    @BindView(R.id.et_pwd)
    EditText etPwd;//密码
    @BindView(R.id.et_pwd_repeat)
    EditText etPwdRepeat;//密码重复
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;//验证码
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;//验证码获取

    @BindView(R.id.iv_pwd_eye)
    ImageView ivPwdEye;//密码预览
    @BindView(R.id.iv_pwd_eye_repeat)
    ImageView ivPwdEyeRepeat;//密码重复预览

    @BindView(R.id.tv_register)
    TextView tvRegister;//注册
    @BindView(R.id.tv_company_account)
    TextView tvCompanyAccount;//企业账户注册

    @BindView(R.id.tv_has_account)
    TextView tvHasAccount;//已经有帐号了
    @BindView(R.id.iv_back)
    ImageView ivBack;//返回
    @BindView(R.id.iv_code)
    ImageView ivCode;//二维码
    @BindView(R.id.tv_save_code)
    TextView tvSaveCode;//保存二维码

    /**
     * Registration type sent as String.valueOf(type); nothing in this class changes it, so every
     * request carries "0".
     */
    private int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    public void setPresenter(RegisterContact.Presenter presenter) {
        mPresenter = (RegisterPresenter) presenter;
    }

    @Override
    public int getStateColor() {
        return R.color.transparent;
    }

    @Override
    public boolean isFitSystemWindows() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Within this class mPresenter is assigned only in setPresenter, which receives the
        // presenter created here with this view, before any click can reach it.
        new RegisterPresenter(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown ticks once the screen is gone; unTimer is always created in initView
        // during onCreate, so it is set here.
        unTimer.cancelTimer();
    }

    private void initView() {
        // Paint.setFlags replaces the whole flag set, so these two labels are drawn underlined
        // with any other paint flags cleared.
        tvSaveCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCompanyAccount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ivBack.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvSaveCode.setOnClickListener(this);
        tvHasAccount.setOnClickListener(this);
        tvVerifyCode.setOnClickListener(this);
        tvCompanyAccount.setOnClickListener(this);
        // Press-and-hold reveal: the password shows as plain text while the finger is down and is
        // masked again on release or cancel; returning false leaves the touch unconsumed.
        ivPwdEye.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,
                                   MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        break;
                }
                return false;
            }
        });
        // Same press-and-hold reveal for the repeated password field.
        ivPwdEyeRepeat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,
                                   MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        etPwdRepeat.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        etPwdRepeat.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        break;
                }
                return false;
            }
        });
        ImageLoaderUtils.loadImage(this, "http://www.company-site.example/public/manage/login/images/wx.jpg", ivCode);
        // The tick type is sent as the message code, but handleMessage ignores it, so each message
        // counts as one tick. handler was built with the activity on its creating thread, so the
        // view updates run there whatever thread the timer calls from.
        unTimer = new UnTimer(new UnTimer.TimerExecute() {
            @Override
            public void onTimerExecute(int type) {
                handler.sendEmptyMessage(type);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back and "already have an account" lead to the same login navigation.
        switch (v.getId()) {
            case R.id.iv_back:
                loadToLoginActivity();
                break;
            case R.id.tv_register:
                register();
                break;
            case R.id.tv_company_account:
                companyAccountRegister();
                break;
            case R.id.tv_save_code:
                saveQrCode();
                break;
            case R.id.tv_has_account:
                loadToLoginActivity();
                break;
            case R.id.tv_verify_code:
                getVerifyCode();
                break;
        }
    }

    private void getVerifyCode() {
        String phone = etPhone.getText().toString();
        // The phone text is passed unchecked; the reply is expected through
        // onGetVerfityCodeSuccess, which starts the countdown, or onGetVerfityCodeFails, which
        // only shows the message.
        mPresenter.getVerfityCode(phone, "0", this);
    }


    private void register() {
        String userName = etAccount.getText().toString();
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();
        String pwdRepeat = etPwdRepeat.getText().toString();
        String code = etVerifyCode.getText().toString();
        // Raw field texts go into the request as typed; this method does not compare the two
        // passwords or check for empty fields.
        RegisterRequest registerRequest = new RegisterRequest(userName, phone, pwd, pwdRepeat, code, String.valueOf(type));
        mPresenter.userRegister(registerRequest);
    }

    private void companyAccountRegister() {
        // Only informs the user; no request is made for company accounts.
        final AlertSureDialog alertDialog = new AlertSureDialog(this, "手机端暂不支持企业账户注册，请去管理端完成相应业务！");
        alertDialog.setHeaderVisibility(View.GONE);
        alertDialog.show();
    }


    @Override
    public void onRegisterSuccess() {
        final AlertSureDialog alertDialog = new AlertSureDialog(this, "恭喜\n 注册成功");
        // The confirm button is rewired so that acknowledging success goes straight to the login
        // screen.
        alertDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadToLoginActivity();
            }
        });
        alertDialog.show();

    }

    @Override
    public void onRegisterFails(String message, int code) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onGetVerfityCodeSuccess() {
        // Starts the ticks that drive handler; with times at 60 the button reads 60s, 59s … 1s,
        // and the 61st tick restores it.
        unTimer.createTimer(this, 1000L, 1000L);
    }

    @Override
    public void onGetVerfityCodeFails(String message, int code) {
        ToastUtils.show(this, message);
    }

    /**
     * 保存二维码
     */
    private void saveQrCode() {
        String sdPath = getSDPath();
        // getSDPath returns an empty string when external storage is not mounted, which is the
        // only case that yields this message.
        if (TextUtils.isEmpty(sdPath)) {
            ToastUtils.show(this, "没有SD卡！");
        } else {
            // The image is fetched again as a Bitmap instead of being read from ivCode; only
            // onResourceReady is overridden, so a failed download shows no message.
            Glide.with(this)
                    .load("http://www.company-site.example/public/manage/login/images/wx.jpg")
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            //拿到Bitmap后保存到SD卡
                            try {
                                // Each save goes to the same file name under the storage root;
                                // only an IOException from the write reaches the failure toast.
                                ImageUtils.saveImageToSD(RegisterActivity.this, sdPath + "/speech/code.jpg", resource, 100);
                                ToastUtils.show(RegisterActivity.this, "已保存到" + sdPath + "/speech/code.jpg");
                            } catch (IOException e) {
                                e.printStackTrace();
                                ToastUtils.show(RegisterActivity.this, "保存失败！");
                            }
                        }
                    });
        }


    }

    UnTimer unTimer;
    /**
     * Seconds left in the countdown, shared across ticks; it is reset to 60 only on the tick after
     * it reaches 0.
     */
    int times = 60;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Trace: times 60 shows "60s" and drops to 59; at times 1 it shows "1s" and drops to
            // 0; the next tick takes the else branch.
            if (times > 0) {
                tvVerifyCode.setClickable(false);
                tvVerifyCode.setText(times + "s");
                times--;
            } else {
                times = 60;
                tvVerifyCode.setClickable(true);
                tvVerifyCode.setText(R.string.click_get);
                // Stopping the timer here ends the ticks, so the reset branch runs once per
                // countdown.
                unTimer.cancelTimer();
            }
        }
    };


    /**
     * 跳转登录界面
     */
    private void loadToLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops the existing task, so back from the login screen cannot
        // return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 获取SD卡的完整路径，没有SD卡时返回空串
     */
    public String getSDPath() {
        File sdDir = null;
        // Only the MEDIA_MOUNTED state counts; read-only or absent storage leads to an empty
        // string.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断SD卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        }
        return sdDir == null ? "" : sdDir.toString();
    }
}
