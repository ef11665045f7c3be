/*
 * Separator decoration that fixes both the row gap and the column gap at 2 pixels in the given
 * color.
 */
package com.norvaza.speech.craft.widget.touch;

/**
 * 默认的分隔：2 像素宽的指定颜色分隔线。
 */
public class DefaultItemDecoration extends SimpleItemDecoration {

    public DefaultItemDecoration(int color) {
        super(color, 2, 2);
    }
}
