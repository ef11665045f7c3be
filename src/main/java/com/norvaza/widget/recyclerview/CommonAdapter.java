/*
 * Specialises MultiItemTypeAdapter for a single layout. The constructor registers one delegate
 * that claims every item and forwards binding to the subclass's convert, so on the fresh manager
 * every row gets view type 0 and the same layout.
 */
package com.norvaza.widget.recyclerview;

import android.content.Context;

import com.norvaza.widget.recyclerview.base.ItemViewDelegate;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 只有一种条目布局的适配器，子类实现 convert 绑定数据。
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);

        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Claiming every item means a delegate added later through addItemViewDelegate is
                // never picked, because the first match wins.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // The qualified call is needed because a bare convert here would resolve to the
                // anonymous delegate's own method and recurse.
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
