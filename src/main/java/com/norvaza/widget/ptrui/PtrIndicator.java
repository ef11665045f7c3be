/*
 * Keeps a signed pull offset, where positive values are how far the header is out and negative
 * values how far the footer is out, and tests its size against a threshold of the matching view's
 * height times a ratio.
 */
package com.norvaza.widget.ptrui;

/**
 * 记录下拉/上拉的位置：大于 0 是头部被拉出的高度，小于 0 是底部被拉出的高度。
 */
public class PtrIndicator {
    private int mCurrentPos = 0;
    private int mHeaderHeight;
    private int mFooterHeight;
    /**
     * The default of 1.2 means the pull must go 20% past the full height before it counts, and the
     * same ratio is used for the footer direction.
     */
    private float mRatioOfHeaderHeightToRefresh = 1.2f;

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    void setCurrentPos(int current) {
        mCurrentPos = current;
    }

    int getHeaderHeight() {
        return mHeaderHeight;
    }

    void setHeaderHeight(int height) {
        mHeaderHeight = height;
    }

    int getFooterHeight() {
        return mFooterHeight;
    }

    void setFooterHeight(int height) {
        mFooterHeight = height;
    }

    void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    /**
     * 拉出的距离是否达到触发刷新（或加载更多）的高度：头部/底部高度乘以比例。
     */
    public boolean isOverOffsetToRefresh() {
        // Zero counts as a header pull. Example: header 100 and ratio 1.2 give a threshold of 120,
        // so position 119 returns false and 120 returns true. The cast truncates a fractional
        // threshold.
        int height = mCurrentPos >= 0 ? mHeaderHeight : mFooterHeight;
        return Math.abs(mCurrentPos) >= (int) (height * mRatioOfHeaderHeightToRefresh);
    }
}
