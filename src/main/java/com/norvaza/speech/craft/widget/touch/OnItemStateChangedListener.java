/*
 * Reports when an item starts or stops being swiped or dragged, passing one of the ACTION_STATE
 * values; IDLE is 0, so no state bit is set.
 */
package com.norvaza.speech.craft.widget.touch;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 的拖动和滑动状态接口
 */
public interface OnItemStateChangedListener {

    int ACTION_STATE_IDLE = 0;

    int ACTION_STATE_SWIPE = 1;

    int ACTION_STATE_DRAG = 1 << 1;

    /**
     * 拖动和滑动状态改变
     */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
