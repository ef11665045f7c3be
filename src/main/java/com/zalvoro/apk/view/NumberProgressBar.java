/*
 * Draws a thin horizontal bar as a reached segment, the percentage text and an unreached segment,
 * from left to right. setProgress clamps into 0..max and setMax ignores non-positive values, and
 * both trigger a redraw. onMeasure sizes the height to the taller of the bar and the text, and
 * onDraw recomputes all three positions from the current width on every pass.
 */
package com.zalvoro.apk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 横向进度条：已完成部分、百分比文字、未完成部分
 */
public class NumberProgressBar extends View {
    private int max = 100;
    private int progress = 0;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both are pixel values converted from 2dp and 4dp in the constructor. textOffset is the gap
     * on each side of the text.
     */
    private final float barHeight;
    private final float textOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = dp2px(2);
        textOffset = dp2px(4);
        reachedPaint.setColor(Color.parseColor("#2486DD"));
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(Color.parseColor("#2486DD"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // Ignoring non-positive values keeps max at 1 or more, so the divisions in onDraw never
        // divide by zero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Example with max 100: -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text height, descent minus a negative ascent, usually exceeds the 2dp bar, so the
        // text decides the height. Padding is added and the cast truncates.
        int height = (int) (Math.max(barHeight, textPaint.descent() - textPaint.ascent())
                + getPaddingTop() + getPaddingBottom());
        // Width accepts what the parent offers, while resolveSize lets an exact height win and
        // caps the height under AT_MOST.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division truncates, so progress 1 of max 3 shows 33%.
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The bar's share leaves out the text and both gaps, so at full progress the text ends at
        // the right edge. Example: width 300, no padding, text width 30 and offset 4 leave 262,
        // and progress 50 of 100 ends the reached part at 131.
        float reachedEnd = left + (right - left - textWidth - textOffset * 2) * progress / max;

        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        // At zero progress the text starts at the left edge with no leading gap.
        float textStart = progress > 0 ? reachedEnd + textOffset : left;
        // Subtracting half of descent plus ascent centres the glyphs vertically on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // At full progress unreachedStart lands exactly on right, so no unreached segment is
        // drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
