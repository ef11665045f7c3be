/*
 * Passes the colour and the single space value twice to SimpleItemDecoration, so row and column
 * gaps match.
 */
package com.norvaza.speech.craft.widget.recyclerView;

import com.norvaza.speech.craft.widget.touch.SimpleItemDecoration;

/**
 * 网格分隔：行、列之间都留 space 像素，用指定颜色填充。
 */
public class GridDividerItemDecoration extends SimpleItemDecoration {

    public GridDividerItemDecoration(int space, int color) {
        super(color, space, space);
    }
}
