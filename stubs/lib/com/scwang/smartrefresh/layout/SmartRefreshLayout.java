// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * 下拉刷新、上拉加载布局。第一个子 View 是内容，头部在内容上方、底部在内容下方；
 * 拖动时内容、头部和底部一起平移（translationY），松手超过头部（底部）高度就开始刷新（加载）并回调监听。
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * 最近一次开始刷新的时间
     */
    protected long mLastRefreshingTime;

    private RefreshContent mRefreshContent;
    private View mHeaderView;
    private View mFooterView;
    private DefaultRefreshHeaderCreater mHeaderCreater;
    private DefaultRefreshFooterCreater mFooterCreater;
    private OnRefreshListener mRefreshListener;
    private OnRefreshLoadmoreListener mLoadmoreListener;

    private boolean mEnableLoadmore = true;
    private boolean mEnableHeaderTranslationContent = true;
    private int mPrimaryColor;
    private boolean mHasPrimaryColor;

    private final int mTouchSlop;
    private final int mPartHeight;
    private float mDownY;
    private float mDownOffset;
    private boolean mDragging;
    private boolean mDisallowDrag;
    private boolean mPullDown;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mOffset; // >0 露出头部，<0 露出底部
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPartHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        mHeaderCreater = creater;
    }

    public void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        mFooterCreater = creater;
    }

    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        mEnableHeaderTranslationContent = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    /**
     * 主题色（颜色资源），第一个用作头部背景
     */
    public SmartRefreshLayout setPrimaryColorsId(int... colorIds) {
        if (colorIds.length > 0) {
            mPrimaryColor = ContextCompat.getColor(getContext(), colorIds[0]);
            mHasPrimaryColor = true;
            if (mHeaderView != null) {
                mHeaderView.setBackgroundColor(mPrimaryColor);
            }
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
        return this;
    }

    /**
     * 换掉当前内容 View
     */
    public SmartRefreshLayout setRefreshContent(View content) {
        if (mRefreshContent != null && mRefreshContent.getView() != content) {
            removeView(mRefreshContent.getView());
        }
        if (content.getParent() != this) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mRefreshContent = new ContentWrapper(content);
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        if (!mLoading) {
            animateTo(0);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        mLoading = false;
        if (!mRefreshing) {
            animateTo(0);
        }
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupParts();
    }

    /**
     * 第一个子 View 作为内容，再用创建器建出头部和底部
     */
    private void setupParts() {
        if (mRefreshContent == null && getChildCount() > 0) {
            mRefreshContent = new ContentWrapper(getChildAt(0));
        }
        if (mHeaderView == null && mHeaderCreater != null) {
            RefreshHeader header = mHeaderCreater.createRefreshHeader(getContext(), this);
            mHeaderView = (View) header;
            if (mHasPrimaryColor) {
                mHeaderView.setBackgroundColor(mPrimaryColor);
            }
            addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, mPartHeight));
        }
        if (mFooterView == null && mFooterCreater != null) {
            RefreshFooter footer = mFooterCreater.createRefreshFooter(getContext(), this);
            mFooterView = (View) footer;
            addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mPartHeight));
        }
        applyOffset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = mRefreshContent == null ? null : mRefreshContent.getView();
        int width = 0;
        int height = 0;
        if (content != null && content.getParent() == this) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child == mFooterView) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mPartHeight, MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView) {
                child.layout(0, -mPartHeight, width, 0);
            } else if (child == mFooterView) {
                child.layout(0, height, width, height + mPartHeight);
            } else {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    /**
     * 移动超过 touchSlop、内容已到顶（底）时开始拖动
     */
    private void checkStartDrag(MotionEvent ev) {
        if (!mDragging && !mRefreshing && !mLoading) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && canPullDown()) {
                mDragging = true;
                mPullDown = true;
            } else if (dy < -mTouchSlop && canPullUp()) {
                mDragging = true;
                mPullDown = false;
            }
            if (mDragging) {
                cancelAnimator();
                mDownY = ev.getY();
                mDownOffset = mOffset;
            }
        }
    }

    /**
     * 拖动在这里处理，不经过 onTouchEvent，所以布局上的 OnTouchListener 挡不住它；
     * 开始拖动时子 View 收到 ACTION_CANCEL，之后的事件都留在这里
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                mDisallowDrag = false;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (!mDisallowDrag) {
                        checkStartDrag(ev);
                    }
                    if (!mDragging) {
                        return super.dispatchTouchEvent(ev);
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                float offset = mDownOffset + (ev.getY() - mDownY) / 2;
                if (mPullDown) {
                    mOffset = Math.max(0, Math.min(offset, mPartHeight * 2.5f));
                } else {
                    mOffset = Math.min(0, Math.max(offset, -mPartHeight * 2.5f));
                }
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return super.dispatchTouchEvent(ev);
                }
                mDragging = false;
                if (mOffset >= mPartHeight && mHeaderView != null) {
                    startRefresh();
                } else if (mOffset <= -mPartHeight && mFooterView != null) {
                    startLoadmore();
                } else {
                    animateTo(0);
                }
                return true;
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 子 View 已在自己拖动（如横向翻页、列表滚动）时，这次触摸不再开始下拉或上拉
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mDisallowDrag = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    private boolean canPullDown() {
        View content = mRefreshContent == null ? null : mRefreshContent.getView();
        return mHeaderView != null && mRefreshListener != null && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = mRefreshContent == null ? null : mRefreshContent.getView();
        return mFooterView != null && mEnableLoadmore && mLoadmoreListener != null
                && (content == null || !content.canScrollVertically(1));
    }

    private void startRefresh() {
        mRefreshing = true;
        mLastRefreshingTime = System.currentTimeMillis();
        animateTo(mPartHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        mLoading = true;
        animateTo(-mPartHeight);
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
    }

    private void animateTo(float target) {
        cancelAnimator();
        if (mOffset == target) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        mAnimator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * 按当前偏移移动头部、底部和内容
     */
    private void applyOffset() {
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(Math.max(0, mOffset));
        }
        if (mFooterView != null) {
            mFooterView.setTranslationY(Math.min(0, mOffset));
        }
        View content = mRefreshContent == null ? null : mRefreshContent.getView();
        if (content != null && (mOffset < 0 || mEnableHeaderTranslationContent)) {
            content.setTranslationY(mOffset);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    private static class ContentWrapper implements RefreshContent {
        private final View mView;

        ContentWrapper(View view) {
            mView = view;
        }

        @Override
        public View getView() {
            return mView;
        }
    }
}
