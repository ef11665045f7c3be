/*
 * Swipeable list row. The topmost child follows a horizontal drag, clamped to a third of the
 * width; on release it springs back, and a swipe past a quarter of the width is reported to the
 * listener. checkStartDrag holds the drag test. onInterceptTouchEvent uses it to take moves away
 * from child views, and onTouchEvent uses it when no child took the touch. Both measure from the
 * down point stored in mDownX and mDownY.
 */
package com.norvaza.speech.craft.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可左右滑动的条目。最上层（最后一个）子 View 是内容，跟随手指横向滑动，露出下面的菜单；
 * 滑动超过宽度的 1/4 松手时回调 OnMenuOpenListener（方向为 LEFT_DARG 或 RIGHT_DARG），然后内容弹回原位。
 * 没有横向滑动时按普通 View 处理点击。
 */
public class SwipeFrameLayout extends FrameLayout {

    public static final int LEFT_DARG = 1;
    public static final int RIGHT_DARG = 2;

    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mIsDragging = false;
    private OnMenuOpenListener mOnMenuOpenListener;

    public SwipeFrameLayout(Context context) {
        this(context, null);
    }

    public SwipeFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnMenuOpenListener(OnMenuOpenListener onMenuOpenListener) {
        mOnMenuOpenListener = onMenuOpenListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts here, and the drag flag is reset so an earlier swipe does
                // not carry over.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a horizontal drag is seen, returning true takes the rest of the gesture
                // from the child, which gets ACTION_CANCEL, and sends later moves to onTouchEvent.
                if (checkStartDrag(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The superclass still sees the down, so normal pressed and click handling work
                // when no drag follows.
                super.onTouchEvent(ev);
                // 没有子 View 接收按下时也要收到后续的滑动
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging && checkStartDrag(ev)) {
                    // 开始滑动，取消自己的按下状态，不再当作点击
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mIsDragging) {
                    // The offset is measured from the original down point, not the previous move,
                    // so the content tracks the finger directly.
                    moveContent(ev.getX() - mDownX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    mIsDragging = false;
                    // A cancel with a large enough offset is treated like an up and can still
                    // report a menu open.
                    release(ev.getX() - mDownX);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean checkStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // A drag starts only once horizontal movement passes the touch slop and exceeds vertical
        // movement; e.g. dx 20, dy 30 starts nothing. After that mIsDragging stays true until up,
        // cancel or the next down.
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mIsDragging = true;
            // 列表不再拦截这次横向滑动
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mIsDragging;
    }

    private View getContentView() {
        // The content is the last, topmost child; the layout needs at least one child before any
        // drag.
        return getChildAt(getChildCount() - 1);
    }

    /**
     * 内容最多滑出宽度的 1/3
     */
    private void moveContent(float dx) {
        float max = getWidth() / 3f;
        // Clamps to the range -width/3 to width/3; e.g. width 900 limits the offset to ±300.
        getContentView().setTranslationX(Math.max(-max, Math.min(max, dx)));
    }

    private void release(float dx) {
        // The quarter-width threshold lies inside the third allowed by moveContent, so it can be
        // reached; e.g. width 900 needs |dx| ≥ 225. Positive dx, a move to the right, reports
        // RIGHT_DARG, and isOpen is always true.
        if (Math.abs(dx) >= getWidth() / 4f && mOnMenuOpenListener != null) {
            mOnMenuOpenListener.onMenuOpen(dx > 0 ? RIGHT_DARG : LEFT_DARG, true);
        }
        // The content always animates back to 0 over 200 ms, whether or not the listener fired.
        getContentView().animate().translationX(0).setDuration(200).start();
    }

    public interface OnMenuOpenListener {
        /**
         * @param direction LEFT_DARG 或 RIGHT_DARG
         * @param isOpen    菜单是否打开
         */
        void onMenuOpen(int direction, boolean isOpen);
    }
}
