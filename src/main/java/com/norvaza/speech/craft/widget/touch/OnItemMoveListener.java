package com.norvaza.speech.craft.widget.touch;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 的拖动和滑动事件接口
 */
public interface OnItemMoveListener {

    /**
     * 位置交换
     */
    boolean onItemMove(RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder);

    /**
     * 消除 Item
     */
    void onItemDismiss(RecyclerView.ViewHolder viewHolder);
}
