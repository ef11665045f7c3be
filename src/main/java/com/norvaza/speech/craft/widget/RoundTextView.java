/*
 * A text view that paints its own rounded-rectangle background and can animate between two states.
 * The animation grows or shrinks its layout width while blending the background between two
 * colors. start plays a width fraction and a color animation together in one AnimatorSet: forward
 * from the start state, backward from the end state. When the set ends, isStart flips and the
 * listener hears the new state. onDraw fills the rectangle in the current color, adds a < or >
 * chevron in the settled end state if enabled, then lets the superclass draw the text on top.
 */
package com.norvaza.speech.craft.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class RoundTextView extends EffectTextView {

    private android.animation.ValueAnimator mValueAnimator;
    private android.animation.ValueAnimator mColorAnimator;
    /**
     * Read as dp; initView converts it to pixels for mRadius.
     */
    private static final int DEFAULT_RADIUS = 20;
    private int mRadius = DEFAULT_RADIUS;
    // 背景
    private RectF mRoundRect;
    private int mStartColor = Color.RED;
    private int mEndColor = Color.GREEN;
    private int mCurrentColor = Color.RED;
    /**
     * Both widths must be set through setStartEndWidth before start, since the width animation
     * interpolates between them.
     */
    private int mStartWidth = -1;
    private int mEndWidth = -1;
    private long mDuration = 200;
    /**
     * True while in the start state. It picks the direction of the next start and flips each time
     * the animation set ends.
     */
    private boolean isStart = true;
    /**
     * True from the set's start callback until its end, which keeps the chevron hidden
     * mid-animation.
     */
    private boolean isAniming = false;
    private boolean isNeedGraph = false;
    private boolean isLeft = false;
    private android.graphics.Paint mPaint;
    private int mGraphColor = Color.WHITE;
    private AnimatorSet mAnimatorSet;
    private AnimatorStatusListener listener;

    public RoundTextView(Context context){
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    private void initView() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mRadius = dip2px(getContext(), DEFAULT_RADIUS);
        mValueAnimator = new android.animation.ValueAnimator();
        mValueAnimator.addUpdateListener(
                new android.animation.ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        ViewGroup.LayoutParams loginParams = getLayoutParams();
                        // Width = start + (end − start) × fraction, truncated; with widths 100 and
                        // 300 px, a fraction of 0.25 gives 150 px.
                        loginParams.width = (int) (mStartWidth
                                + (mEndWidth - mStartWidth) * value);
                        // Setting the params again requests a new layout, which makes the width
                        // change visible.
                        setLayoutParams(loginParams);
                    }
                });

        mColorAnimator = new android.animation.ValueAnimator();
        mColorAnimator.addUpdateListener(
                new android.animation.ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                        int color = (int) animation.getAnimatedValue();
                        mCurrentColor = color;
                        // Only a redraw is needed, since the color is used solely in onDraw.
                        invalidate();
                    }
                });

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mValueAnimator,mColorAnimator);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Flipping here keeps isStart in step with the last finished animation; this
                // callback also runs when end() cuts a running set short.
                isStart = !isStart;
                isAniming = false;
                if(listener != null) {
                    listener.animatorStatusChange(isStart);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                isAniming = true;
            }
        });

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The background rectangle follows the view's size, including each width step of the
        // animation.
        this.mRoundRect = new RectF(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset first, because the chevron drawing leaves the shared paint in STROKE style with a
        // 2 dp width.
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mPaint.setColor(mCurrentColor);
        canvas.drawRoundRect(mRoundRect, mRadius, mRadius, mPaint);
        // The chevron appears only in the settled end state and only if setNeedGraph enabled it;
        // isLeft picks < over >.
        if(!isStart && !isAniming && isNeedGraph) {
            if(isLeft) {
                drawBackLeft(canvas);
            } else {
                drawBackRight(canvas);
            }

        }
        // The superclass draws last so the text sits above the background.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Resets the shown color to the start color at once, whatever state the view is in; returns
     * this for chaining.
     */
    public RoundTextView setStartEndColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        mCurrentColor = mStartColor;
        this.invalidate();
        return this;
    }

    public RoundTextView setStartEndWidth(int startWidth,int endWidth) {
        mStartWidth = startWidth;
        mEndWidth = endWidth;
        // Needs existing layout params, for example once the view is in its parent; the width
        // jumps to startWidth without animation.
        ViewGroup.LayoutParams loginParams = getLayoutParams();
        loginParams.width = startWidth;
        setLayoutParams(loginParams);
        this.invalidate();
        return this;

    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 20 dp at density 2.625 is 52.5, plus 0.5
        // gives 53.
        return (int) (dpValue * scale + 0.5f);
    }

    public void start() {
        // Ending a running set fires onAnimationEnd, which flips isStart. So a start during
        // expansion snaps to the expanded state and then plays the shrink.
        if(mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.end();
        }
        if(isStart) {
            // Forward runs the fraction 0 to 1 and the start color to the end color; the else
            // branch plays both in reverse.
            this.mValueAnimator.setFloatValues(0, 1);
            mColorAnimator.setIntValues(mStartColor, mEndColor);
        } else {
            this.mValueAnimator.setFloatValues(1, 0);
            mColorAnimator.setIntValues(mEndColor, mStartColor);
        }
        mColorAnimator.setEvaluator(ArgbEvaluator.getInstance());
        mColorAnimator.setDuration(mDuration);
        mValueAnimator.setDuration(mDuration);
        mAnimatorSet.start();
    }

    /**
     * 划线成<
     * @param canvas 画布
     */
    private void drawBackLeft(Canvas canvas) {
        // Points come from integer division of the measured size; for 90 × 30 px the stroke runs
        // (60,10) to (36,15) to (60,20).
        int startX = getMeasuredWidth();
        int startY = getMeasuredHeight();
        android.graphics.Path lineInPath = new android.graphics.Path();
        lineInPath.moveTo(startX * 2 / 3, startY / 3);
        lineInPath.lineTo(startX * 2 / 5, startY / 2);
        lineInPath.lineTo(startX * 2 / 3, startY * 2 / 3);
        // These changes to the shared paint are undone by onDraw on the next frame.
        mPaint.setStrokeWidth(dip2px(getContext(), 2));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mGraphColor);
        canvas.drawPath(lineInPath, mPaint);

    }

    /**
     * 划线成>
     * @param canvas 画布
     */
    private void drawBackRight(Canvas canvas) {
        int startX = getMeasuredWidth();
        int startY = getMeasuredHeight();
        android.graphics.Path lineInPath = new android.graphics.Path();
        // Mirror of drawBackLeft; for 90 × 30 px the points are (30,10), (54,15), (30,20).
        lineInPath.moveTo(startX / 3, startY / 3);
        lineInPath.lineTo(startX * 3 / 5, startY / 2);
        lineInPath.lineTo(startX / 3, startY * 2 / 3);
        mPaint.setStrokeWidth(dip2px(getContext(), 2));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mGraphColor);
        canvas.drawPath(lineInPath, mPaint);
    }

    public void setNeedGraph(boolean needGraph) {
        isNeedGraph = needGraph;
    }

    /**
     * Changes only the flag, without animating or redrawing. It decides the direction of the next
     * start and whether the chevron may show.
     */
    public void setStart(boolean start) {
        isStart = start;
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }

    public void setAnimatorStatusListener(AnimatorStatusListener listener) {
        this.listener = listener;
    }

    public interface AnimatorStatusListener {
        void animatorStatusChange(boolean isStart);
    }

}
