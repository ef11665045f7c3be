/*
 * Reserves gaps between the items of a vertical list or a GridLayoutManager grid and paints those
 * gaps in one color. getItemOffsets works out each item's left, right and top inset from its
 * adapter position and the span count. onDraw calls that same method again for every attached
 * child, so the painted rectangles always match the reserved space. mOffsets is a scratch Rect
 * that onDraw reuses on every frame.
 */
package com.norvaza.speech.craft.widget.touch;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向列表（或网格）的分隔：行与行之间留 rowSpace，网格的列与列之间留 columnSpace，
 * 间隔用指定颜色填充。第一行上方和左右两侧不留间隔。
 */
public class SimpleItemDecoration extends RecyclerView.ItemDecoration {

    private int mRowSpace;
    private int mColumnSpace;
    private Paint mPaint;
    private Rect mOffsets = new Rect();

    /**
     * @param color       分隔的颜色
     * @param rowSpace    行间距（像素）
     * @param columnSpace 列间距（像素），只对网格有意义
     */
    public SimpleItemDecoration(int color, int rowSpace, int columnSpace) {
        mRowSpace = rowSpace;
        mColumnSpace = columnSpace;
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views that are being removed or not yet bound have no adapter position, so they get no
        // inset.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        int column = position % spanCount;
        // 每个格子分到相同的总间隔，所以各列一样宽
        outRect.left = column * mColumnSpace / spanCount;
        outRect.right = mColumnSpace - (column + 1) * mColumnSpace / spanCount;
        // Only items after the first row (position >= spanCount) get a top gap; in a plain list
        // spanCount is 1, so every item except the first gets one.
        outRect.top = position >= spanCount ? mRowSpace : 0;
        outRect.bottom = 0;
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any other layout manager is treated as a single column.
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(mOffsets, child, parent, state);
            // The strips are widened by the side insets so the top strip also covers the corners
            // beside the child; nothing is painted below, since outRect.bottom is always 0.
            int left = child.getLeft() - mOffsets.left;
            int right = child.getRight() + mOffsets.right;
            // 上方、左侧、右侧的间隔
            c.drawRect(left, child.getTop() - mOffsets.top, right, child.getTop(), mPaint);
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), mPaint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), mPaint);
        }
    }
}
