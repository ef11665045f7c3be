/*
 * Maps view types to delegates, using each delegate's insertion index as its view type and
 * resolving an item to the first delegate that claims it.
 */
package com.norvaza.widget.recyclerview.base;

import android.support.v4.util.SparseArrayCompat;

/**
 * 管理多个 ItemViewDelegate，viewType 即 delegate 加入的顺序号。
 */
public class ItemViewDelegateManager<T> {
    private SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public void addDelegate(ItemViewDelegate<T> delegate) {
        // Using size() as the key gives keys 0, 1, 2 in insertion order. Adding the same delegate
        // twice gives it two view types.
        delegates.put(delegates.size(), delegate);
    }

    /**
     * 第一个 isForViewType 为 true 的 delegate 决定条目类型。
     */
    public int getItemViewType(T item, int position) {
        // Keys run in insertion order, so earlier delegates take precedence over later ones.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        // Returns null for a view type that was never assigned.
        return delegates.get(viewType);
    }
}
