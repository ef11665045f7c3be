/*
 * One row kind: its layout, a test for which items it claims, and how it fills a holder.
 */
package com.norvaza.widget.recyclerview.base;

/**
 * 一种条目类型：布局、是否处理该条数据、以及绑定数据。
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
