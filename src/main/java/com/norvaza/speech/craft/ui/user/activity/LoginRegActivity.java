/*
 * Hosts the login and register pages in one container and switches between them with a fade, an
 * animation of the two header backgrounds, and the two RoundTextView buttons. addFragment adds
 * both fragments once, and showLogin or showRegister then show one and hide the other. The isLogin
 * flag is set during each switch and read in two places: the header animation listener uses it to
 * pick which background moves, and the click handlers use it to decide whether a tap switches
 * pages or goes to the visible fragment. Button widths and colors are set once, after the first
 * layout pass measures the login button.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.utils.DensityUtil;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.ui.base.BaseActivity;
import com.norvaza.speech.craft.ui.user.fragment.LoginFragment;
import com.norvaza.speech.craft.ui.user.fragment.RegisterFragment;
import com.norvaza.speech.craft.utils.ScreenUtils;
import com.norvaza.speech.craft.widget.RoundTextView;

public class LoginRegActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_top_bg_login)
    TextView tvTopBgLogin;
    @BindView(R.id.tv_top_bg_register)
    TextView tvTopBgRegister;
    @BindView(R.id.tv_register)
    RoundTextView tvRegister;
    @BindView(R.id.tv_login)
    RoundTextView tvLogin;

    ValueAnimator mValueAnimator; // 顶部背景 平移缩放动画 效果

    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;

    RegisterFragment mRegisterFragment;
    LoginFragment mLoginFragment;

    /**
     * Milliseconds, shared by the header animator and both buttons so all three animations run in
     * step.
     */
    private int duration = 300;
    /**
     * Holds the page targeted by the latest switch, true for login, and starts true to match the
     * page shown first. It picks the header animation branch and tells the click handlers whether
     * a tap switches pages or submits.
     */
    private boolean isLogin = true;// 当前登录状态



    @Override
    protected int getLayoutId() {
        return R.layout.login_reg_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // 创建动画效果
        mValueAnimator = new ValueAnimator();
        mValueAnimator.setFloatValues(0, 1);
        mValueAnimator.setDuration(duration);
        // 监听动画
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float maxTran = DensityUtil.dip2px(LoginRegActivity.this, -150);
                float minTran = DensityUtil.dip2px(LoginRegActivity.this, -100);
                // The background of the page being switched to slides from -100dp to -150dp while
                // the other slides from -150dp to -100dp, so the two swap positions by the end of
                // the run.
                if (isLogin) {
                    tvTopBgRegister.setTranslationX(maxTran + DensityUtil.dip2px(LoginRegActivity.this, 50 * value));
                    tvTopBgLogin.setTranslationX(minTran + DensityUtil.dip2px(LoginRegActivity.this, -50 * value));
                    // The first half shrinks the view from 1.0 to 0.8 around its top-left corner,
                    // e.g. 0.9 at value 0.25 and exactly 0.8 at value 0.5.
                    if (value < 0.5f) {
                        tvTopBgLogin.setScaleY(1 - 2 * value * 0.2f);
                        tvTopBgLogin.setScaleX(1 - 2 * value * 0.2f);
                        tvTopBgLogin.setPivotX(0);
                        tvTopBgLogin.setPivotY(0);
                    } else {
                        // At the halfway point the view is raised above the other background, then
                        // grows back from 0.8 to 1.0, e.g. 0.8 + 0.25*2*0.2 = 0.9 at value 0.75.
                        tvTopBgLogin.bringToFront();
                        tvTopBgLogin.setScaleY(0.8f + (value - 0.5f) * 2 * 0.2f);
                        tvTopBgLogin.setScaleX(0.8f + (value - 0.5f) * 2 * 0.2f);
                        tvTopBgLogin.setPivotX(0);
                        tvTopBgLogin.setPivotY(0);
                    }
                } else {
                    tvTopBgLogin.setTranslationX(maxTran + DensityUtil.dip2px(LoginRegActivity.this, 50 * value));
                    tvTopBgRegister.setTranslationX(minTran + DensityUtil.dip2px(LoginRegActivity.this, -50 * value));
                    if (value < 0.5f) {
                        tvTopBgRegister.setScaleY(1 - 2 * value * 0.2f);
                        tvTopBgRegister.setScaleX(1 - 2 * value * 0.2f);
                        tvTopBgRegister.setPivotX(0);
                        tvTopBgRegister.setPivotY(0);
                    } else {
                        tvTopBgRegister.bringToFront();
                        tvTopBgRegister.setScaleY(0.8f + (value - 0.5f) * 2 * 0.2f);
                        tvTopBgRegister.setScaleX(0.8f + (value - 0.5f) * 2 * 0.2f);
                        tvTopBgRegister.setPivotX(0);
                        tvTopBgRegister.setPivotY(0);
                    }
                }
            }
        });

        tvRegister.setOnClickListener(this);
        tvLogin.setOnClickListener(this);

        tvRegister.setAnimatorStatusListener(new RoundTextView.AnimatorStatusListener() {
            @Override
            public void animatorStatusChange(boolean isStart) {
                if (isStart) {
                    tvRegister.setText(R.string.register);
                } else {
                    tvRegister.setText(R.string.at_once_register);
                }
            }
        });
        tvLogin.setAnimatorStatusListener(new RoundTextView.AnimatorStatusListener() {
            @Override
            public void animatorStatusChange(boolean isStart) {
                if (isStart) {
                    tvLogin.setText(R.string.at_once_login);
                } else {
                    tvLogin.setText("");
                }
            }
        });

        // Runs after layout so the login button's measured height is known; the listener removes
        // itself first so widths and colors are set only once.
        tvLogin.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvLogin.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int marginWidth = DensityUtil.dip2px(LoginRegActivity.this, 55);
                int screenWidth = ScreenUtils.getScreenWidth(LoginRegActivity.this);

                // Example: a 1080px screen with 55dp at 165px leaves 915px, so loginStart is 610
                // and regStart 305; a 120px-tall login button gives loginEnd 120 and regEnd 795.
                // Each pair sums to 915, so the two buttons fill the same row at both ends.
                int loginStart = (screenWidth - marginWidth) * 2 / 3;
                int loginEnd = tvLogin.getMeasuredHeight();
                int regStart = (screenWidth - marginWidth) / 3;
                int regEnd = screenWidth - marginWidth - loginEnd;
                tvLogin.setDuration(duration);
                tvLogin.setStartEndWidth(loginStart, loginEnd);
                tvLogin.setNeedGraph(true);
                tvLogin.setStartEndColor(ContextCompat.getColor(LoginRegActivity.this, R.color.color_2486DD), ContextCompat.getColor(LoginRegActivity.this, R.color.color_939393));

                tvRegister.setDuration(duration);
                tvRegister.setStartEndWidth(regStart, regEnd);
                tvRegister.setStartEndColor(ContextCompat.getColor(LoginRegActivity.this, R.color.color_939393), ContextCompat.getColor(LoginRegActivity.this, R.color.color_E6DD10));
            }
        });
    }

    private void initData() {
        mRegisterFragment = RegisterFragment.getInstance();
        mLoginFragment = LoginFragment.getInstance();
        addFragment();
    }

    /**
     * Both fragments are added once (the first replaces any restored with a recreated activity) and
     * only shown or hidden afterwards, so their views survive each switch.
     */
    private void addFragment() {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // 设置初始显示的fragment
        mFragmentTransaction.replace(R.id.contentFrame, mRegisterFragment);
        mFragmentTransaction.add(R.id.contentFrame, mLoginFragment);
        // Login starts visible and register hidden, matching the initial isLogin of true.
        mFragmentTransaction.show(mLoginFragment).hide(mRegisterFragment);
        mFragmentTransaction.commit();
    }

    public void showLogin(){
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.fade_in,R.anim.fade_out,R.anim.fade_in,R.anim.fade_out);
        mFragmentTransaction.show(mLoginFragment).hide(mRegisterFragment);
        mFragmentTransaction.commit();
        // 开始操作
        if(mValueAnimator.isRunning()){
            mValueAnimator.end();
        }
        // commit 异步执行，此时读取的仍是切换前的状态
        isLogin=mLoginFragment.isHidden();
        mValueAnimator.start();
        tvLogin.start();
        tvRegister.start();
    }

    public void showRegister(){
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.fade_in,R.anim.fade_out,R.anim.fade_in,R.anim.fade_out);
        mFragmentTransaction.show(mRegisterFragment).hide(mLoginFragment);
        mFragmentTransaction.commit();
        // 开始操作
        if (mValueAnimator.isRunning()) {
            mValueAnimator.end();
        }
        // The pending transaction has not run yet, so the login page is still visible: isHidden()
        // is false and isLogin becomes false, the register target. In showLogin the same read
        // yields true.
        isLogin=mLoginFragment.isHidden();
        mValueAnimator.start();
        tvLogin.start();
        tvRegister.start();
    }

    /**
     * NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP removes activities
     * above an existing instance of it.
     */
    public static void loadToLogin(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginRegActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_register:
                register();
                break;
            case R.id.tv_login:
                login();
                break;
            default:
                break;
        }
    }

    /**
     * On the login page a tap on the register button only switches pages; once on register, taps
     * go to the fragment's register().
     */
    private void register() {
        if(isLogin){
            showRegister();
        }else {
            mRegisterFragment.register();
        }
    }

    /**
     * Mirror of register(): on the login page taps submit through the fragment, and on the
     * register page they switch back to login.
     */
    private void login() {
        if(isLogin){
            mLoginFragment.login();
        }else {
            showLogin();
        }
    }
}
