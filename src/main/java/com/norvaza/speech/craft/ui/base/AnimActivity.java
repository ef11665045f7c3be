/*
 * Base screen that shows its content as a foreground panel pinned to the bottom of a full-size
 * tinted background, and animates both on entry and exit. initView builds the root RelativeLayout
 * and the background view; every setContentView overload ends in the three-argument one, which
 * makes the root the window content and adds the given view on top. Gaining window focus starts
 * the entry animations, and finish plays the exit animations and closes the activity when one of
 * them ends. The four AnimType arrays and the shared duration can be replaced through the
 * IAnimActivity setters, and a null array skips that animation.
 */
package com.norvaza.speech.craft.ui.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.speech.craft.utils.SoftKeyboardUtil;
import com.norvaza.speech.craft.widget.anim.AnimType;
import com.norvaza.speech.craft.widget.anim.AnimatorFactory;

/**
 * 前景视图与背景色带进场、离场动画的Activity
 */
public abstract class AnimActivity<T extends BasePresenter> extends BaseActivity<T> implements IAnimActivity {

    private RelativeLayout rootView;
    /**
     * Duration in milliseconds used by all four animations; 400 unless setDuration changes it.
     */
    private long duration = 400;

    //前景展示的动画类型
    private AnimType[] mForeAnimShow = {AnimType.BOTTOM_IN};
    //背景色展示的动画类型
    private AnimType[] mBackAnimShow = {AnimType.ALPHA_IN};
    //前景视图移除的动画类型
    private AnimType[] mForeAnimDismiss = {AnimType.BOTTOM_OUT};
    //背景色移除的动画类型
    private AnimType[] mBackAnimDismiss = {AnimType.ALPHA_OUT};

    private View mForeAnimView;
    private View mBackAnimView;
    /**
     * ARGB colour for the background: the high byte 0x66 is the alpha channel, about 40 percent
     * opaque black.
     */
    private int mBackViewColor = 0x66000000;
    private boolean mTouchCancel = true; //默认能touch取消

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so that rootView and mBackAnimView already exist if
        // setContentView is called while the superclass creates the activity.
        initView();
        super.onCreate(savedInstanceState);
    }


    private void initView() {
        rootView = new RelativeLayout(this);

        mBackAnimView = new View(this);
        mBackAnimView.setBackgroundColor(mBackViewColor);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(mBackAnimView, params);

        // A tap on the tinted background goes through the animated finish below, unless
        // setTouchCancel(false) turned this off.
        mBackAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTouchCancel) {
                    finish();
                }
            }
        });
    }

    /**
     * 其实就是前景视图内容
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout params of the layout's root, so the
        // bottom-aligned params of the next overload apply.
        mForeAnimView = LayoutInflater.from(this).inflate(layoutResID, null, false);
        setContentView(mForeAnimView);
    }

    /**
     * 其实就是前景视图内容
     */
    @Override
    public void setContentView(@NonNull View view) {
        // Full width, height wrapping the content, and aligned to the bottom edge of the root
        // layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setContentView(view, params);
    }

    /**
     * 其实就是前景视图内容
     */
    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        // The window content is always rootView, whatever view is passed; the passed view becomes
        // the foreground child.
        super.setContentView(rootView);
        mForeAnimView = view;

        //保证不在已经设置过布局的情况下再次添加..避免异常
        ViewParent parent = mForeAnimView.getParent();
        // Adding a view that already has a parent throws IllegalStateException, so a view that is
        // already attached, for example on a repeated call, is kept as mForeAnimView but not added
        // again.
        if (parent == null) {
            rootView.addView(mForeAnimView, params);
        }
    }

    /**
     * 窗口获得焦点后播放前景与背景的进场动画
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus starts the entry animations, so they play again each time the window
        // regains focus.
        if (hasFocus) {
            if (mForeAnimShow != null) {
                ViewPropertyAnimator foreAnimator = AnimatorFactory.getViewPropertyAnimator(mForeAnimView, mForeAnimShow);
                foreAnimator.setDuration(duration);
                foreAnimator.start();
            }
            if (mBackAnimShow != null) {
                ViewPropertyAnimator backAnimator = AnimatorFactory.getViewPropertyAnimator(mBackAnimView, mBackAnimShow);
                backAnimator.setDuration(duration);
                backAnimator.start();
            }
        }
    }

    /**
     * 结束activity前先做动画
     */
    @Override
    public void finish() {
        // When both exit arrays are set, both listeners call super.finish; the isFinishing check
        // lets only the first animation to end close the activity.
        if (mForeAnimDismiss != null) {
            ViewPropertyAnimator foreAnimator = AnimatorFactory.getViewPropertyAnimator(mForeAnimView, mForeAnimDismiss);
            foreAnimator.setDuration(duration);
            foreAnimator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!isFinishing()) {
                        AnimActivity.super.finish();
                    }
                }
            }).start();
        }
        if (mBackAnimDismiss != null) {
            ViewPropertyAnimator backAnimator = AnimatorFactory.getViewPropertyAnimator(mBackAnimView, mBackAnimDismiss);
            backAnimator.setDuration(duration);
            backAnimator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!isFinishing()) {
                        AnimActivity.super.finish();
                    }
                }
            }).start();
        }

        // With no exit animations at all, the activity closes at once.
        if (mBackAnimDismiss == null && mForeAnimDismiss == null && !isFinishing()) {
            super.finish();
        }

        // Runs right away rather than after the animations, so the soft keyboard hides as the exit
        // starts.
        SoftKeyboardUtil.hideSoftKeyBoard(mForeAnimView, this);
    }

    /**
     * 设置进入前景动画view的方式
     */
    @Override
    public void setForeAnimShow(AnimType... animTypes) {
        mForeAnimShow = animTypes;
    }

    /**
     * 设置进入背景动画的方式
     */
    @Override
    public void setBackAnimShow(AnimType... animTypes) {
        mBackAnimShow = animTypes;
    }

    /**
     * 关闭前景动画的方式
     */
    @Override
    public void setForeAnimDismiss(AnimType... animTypes) {
        mForeAnimDismiss = animTypes;
    }

    /**
     * 设置关闭背景动画的方式
     */
    @Override
    public void setBackAnimDismiss(AnimType... animTypes) {
        mBackAnimDismiss = animTypes;
    }

    /**
     * 统一设置进场动画和离开动画的时长
     */
    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Controls whether a tap on the background calls finish; true by default.
     */
    public void setTouchCancel(boolean mTouchCancel) {
        this.mTouchCancel = mTouchCancel;
    }
}
