/*
 * Builds its own hierarchy in the constructor: a ScrollView holding a vertical LinearLayout, whose
 * first child is a FrameLayout for the zoom and header views, with the scroll content added after
 * it. onLayout records the header's first laid-out height. Touch handling checks that the
 * ScrollView is at the top, intercepts a downward drag beyond the touch slop, and grows the header
 * by half the pull distance. On release a ValueAnimator shrinks it back to the recorded height
 * through the same pullHeaderToZoom method.
 */
package com.norvaza.speech.craft.widget.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 顶部可下拉放大的 ScrollView：头部区域由 zoomView（被放大的背景）和叠在上面的 headerView 组成，
 * 下面是 scrollContentView。滚动到顶部后继续下拉，头部区域随手指变高，松手后弹回原高度。
 */
public class PullToZoomScrollViewEx extends LinearLayout {

    /**
     * Pull distance is divided by this, so the header grows half as fast as the finger moves.
     */
    private static final float FRICTION = 2.0f;

    private ScrollView mRootView;
    private LinearLayout mRootContainer;
    private FrameLayout mHeaderContainer;
    private View mZoomView;
    private View mHeaderView;
    private View mScrollContentView;

    /**
     * Stays 0 until a layout with a non-empty header; while 0, pulling is disabled.
     */
    private int mHeaderHeight;
    private int mTouchSlop;
    private float mInitY;
    private float mLastY;
    private boolean mIsBeingDragged = false;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRootView = new ScrollView(context);
        // Turns off the ScrollView's edge glow, so pulling at the top shows only the header
        // stretch.
        mRootView.setOverScrollMode(OVER_SCROLL_NEVER);
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRootContainer.addView(mHeaderContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRootView.addView(mRootContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mRootView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setZoomView(View zoomView) {
        if (mZoomView != null) {
            mHeaderContainer.removeView(mZoomView);
        }
        mZoomView = zoomView;
        // 放在最底层，headerView 叠在它上面
        mHeaderContainer.addView(mZoomView, 0);
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            mHeaderContainer.removeView(mHeaderView);
        }
        mHeaderView = headerView;
        // Added last, so it is drawn above the zoom view.
        mHeaderContainer.addView(mHeaderView);
    }

    public void setScrollContentView(View contentView) {
        if (mScrollContentView != null) {
            mRootContainer.removeView(mScrollContentView);
        }
        mScrollContentView = contentView;
        // Appended after the header container, so it scrolls beneath the header.
        mRootContainer.addView(mScrollContentView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 第一次布局后的头部高度作为原始高度
        if (mHeaderHeight == 0 && mHeaderContainer.getHeight() > 0) {
            // Recorded once only. The guard keeps the stretched heights seen during a pull, or a
            // later header change, from replacing it.
            mHeaderHeight = mHeaderContainer.getHeight();
        }
    }

    private boolean isReadyForPull() {
        // A pull may start only when the ScrollView is scrolled to the very top.
        return mHeaderHeight > 0 && mRootView.getScrollY() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // mInitY is the reference for the whole pull, so the height follows the total
                // distance from the down point.
                mInitY = ev.getY();
                mLastY = mInitY;
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    float dy = ev.getY() - mInitY;
                    // Only downward movement past the slop counts; upward moves stay with the
                    // ScrollView.
                    if (dy > mTouchSlop) {
                        mLastY = ev.getY();
                        mIsBeingDragged = true;
                    }
                }
                break;
        }
        // Returning true takes the gesture from the ScrollView, which then gets ACTION_CANCEL, and
        // later moves arrive in onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child consumed the down; it is claimed only if a pull could
                // start.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastY = ev.getY();
                    // Negative distances clamp to 0, so moving back above the start point restores
                    // the original height; e.g. 300 px down gives 150 px of extra height.
                    pullHeaderToZoom(Math.round(Math.max(mLastY - mInitY, 0) / FRICTION));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    smoothScrollToTop();
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 头部区域和 zoomView 的高度都设为原高度加上下拉距离
     */
    private void pullHeaderToZoom(int pullDistance) {
        // Both heights are set together so the zoom view always fills the taller header.
        int height = mHeaderHeight + pullDistance;
        ViewGroup.LayoutParams headerParams = mHeaderContainer.getLayoutParams();
        headerParams.height = height;
        mHeaderContainer.setLayoutParams(headerParams);
        if (mZoomView != null) {
            ViewGroup.LayoutParams zoomParams = mZoomView.getLayoutParams();
            zoomParams.height = height;
            mZoomView.setLayoutParams(zoomParams);
        }
    }

    private void smoothScrollToTop() {
        // Animates the extra height from its current value to 0 over 200 ms; e.g. a header at 650
        // with an original 500 counts 150 down to 0.
        ValueAnimator animator = ValueAnimator.ofInt(mHeaderContainer.getHeight() - mHeaderHeight, 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets new layout params, which triggers a fresh layout.
                pullHeaderToZoom((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
