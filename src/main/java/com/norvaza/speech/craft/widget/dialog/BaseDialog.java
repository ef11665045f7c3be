/*
 * Bottom-anchored dialog whose window fills the screen and holds a RelativeLayout with two layers:
 * a dimmed full-size background view, and above it the caller's content view aligned to the
 * bottom. Each layer has its own show and dismiss animation lists, built by AnimatorFactory and
 * sharing one duration. Show animations start when the window gains focus. dismiss() and hide()
 * run the dismiss animations first and call the platform dismiss or hide only from an animation's
 * end callback, or at once when both dismiss lists are null.
 */
package com.norvaza.speech.craft.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.norvaza.speech.craft.widget.anim.AnimType;
import com.norvaza.speech.craft.widget.anim.AnimatorFactory;

public class BaseDialog extends Dialog implements IAnimDialog {
    private View mForeAnimView;
    private View mBackAnimView;
    /**
     * The only view given to the window; both layers are its children, with the background added
     * first so the content draws on top.
     */
    private RelativeLayout rootView;

    /**
     * Milliseconds, handed to every show and dismiss animator.
     */
    private long duration = 300; // 显示动画，隐藏动画效果

    private AnimType[] mForeAnimShow = new AnimType[]{AnimType.BOTTOM_IN};// 默认从底部弹出
    private AnimType[] mBackAnimShow = new AnimType[]{AnimType.ALPHA_IN};// 默认透明度从0到1,淡入

    private AnimType[] mForeAnimDismiss = new AnimType[]{AnimType.BOTTOM_OUT};
    private AnimType[] mBackAnimDismiss = new AnimType[]{AnimType.ALPHA_OUT};

    /**
     * ARGB: alpha 0x66 is 102 of 255, about 40% opaque black; it is read once in initView.
     */
    private int mBackViewColor = 0x66000000;
    private boolean mTouchCancel = true;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    /**
     * Runs from the constructor after field initializers, so mBackViewColor already holds its
     * value. requestFeature comes before any content is set, as Android requires.
     */
    private void initView() {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        window.setGravity(Gravity.BOTTOM); //设定显示位置
        setCanceledOnTouchOutside(true);//设置外部点击可取消
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView = new RelativeLayout(getContext());
        mBackAnimView = new View(getContext());
        mBackAnimView.setBackgroundColor(mBackViewColor);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.addView(mBackAnimView, params);
        // Calls super so the root goes straight to the window instead of through this class's
        // overrides, which would treat it as foreground content.
        super.setContentView(rootView);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        mBackAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the dimmed area reach this listener; setTouchCancel(false) keeps the
                // dialog open.
                if (mTouchCancel) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // With a null root the layout's own root params are dropped; the next call supplies
        // WRAP_CONTENT params aligned to the bottom.
        mForeAnimView = LayoutInflater.from(getContext()).inflate(layoutResID, null, false);
        setContentView(mForeAnimView);
    }

    @Override
    public void setContentView(@NonNull View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setContentView(view, params);
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        // Reassigned even when the view is not added, so animations target the latest view;
        // earlier content views stay in rootView.
        mForeAnimView = view;
        ViewParent parent = mForeAnimView.getParent();
        // A view that already has a parent is left where it is, since ViewGroup.addView throws for
        // such a child.
        if (parent == null) {
            rootView.addView(mForeAnimView, params);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, not only the first, so the show animations replay whenever
        // focus returns to the dialog.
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
     * Passing no arguments stores an empty array, which is not null and still goes to
     * AnimatorFactory; only an explicit null turns a layer off.
     */
    @Override
    public void setForeAnimShow(AnimType... animType) {
        mForeAnimShow = animType;
    }

    @Override
    public void setBackAnimShow(AnimType... animType) {
        mBackAnimShow = animType;
    }

    @Override
    public void setForeAnimDismiss(AnimType... animType) {
        mForeAnimDismiss = animType;
    }

    @Override
    public void setBackAnimDismiss(AnimType... animType) {
        mBackAnimDismiss = animType;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTouchCancel(boolean cancel) {
        mTouchCancel = cancel;
    }

    /**
     * Adds nothing; the show animations start later in onWindowFocusChanged.
     */
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Both layers animate at once with the same duration, and whichever ends first closes the
        // dialog. With the default 300 ms both end near 300 ms; the second callback then finds
        // isShowing() false, so super.dismiss() runs once.
        if (mForeAnimDismiss != null) {
            ViewPropertyAnimator foreAnimator = AnimatorFactory.getViewPropertyAnimator(mForeAnimView, mForeAnimDismiss);
            foreAnimator.setDuration(duration);
            foreAnimator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isShowing()) {
                        // Qualified super call; a plain dismiss() here would re-enter this
                        // override and restart the animations.
                        BaseDialog.super.dismiss();
                    }
                }
            })
                    .start();
        }
        if (mBackAnimDismiss != null) {
            ViewPropertyAnimator backAnimator = AnimatorFactory.getViewPropertyAnimator(mBackAnimView, mBackAnimDismiss);
            backAnimator.setDuration(duration);
            backAnimator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isShowing()) {
                        BaseDialog.super.dismiss();
                    }
                }
            }).start();
        }
        // With no dismiss animations, no callback would ever close the dialog, so it closes
        // directly.
        if (mBackAnimDismiss == null && mForeAnimDismiss == null) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @Override
    public void hide() {
        // Same flow as dismiss(), but it ends in the platform hide(), which keeps the dialog for a
        // later show().
        if (mForeAnimDismiss != null) {
            ViewPropertyAnimator foreAnimator = AnimatorFactory.getViewPropertyAnimator(mForeAnimView, mForeAnimDismiss);
            foreAnimator.setDuration(duration);
            foreAnimator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isShowing()) {
                        BaseDialog.super.hide();
                    }
                }
            })
                    .start();
        }

        if (mBackAnimDismiss != null) {
            ViewPropertyAnimator backAnimator = AnimatorFactory.getViewPropertyAnimator(mBackAnimView, mBackAnimDismiss);
            backAnimator.setDuration(duration);
            backAnimator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isShowing()) {
                        BaseDialog.super.hide();
                    }
                }
            }).start();
        }
        if (mBackAnimDismiss == null && mForeAnimDismiss == null) {
            if (isShowing()) {
                super.hide();
            }
        }
    }
}
