/*
 * Moves the header, content and footer together by giving all three the same translationY. The
 * header is laid out just above the content and the footer just below it, so a positive position
 * reveals the header and a negative one reveals the footer. dispatchTouchEvent turns vertical
 * drags into positions, asks the PtrHandler whether a pull may start, and takes the gesture away
 * from the content with a synthetic cancel. movePos is the only path that updates PtrIndicator,
 * the status and the UI callbacks. The status goes INIT, PREPARE, LOADING, COMPLETE and back to
 * INIT at position 0, and only refreshComplete or refreshCompleteNodata ends LOADING.
 */
package com.norvaza.widget.ptrui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新 / 上拉加载更多的容器。头部放在内容上方、底部放在内容下方，拖动时三者一起平移。
 * 是否可以拉动由 PtrHandler（PtrHandler2）决定；头部、底部如果实现了 PtrUIHandler，会收到状态变化。
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * Status values; the byte is passed on to PtrUIHandler.onUIPositionChange.
     */
    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    private View mHeaderView;
    private View mFooterView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private PtrIndicator mPtrIndicator = new PtrIndicator();
    private byte mStatus = PTR_STATUS_INIT;
    /**
     * 当前这次操作是上拉加载更多（底部），否则是下拉刷新（头部）
     */
    private boolean mLoadingMore = false;

    /**
     * Finger travel is divided by this value; with 1.7, a 34 pixel drag moves the views 20 pixels.
     */
    private float mResistance = 1.7f;
    /**
     * Used for the animation after release and after autoRefresh; mDurationToCloseHeader is used
     * for the close after completion.
     */
    private int mDurationToClose = 200;
    private int mDurationToCloseHeader = 1000;
    /**
     * When true, a refresh starts as soon as the drag passes the refresh offset, without waiting
     * for release.
     */
    private boolean mPullToRefresh = false;
    /**
     * When true, the header or footer stays fully visible while loading; otherwise everything
     * slides back to 0 and loading goes on out of sight.
     */
    private boolean mKeepHeaderWhenRefresh = true;

    private int mTouchSlop;
    /**
     * mDownY measures the slop from where the gesture started; mLastY gives the change between
     * successive events.
     */
    private float mDownY;
    private float mLastY;
    private boolean mIsBeingDragged = false;
    private ValueAnimator mScrollAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected void setHeaderView(View header) {
        mHeaderView = header;
        // The header is as wide as the frame and as tall as its content; the MarginLayoutParams
        // type is what onMeasure and onLayout cast to.
        addView(header, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected void setFooterView(View footer) {
        mFooterView = footer;
        addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局文件里写的子 View 就是内容
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // When several children are inflated, the last one becomes the content. With none,
            // mContent stays null and dispatchTouchEvent passes every event through.
            if (child != mHeaderView && child != mFooterView) {
                mContent = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this view's own size from the specs; the children are then measured
        // inside that size, with their margins.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            // Heights include the margins; getKeepPos reads them back so the header or footer can
            // be shown completely.
            mPtrIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        if (mFooterView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mFooterView.getLayoutParams();
            mPtrIndicator.setFooterHeight(mFooterView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            // The header's bottom edge sits at the top padding, so it stays above the visible area
            // until it is translated down.
            int bottom = paddingTop - lp.bottomMargin;
            mHeaderView.layout(left, bottom - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), bottom);
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top = paddingTop + lp.topMargin;
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mFooterView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mFooterView.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            // The footer starts just below the bottom padding and stays hidden until it is
            // translated up.
            int top = getMeasuredHeight() - getPaddingBottom() + lp.topMargin;
            mFooterView.layout(left, top, left + mFooterView.getMeasuredWidth(), top + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // When disabled, or without content or a handler, the frame acts as a plain ViewGroup.
        if (!isEnabled() || mContent == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mLastY = mDownY;
                mIsBeingDragged = false;
                // 回弹途中按下，停在当前位置由手指继续拖动
                if (mScrollAnimator != null && mStatus == PTR_STATUS_PREPARE) {
                    // cancel ends the animation where it is and triggers onAnimationEnd, which
                    // clears mScrollAnimator.
                    mScrollAnimator.cancel();
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_MOVE: {
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                // Until the finger has moved mTouchSlop from the down point, events reach the
                // content unchanged.
                if (!mIsBeingDragged && Math.abs(e.getY() - mDownY) < mTouchSlop) {
                    return super.dispatchTouchEvent(e);
                }
                // 刷新中、刷新完成回弹中不能拖动
                if (mStatus == PTR_STATUS_LOADING || mStatus == PTR_STATUS_COMPLETE) {
                    return super.dispatchTouchEvent(e);
                }
                int pos = mPtrIndicator.getCurrentPosY();
                // Once the header is out (pos > 0), it follows the finger in both directions.
                // Starting from 0 needs a downward move, an existing header and the handler's
                // consent.
                boolean moveHeader = pos > 0
                        || (pos == 0 && dy > 0 && mHeaderView != null && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView));
                // The footer is considered only when the header is not moving, and starting it
                // also needs a PtrHandler2 that allows load-more.
                boolean moveFooter = !moveHeader && (pos < 0
                        || (pos == 0 && dy < 0 && mFooterView != null && mPtrHandler instanceof PtrHandler2
                        && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, mContent, mFooterView)));
                if (moveHeader || moveFooter) {
                    if (!mIsBeingDragged) {
                        mIsBeingDragged = true;
                        // 内容不再接收这次手势
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        // obtain takes the copy from a shared pool, so it is recycled right after
                        // dispatch.
                        cancel.recycle();
                    }
                    // The cast truncates toward zero, so small steps can vanish: with resistance
                    // 1.7, a 1 pixel step moves nothing.
                    int newPos = pos + (int) (dy / mResistance);
                    // 不越过原位，拉回原位后再由内容自己滚动
                    if ((moveHeader && newPos < 0) || (moveFooter && newPos > 0)) {
                        newPos = 0;
                    }
                    movePos(newPos, true);
                    return true;
                }
                if (mIsBeingDragged) {
                    // 已经拉回原位，把手势还给内容
                    mIsBeingDragged = false;
                    MotionEvent down = MotionEvent.obtain(e);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    // A synthetic DOWN starts a new gesture in the content, which was sent CANCEL
                    // when the drag began.
                    super.dispatchTouchEvent(down);
                    down.recycle();
                }
                return super.dispatchTouchEvent(e);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // The release is consumed, because the content was already cancelled and has
                    // no gesture to end.
                    onRelease();
                    return true;
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void onRelease() {
        // Loading starts only if the drag passed the refresh offset as PtrIndicator judges it;
        // otherwise the views simply return to 0.
        if (mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isOverOffsetToRefresh()) {
            tryToRefresh();
        }
        if (mStatus == PTR_STATUS_LOADING) {
            // With mKeepHeaderWhenRefresh set, the views settle at the full header or footer
            // height; a drag released beyond that height is pulled back to it.
            animateTo(mKeepHeaderWhenRefresh ? getKeepPos() : 0, mDurationToClose);
        } else {
            animateTo(0, mDurationToClose);
        }
    }

    /**
     * 刷新时停留的位置：头部（或底部）完全露出
     */
    private int getKeepPos() {
        // Negative for the footer, because pulling up produces negative positions.
        return mLoadingMore ? -mPtrIndicator.getFooterHeight() : mPtrIndicator.getHeaderHeight();
    }

    private PtrUIHandler getUIHandler() {
        View view = mLoadingMore ? mFooterView : mHeaderView;
        // Only header or footer views that implement PtrUIHandler receive callbacks; other views
        // are moved without notice.
        return view instanceof PtrUIHandler ? (PtrUIHandler) view : null;
    }

    private void tryToRefresh() {
        // The status changes before any callback, so a refreshComplete called from inside
        // onRefreshBegin already finds LOADING.
        mStatus = PTR_STATUS_LOADING;
        PtrUIHandler uiHandler = getUIHandler();
        if (uiHandler != null) {
            uiHandler.onUIRefreshBegin(this);
        }
        // The cast holds because mLoadingMore becomes true only at a negative position, which a
        // drag reaches only after checkCanDoLoadMore has been called on a PtrHandler2.
        if (mLoadingMore) {
            ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
        } else {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void movePos(int pos, boolean isUnderTouch) {
        // The first nonzero position after rest picks the direction from its sign and enters
        // PREPARE, so a single pull is either a refresh or a load-more, never both.
        if (mStatus == PTR_STATUS_INIT && pos != 0) {
            mLoadingMore = pos < 0;
            mStatus = PTR_STATUS_PREPARE;
            PtrUIHandler uiHandler = getUIHandler();
            if (uiHandler != null) {
                uiHandler.onUIRefreshPrepare(this);
            }
        }
        mPtrIndicator.setCurrentPos(pos);
        if (mHeaderView != null) {
            // All three views share the same offset while their layout positions stay fixed, so
            // the header slides into view as the content moves down.
            mHeaderView.setTranslationY(pos);
        }
        if (mFooterView != null) {
            mFooterView.setTranslationY(pos);
        }
        mContent.setTranslationY(pos);

        PtrUIHandler uiHandler = getUIHandler();
        // In INIT the frame is at rest and gives no position callbacks; the step that reaches 0 is
        // still reported, because the reset below runs afterwards.
        if (uiHandler != null && mStatus != PTR_STATUS_INIT) {
            uiHandler.onUIPositionChange(this, isUnderTouch, mStatus, mPtrIndicator);
        }
        // Auto-start while dragging happens only with mPullToRefresh set; tryToRefresh leaves
        // PREPARE, so this runs at most once per pull.
        if (mPullToRefresh && isUnderTouch && mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isOverOffsetToRefresh()) {
            tryToRefresh();
        }
        // Reaching 0 ends PREPARE or COMPLETE but not LOADING, so with mKeepHeaderWhenRefresh
        // false a load goes on at position 0.
        if (pos == 0) {
            tryToReset();
        }
    }

    private void tryToReset() {
        if (mStatus == PTR_STATUS_PREPARE || mStatus == PTR_STATUS_COMPLETE) {
            mStatus = PTR_STATUS_INIT;
            PtrUIHandler uiHandler = getUIHandler();
            if (uiHandler != null) {
                uiHandler.onUIReset(this);
            }
        }
    }

    private void animateTo(int to, int duration) {
        // Any running animation is cancelled first, so two animators never drive movePos at the
        // same time.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        int from = mPtrIndicator.getCurrentPosY();
        // There is nothing to animate, but a resting position still needs the reset that movePos
        // would otherwise have done.
        if (from == to) {
            if (to == 0) {
                tryToReset();
            }
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(from, to);
        mScrollAnimator.setDuration(duration);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Animation steps pass isUnderTouch as false, so they never trigger the
                // mPullToRefresh auto-start.
                movePos((int) animation.getAnimatedValue(), false);
            }
        });
        mScrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared on end or cancel; ACTION_DOWN checks it to tell whether an animation is
                // running.
                mScrollAnimator = null;
            }
        });
        mScrollAnimator.start();
    }

    /**
     * 代码触发下拉刷新：露出头部并回调 onRefreshBegin
     */
    public void autoRefresh() {
        // Ignored unless the frame is at rest and has content and a handler, so it cannot
        // interrupt a drag or a load in progress.
        if (mStatus != PTR_STATUS_INIT || mContent == null || mPtrHandler == null) {
            return;
        }
        mLoadingMore = false;
        // The status passes through PREPARE so the header gets onUIRefreshPrepare before
        // onUIRefreshBegin, as it would in a manual pull.
        mStatus = PTR_STATUS_PREPARE;
        PtrUIHandler uiHandler = getUIHandler();
        if (uiHandler != null) {
            uiHandler.onUIRefreshPrepare(this);
        }
        tryToRefresh();
        // The header is revealed after loading has already begun; movePos skips its INIT branch
        // because the status is LOADING.
        animateTo(mKeepHeaderWhenRefresh ? getKeepPos() : 0, mDurationToClose);
    }

    /**
     * 刷新（或加载更多）完成，收起头部（底部）
     */
    public void refreshComplete() {
        // Calls outside LOADING are ignored, so a second completion does nothing.
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        PtrUIHandler uiHandler = getUIHandler();
        if (uiHandler != null) {
            uiHandler.onUIRefreshComplete(this);
        }
        // COMPLETE blocks dragging during this longer close; reaching 0 resets the status to INIT.
        animateTo(0, mDurationToCloseHeader);
    }

    /**
     * 刷新完成但没有数据，收起头部（底部）
     */
    public void refreshCompleteNodata() {
        // Behaves like refreshComplete, except that the UI handler gets onUICompleteNoData.
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        PtrUIHandler uiHandler = getUIHandler();
        if (uiHandler != null) {
            uiHandler.onUICompleteNoData(this);
        }
        animateTo(0, mDurationToCloseHeader);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        // Passed on to PtrIndicator, which decides isOverOffsetToRefresh.
        mPtrIndicator.setRatioOfHeaderHeightToRefresh(ratio);
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only MarginLayoutParams are accepted, so inflated children are given them and the casts
        // in measuring and layout hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Default params fill the whole frame, which suits the content child.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
