/*
 * Like button drawn as a Path instead of an image. onDraw rebuilds the heart from the padded
 * content size on every frame, fills or strokes it according to mChecked, and scales the canvas
 * about the centre by mScale. startViewMotion drives mScale through a ValueAnimator that
 * invalidates on each tick, while setChecked only flips the state and redraws.
 */
package com.norvaza.speech.craft.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 点赞的心形：选中时实心红色，未选中时灰色描边。startViewMotion 播放一次放大再恢复的动画。
 */
public class LikeView extends View {

    private static final int CHECKED_COLOR = 0xFFF44E10;
    private static final int UNCHECKED_COLOR = 0xFF939393;

    private boolean mChecked = false;
    private float mScale = 1f;
    private Paint mPaint;
    private Path mPath = new Path();
    private ValueAnimator mAnimator;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is a 24dp square; resolveSize keeps it under AT_MOST and uses the given size
        // under EXACTLY, so width and height can differ and the heart takes the smaller side.
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // 心形占 3/4，放大到 1.3 倍时仍在范围内
        float size = Math.min(w, h) * 0.75f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float left = cx - size / 2;
        float top = cy - size / 2;

        mPath.reset();
        // Four cubic curves start at the top notch, one fifth of size below top, run down the left
        // lobe to the point at top+size, then mirror back up the right lobe. Control points are
        // fractions of size, so the shape scales; e.g. size 48 puts the notch 9.6 px below top.
        mPath.moveTo(left + size / 2, top + size / 5);
        mPath.cubicTo(left + size * 5 / 14, top, left, top + size / 15, left + size / 28, top + size * 2 / 5);
        mPath.cubicTo(left + size / 14, top + size * 2 / 3, left + size * 3 / 7, top + size * 5 / 6, left + size / 2, top + size);
        mPath.cubicTo(left + size * 4 / 7, top + size * 5 / 6, left + size * 13 / 14, top + size * 2 / 3, left + size * 27 / 28, top + size * 2 / 5);
        mPath.cubicTo(left + size, top + size / 15, left + size * 9 / 14, top, left + size / 2, top + size / 5);
        mPath.close();

        // Style and colour are set on every draw because one Paint serves both states.
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(CHECKED_COLOR);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(UNCHECKED_COLOR);
        }
        // The scale goes on the canvas, not the path, and is restored so later drawing is
        // unaffected.
        canvas.save();
        canvas.scale(mScale, mScale, cx, cy);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    /**
     * 点赞动画：1 倍放大到 1.3 倍再回到 1 倍
     */
    public void startViewMotion() {
        // Cancelling first keeps two animators from writing mScale at once; mScale stays where the
        // old one left it until the new one's first frame.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(1f, 1.3f, 1f);
        mAnimator.setDuration(400);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mScale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public boolean isRunning() {
        // False before startViewMotion has ever run; otherwise reflects only the latest animator.
        return mAnimator != null && mAnimator.isRunning();
    }
}
