/*
 * Adds the matching bottom check: load-more may start only when the content can no longer scroll
 * down. onLoadMoreBegin is still left to subclasses.
 */
package com.norvaza.widget.ptrui;

import android.view.View;

/**
 * 在 PtrDefaultHandler 的基础上，内容已经滚到底部时才可以上拉加载更多。
 */
public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }
}
