/*
 * Gives PtrFrameLayout a fixed header and footer, both built from ClassicLoadingView with
 * different status texts. PtrFrameLayout drives them through the PtrUIHandler callbacks (prepare,
 * position change, refresh begin, complete or no data, and reset), and each callback sets the
 * spinner and the title from the text array. Only the header can show and save a last-update time
 * in SharedPreferences, and only after setLastUpdateTimeRelateObject has given it a key.
 */
package com.norvaza.widget.ptrui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 带经典文字头部（下拉刷新）和底部（上拉加载更多）的 PtrFrameLayout。
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private ClassicLoadingView mHeader;
    private ClassicLoadingView mFooter;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each array is indexed by PULL, RELEASE, LOADING, COMPLETE and NO_DATA, so it must keep
        // exactly these five entries in that order.
        mHeader = new ClassicLoadingView(context, new String[]{"下拉刷新", "释放立即刷新", "正在刷新...", "刷新完成", "暂无数据"});
        mFooter = new ClassicLoadingView(context, new String[]{"上拉加载更多", "释放立即加载", "正在加载...", "加载完成", "没有更多数据了"});
        // Setting the header and footer here fills mHeaderView and mFooterView before inflation
        // finishes, so onFinishInflate can leave them out when it picks the content.
        setHeaderView(mHeader);
        setFooterView(mFooter);
    }

    /**
     * 以该对象的类名记录上次刷新时间，下拉时显示在头部。
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        // Only the class name is used, so all instances of one class share a stored time; the
        // footer never gets a key, so it never reads or writes one.
        mHeader.mLastUpdateTimeKey = object.getClass().getName();
    }

    /**
     * 一个进度圈加两行文字：状态文字和上次更新时间。
     */
    private static class ClassicLoadingView extends LinearLayout implements PtrUIHandler {
        /**
         * All keys are stored in this one private preferences file.
         */
        private static final String SHARED_PREFERENCE_NAME = "ptr_classic_last_update";
        /**
         * Indices into mTexts; RELEASE is chosen only in onUIPositionChange, while dragging past
         * the refresh offset.
         */
        private static final int PULL = 0, RELEASE = 1, LOADING = 2, COMPLETE = 3, NO_DATA = 4;

        private final String[] mTexts;
        private ProgressBar mProgressBar;
        private TextView mTitleView;
        private TextView mLastUpdateView;
        private String mLastUpdateTimeKey;

        ClassicLoadingView(Context context, String[] texts) {
            super(context);
            mTexts = texts;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int padding = dp(12);
            setPadding(0, padding, 0, padding);

            mProgressBar = new ProgressBar(context);
            // The spinner is shown only from refresh begin until completion.
            mProgressBar.setVisibility(GONE);
            LayoutParams progressParams = new LayoutParams(dp(20), dp(20));
            progressParams.rightMargin = dp(10);
            addView(mProgressBar, progressParams);

            LinearLayout textLayout = new LinearLayout(context);
            textLayout.setOrientation(VERTICAL);
            textLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            mTitleView = new TextView(context);
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTitleView.setTextColor(0xff666666);
            mLastUpdateView = new TextView(context);
            mLastUpdateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mLastUpdateView.setTextColor(0xff999999);
            // Stays hidden until onUIRefreshPrepare finds a stored time.
            mLastUpdateView.setVisibility(GONE);
            textLayout.addView(mTitleView);
            textLayout.addView(mLastUpdateView);
            addView(textLayout);
            mTitleView.setText(mTexts[PULL]);
        }

        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }

        private SharedPreferences getPreferences() {
            return getContext().getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        }

        /**
         * Called when the frame returns to rest, restoring the idle title and hiding the spinner.
         */
        @Override
        public void onUIReset(PtrFrameLayout frame) {
            mProgressBar.setVisibility(GONE);
            mTitleView.setText(mTexts[PULL]);
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            mProgressBar.setVisibility(GONE);
            mTitleView.setText(mTexts[PULL]);
            // -1 stands for both a missing key and a missing stored value; only a positive
            // timestamp is shown.
            long lastUpdate = mLastUpdateTimeKey == null ? -1 : getPreferences().getLong(mLastUpdateTimeKey, -1);
            if (lastUpdate > 0) {
                // A new formatter is created on each call and formats the time in the device's
                // default time zone as year-month-day hour:minute.
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(lastUpdate));
                mLastUpdateView.setText("上次更新：" + time);
                mLastUpdateView.setVisibility(VISIBLE);
            } else {
                mLastUpdateView.setVisibility(GONE);
            }
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            mProgressBar.setVisibility(VISIBLE);
            mTitleView.setText(mTexts[LOADING]);
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            onComplete(mTexts[COMPLETE]);
        }

        @Override
        public void onUICompleteNoData(PtrFrameLayout frame) {
            onComplete(mTexts[NO_DATA]);
        }

        /**
         * Both completion outcomes record the current time, so a no-data finish also updates the
         * time shown on the next pull.
         */
        private void onComplete(String text) {
            mProgressBar.setVisibility(GONE);
            mTitleView.setText(text);
            if (mLastUpdateTimeKey != null) {
                // apply writes to disk in the background but updates the in-memory value at once,
                // so the next getLong in this process already sees it.
                getPreferences().edit().putLong(mLastUpdateTimeKey, System.currentTimeMillis()).apply();
            }
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            // The title changes only while a finger is dragging in PREPARE; animation steps pass
            // isUnderTouch as false, so the text shown at release stays.
            if (status == PtrFrameLayout.PTR_STATUS_PREPARE && isUnderTouch) {
                mTitleView.setText(mTexts[ptrIndicator.isOverOffsetToRefresh() ? RELEASE : PULL]);
            }
        }
    }
}
