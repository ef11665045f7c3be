/*
 * Allows pull-to-refresh only when the content can no longer scroll up; subclasses still supply
 * onRefreshBegin.
 */
package com.norvaza.widget.ptrui;

import android.view.View;

/**
 * 内容已经滚到顶部时才可以下拉刷新。
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
