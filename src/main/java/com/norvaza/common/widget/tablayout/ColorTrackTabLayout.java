/*
 * Extends TabLayout so one left and right padding can be applied to every tab view, both the tabs
 * present when it is set and the tabs added later. The padding lives in two fields that stay -1
 * until set. addTab checks these fields to decide whether a new tab needs the padding.
 */
package com.norvaza.common.widget.tablayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * TabLayout，可以统一设置每个 Tab 左右的内边距（像素），之后添加的 Tab 也使用它。
 */
public class ColorTrackTabLayout extends TabLayout {

    /**
     * -1 marks the padding as unset. addTab tests only the left value.
     */
    private int mTabPaddingLeft = -1;
    private int mTabPaddingRight = -1;

    public ColorTrackTabLayout(Context context) {
        super(context);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabPaddingLeftAndRight(int left, int right) {
        mTabPaddingLeft = left;
        mTabPaddingRight = right;
        // Child 0 of the TabLayout is the strip that holds one view per tab, in tab order.
        ViewGroup tabStrip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            applyTabPadding(tabStrip.getChildAt(i));
        }
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        if (mTabPaddingLeft >= 0) {
            // The view is looked up at the insertion position after super has inserted it, so it
            // belongs to the new tab.
            applyTabPadding(((ViewGroup) getChildAt(0)).getChildAt(position));
        }
    }

    private void applyTabPadding(View tabView) {
        // Relative padding treats left as start and right as end, so the two swap sides in
        // right-to-left layouts. Top and bottom padding keep their current values.
        ViewCompat.setPaddingRelative(tabView, mTabPaddingLeft, tabView.getPaddingTop(),
                mTabPaddingRight, tabView.getPaddingBottom());
    }
}
