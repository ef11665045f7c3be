package com.norvaza.widget.ptrui;

import android.view.View;

/**
 * This interface defines the basic behavior of making the UI able to refresh.
 * <p/>
 * A view need be called refresh only when the refresh operation triggered by user.
 * Pull to Refresh must be triggered by user, it's a kind of like gesture.
 * NOTE: 主要方法是判断是否需要刷新，和开始刷新
 *
 */
public interface PtrHandler {

    /***
     * 检查是否可以刷新
     */
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * 开始刷新时的回调
     */
    public void onRefreshBegin(final PtrFrameLayout frame);
}
