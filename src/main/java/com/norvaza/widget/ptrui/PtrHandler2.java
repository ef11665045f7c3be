package com.norvaza.widget.ptrui;

import android.view.View;

/**
 * This interface defines the basic behavior of making the UI able to refresh with Loading More.
 */
public interface PtrHandler2 extends PtrHandler {

    /**
     * A callback to make UI able to load more
     */
    public void onLoadMoreBegin(PtrFrameLayout frame);

    /**
     * The load-more counterpart of checkCanDoRefresh; it decides from the footer whether loading
     * more may start.
     */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);
}
