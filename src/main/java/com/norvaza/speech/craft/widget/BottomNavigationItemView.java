/*
 * A FrameLayout subclass whose three constructors only pass their arguments to the matching
 * FrameLayout constructors, plus two private fields for a list of item views and a selected index.
 */
package com.norvaza.speech.craft.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

public class BottomNavigationItemView extends FrameLayout {

    private List<BottomNavigationItemView> mItemViews;
    /**
     * Starts at -1, before any item index is stored.
     */
    private int mCurrentSelectedItem = -1;

    public BottomNavigationItemView(@NonNull Context context) {
        super(context);
    }

    public BottomNavigationItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
