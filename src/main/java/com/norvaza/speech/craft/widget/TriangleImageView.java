/*
 * Image view clipped to an outline with rounded bottom corners and an upward notch in the bottom
 * edge. draw rebuilds the Path on every frame from the view size, the notch size, the corner
 * radius and the fractional pager position that onPagerChange supplies.
 */
package com.norvaza.speech.craft.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 顶部背景图：底边两角为圆角，底边上有一个向上的三角缺口指向当前 Tab，
 * 缺口随 ViewPager 滑动（onPagerChange）在两个 Tab 之间移动。
 */
public class TriangleImageView extends AppCompatImageView {

    /**
     * The notch centre formula in draw assumes exactly this many tabs.
     */
    private static final int TAB_COUNT = 2;

    private int mTriangleWidth;
    private int mTriangleHeight;
    private int mRadius;
    private float mPagerPosition = 0;
    private Path mPath = new Path();

    public TriangleImageView(Context context) {
        super(context);
    }

    public TriangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TriangleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 三角缺口的宽和高（像素）
     */
    public void setPadding(int triangleWidth, int triangleHeight) {
        mTriangleWidth = triangleWidth;
        mTriangleHeight = triangleHeight;
        invalidate();
    }

    /**
     * 底边圆角半径（像素）
     */
    public void setRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    /**
     * @param offset   ViewPager 的 positionOffset（0 到 1）
     * @param position 左侧页面的序号
     */
    public void onPagerChange(float offset, int position) {
        mPagerPosition = position + offset;
        invalidate();
    }

    /**
     * 背景和图片一起按轮廓裁剪
     */
    @Override
    public void draw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float tabWidth = (float) w / TAB_COUNT;
        // The notch centre is the middle of the first tab plus the pager fraction times one tab
        // width; e.g. width 1000 and position 0.5 give 250 + 250 = 500, halfway between the two
        // tab centres.
        float cx = tabWidth / 2 + mPagerPosition * tabWidth;

        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        // The path runs clockwise: top edge, right side, bottom-right curve, along the bottom
        // through the notch, then the bottom-left curve.
        mPath.lineTo(w, h - mRadius);
        mPath.quadTo(w, h, w - mRadius, h);
        mPath.lineTo(cx + mTriangleWidth / 2f, h);
        mPath.lineTo(cx, h - mTriangleHeight);
        mPath.lineTo(cx - mTriangleWidth / 2f, h);
        mPath.lineTo(mRadius, h);
        mPath.quadTo(0, h, 0, h - mRadius);
        mPath.close();

        canvas.save();
        // Clipping in draw rather than onDraw trims the background as well as the image.
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restore();
    }
}
