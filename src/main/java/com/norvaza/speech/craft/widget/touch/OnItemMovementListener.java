/*
 * Declares callbacks that report which directions a RecyclerView item may be dragged or swiped in,
 * as bit flags that combine with OR, for example UP | DOWN = 3.
 */
package com.norvaza.speech.craft.widget.touch;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 的拖动和滑动方向状态接口
 */
public interface OnItemMovementListener {

    int INVALID = 0;

    int UP = 1;

    int DOWN = 1 << 1;

    int LEFT = 1 << 2;

    int RIGHT = 1 << 3;

    /**
     * 设置拖动状态
     */
    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    /**
     * 设置滑动状态
     */
    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
