/*
 * RecyclerView that creates a single ItemTouchHelper the first time either setter runs. The
 * callback reads mLongPressDragEnabled and mOnItemMoveListener each time it is used, so later
 * setter calls take effect without rebuilding the helper. Only dragging is enabled; swiping stays
 * off.
 */
package com.norvaza.speech.craft.widget.swipe;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.norvaza.speech.craft.widget.touch.OnItemMoveListener;

/**
 * 支持长按拖动排序的 RecyclerView，拖动时回调 OnItemMoveListener.onItemMove。
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    private ItemTouchHelper mItemTouchHelper;
    private OnItemMoveListener mOnItemMoveListener;
    private boolean mLongPressDragEnabled = false;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initializeItemTouchHelper() {
        // Keeps a single helper attached however many times the setters run.
        if (mItemTouchHelper == null) {
            mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                    // Up and down moves are always allowed; grids also allow sideways moves so
                    // items can cross columns.
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    }
                    // Zero swipe flags mean no swipe gesture ever starts.
                    return makeMovementFlags(dragFlags, 0);
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    return mLongPressDragEnabled;
                }

                @Override
                public boolean isItemViewSwipeEnabled() {
                    return false;
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                    // With no listener, or one returning false, the move is refused and the item
                    // stays where the adapter has it.
                    return mOnItemMoveListener != null && mOnItemMoveListener.onItemMove(viewHolder, target);
                }

                @Override
                public void onSwiped(ViewHolder viewHolder, int direction) {
                    // Runs only after a swipe, which the flags above and isItemViewSwipeEnabled
                    // keep from happening.
                    if (mOnItemMoveListener != null) {
                        mOnItemMoveListener.onItemDismiss(viewHolder);
                    }
                }
            });
            mItemTouchHelper.attachToRecyclerView(this);
        }
    }

    public void setOnItemMoveListener(OnItemMoveListener onItemMoveListener) {
        initializeItemTouchHelper();
        mOnItemMoveListener = onItemMoveListener;
    }

    public void setLongPressDragEnabled(boolean canDrag) {
        initializeItemTouchHelper();
        // Read on every long press, so toggling takes effect at any time.
        mLongPressDragEnabled = canDrag;
    }

    /**
     * 没有添加头部 View，数据位置就是适配器位置。
     */
    public int getHeaderItemCount() {
        // Always 0, so positions from this list need no offset before being used as data
        // positions.
        return 0;
    }
}
