/*
 * Shows a block of text that collapses to a maximum number of lines, with a clickable label
 * beneath it that switches between the full text and the collapsed text. The constructors read
 * styled attributes into fields and build both child TextViews. Once the first layout pass gives
 * the view a width, the line count is measured with a StaticLayout, and the label is shown only
 * when the text exceeds the limit. Each state change animates the text view's height from its
 * current value to the line count times the line height, and reports the new state to an optional
 * listener.
 */
package com.norvaza.speech.craft.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaza.common.utils.DensityUtil;
import com.norvaza.speech.craft.R;

public class ExpandTextView extends LinearLayout implements View.OnClickListener {
    public static final String TAG = "ExpandTextView";

    /**
     * 默认字体颜色--黑色
     */
    private final int DEFAULT_TEXT_COLOR = 0xff000000;
    /**
     * 默认字体行数--3行
     */
    private final int DEFAULT_LINE_NUM = 3;
    /**
     * 默认字体大小--15
     */
    private final int DEFAULT_TEXT_SIZE = 15;
    /**
     * 默认文字距离顶部的距离--10dp
     */
    private final int DEFAULT_MARGIN_TOP = 10;
    /**
     * 默认展开后的文字--收起
     */
    private final String DEFAULT_EXPAND = "收起";
    /**
     * 默认收起后的文字--全文
     */
    private final String DEFAULT_SHRINK = "全文";

    private TextView mTextView;
    private TextView mExpandLabel;

    private ColorStateList mTextContentColor = ColorStateList.valueOf(DEFAULT_TEXT_COLOR);
    /**
     * Holds a pixel size: it is applied with COMPLEX_UNIT_PX, so the default of 15 means 15 px,
     * and the styled value comes from getDimensionPixelSize.
     */
    private float mTextContentSize = DEFAULT_TEXT_SIZE;
    private int mMaxLine = DEFAULT_LINE_NUM;
    private CharSequence mTextContent;

    private String mShrinkText = DEFAULT_SHRINK;
    private String mExpandText = DEFAULT_EXPAND;
    private ColorStateList mTextLabelColor = ColorStateList.valueOf(DEFAULT_TEXT_COLOR);
    /**
     * 文本行数
     */
    private int mTextLine = 0;
    /**
     * 是否展开
     */
    private boolean isExpand = false;

    public ExpandTextView(Context context) {
        super(context);
        init(null, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    /**
     * Reads only the attributes actually present in the XML or style, via getIndex, so any
     * attribute left out keeps its field default; the array is recycled before the child views are
     * built.
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ExpandTextView, defStyleAttr, 0);

        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.ExpandTextView_etvTextContentColor:
                    mTextContentColor = a.getColorStateList(attr);
                    break;
                case R.styleable.ExpandTextView_etvMaxLine:
                    mMaxLine = a.getInt(attr, DEFAULT_LINE_NUM);
                    break;
                case R.styleable.ExpandTextView_etvTextContent:
                    mTextContent = a.getText(attr);
                    break;
                case R.styleable.ExpandTextView_etvTextContentSize:
                    mTextContentSize = a.getDimensionPixelSize(attr, DEFAULT_TEXT_SIZE);
                    break;
                case R.styleable.ExpandTextView_etvLabelColor:
                    mTextLabelColor = a.getColorStateList(attr);
                    break;
            }
        }
        a.recycle();
        initView();
    }

    /**
     * 初始化
     * 设置TextView行间距，默认是1.0f
     */
    private void initView() {

        mTextView = new TextView(getContext());
        // Adds 5dp of extra spacing and a 1.1 multiplier between lines; getLineHeight reflects
        // both, so the heights computed in flexibleHeight include this spacing.
        mTextView.setLineSpacing(DensityUtil.dip2px(getContext(), 5), 1.1f);
        mTextView.setText(mTextContent);
        mTextView.setTextColor(mTextContentColor);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextContentSize);
        mExpandLabel = new TextView(getContext());
        mExpandLabel.setTextColor(mTextLabelColor);
        mExpandLabel.setText(mShrinkText);
        addView(mTextView);

        LayoutParams mParams_img = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mParams_img.topMargin = dp2px(DEFAULT_MARGIN_TOP);
        mParams_img.gravity = Gravity.LEFT;
        addView(mExpandLabel, mParams_img);
        mExpandLabel.setOnClickListener(this);
        //测量TextView的实际高度
        mTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the measurement runs once, after the first
                // layout has set getMeasuredWidth; later text changes go through setText instead.
                mTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initViewAttribute();
            }
        });
    }

    /**
     * Sizes the text view in two passes. The first pass fixes its height to mMaxLine line heights
     * when the text is too long (3 lines at 40 px gives 120 px) and wraps it otherwise. The posted
     * second pass recounts after that layout, then either hides the label and restores
     * wrap_content, or caps the lines with a trailing ellipsis and shows the label, and finally
     * reapplies the current expand state.
     */
    private void initViewAttribute() {
        mTextLine = getLineCount();

        int textHeight = mTextView.getLineHeight() * mMaxLine;
        if (mTextLine <= mMaxLine) {
            LayoutParams mParams_txt = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mTextView.setLayoutParams(mParams_txt);
        } else {
            LayoutParams mParams_txt = new LayoutParams(LayoutParams.MATCH_PARENT, textHeight);
            mTextView.setLayoutParams(mParams_txt);
        }

        this.post(new Runnable() {
            @Override
            public void run() {
                mTextLine = getLineCount();
                if (mTextLine <= mMaxLine) {
                    mExpandLabel.setVisibility(View.GONE);
                    LayoutParams mParam = (LayoutParams) mTextView.getLayoutParams();
                    mParam.height = LayoutParams.WRAP_CONTENT;
                    mTextView.setLayoutParams(mParam);
                    // Removes any click listener set on the container itself when there is nothing
                    // to expand.
                    ExpandTextView.this.setOnClickListener(null);
                } else {
                    mTextView.setMaxLines(mMaxLine);
                    mTextView.setEllipsize(TextUtils.TruncateAt.END);
                    mExpandLabel.setVisibility(View.VISIBLE);
                }
                // Reapplies the stored state rather than always collapsing, so new text keeps an
                // expanded view expanded and animates it to the new height.
                flexibleHeight(isExpand);
            }
        });
    }

    /**
     * 工具方法，dp转px
     *
     * @param dp 要转化的dp
     * @return 对应dp的px值
     */
    private int dp2px(int dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }

    /**
     * 状态改变监听器
     */
    private OnExpandStatusChangeListener mListener;

    public interface OnExpandStatusChangeListener {
        /**
         * 状态改变回调
         *
         * @param expand 是否展开
         */
        void onExpandStatusChange(boolean expand);
    }

    @Override
    public void onClick(View v) {
        // Only the label or the container itself toggles the state; the listener gets the new
        // state because flexibleHeight stores it before returning.
        if (v == mExpandLabel || v == this) {
            flexibleHeight(!isExpand);
            if (mListener != null) {
                mListener.onExpandStatusChange(isExpand);
            }
        }
    }

    /**
     * 收起和展开
     *
     * @param isExpand 是否展开
     */
    private void flexibleHeight(boolean isExpand) {
        this.isExpand = isExpand;
        //行数
        mTextLine = getLineCount();

        final LayoutParams mParam = (LayoutParams) mTextView.getLayoutParams();
        ValueAnimator animator;
        int t;
        if (isExpand) {
            //展开
            int l = mTextView.getLineHeight();
            // Expanded height covers every line: 5 lines at a 40 px line height give 200 px.
            t = mTextLine * l;
            //设置最大行数，关闭省略号
            mTextView.setMaxLines(mTextLine);
            mExpandLabel.setText(mExpandText);
        } else {
            //收起
            int l = mTextView.getLineHeight();
            // Collapsed height uses the smaller of the limit and the real count, so 5 lines with a
            // limit of 3 give 120 px, while 2 lines give 80 px.
            t = (mMaxLine > mTextLine ? mTextLine : mMaxLine) * l;
            mTextView.setMaxLines(mMaxLine);
            mExpandLabel.setText(mShrinkText);
        }
        // Animates from the current on-screen height to the target, writing each frame into the
        // same LayoutParams instance and reapplying it so that a new layout is requested.
        animator = ValueAnimator.ofInt(mTextView.getHeight(), t);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //实时更新
                mParam.height = (int) animation.getAnimatedValue();
                mTextView.setLayoutParams(mParam);
            }
        });
        animator.start();
    }

    /**
     * 判断文字行数
     *
     * @return 文字行数
     */
    private int getLineCount() {
        // Counts lines by laying out the text again with the text view's paint, at this
        // container's measured width minus its padding. Before measurement that width is 0, and
        // max keeps it from going negative. Alignment does not change the count.
        TextPaint paint = mTextView.getPaint();
        StaticLayout sl = new StaticLayout(mTextView.getText(), paint,
                Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()),
                Layout.Alignment.ALIGN_CENTER, 1, 0, true);
        return sl.getLineCount();
    }

    /*****************************************以下为对外Api***********************************************************/

    public void setText(String text) {
        mTextContent = text;
        // When the child view exists, the line count and label visibility are recomputed for the
        // new text.
        if (mTextView != null) {
            mTextView.setText(text);
            initViewAttribute();
        }
    }

    /**
     * 直接设置成展开或收起状态
     *
     * @param isExpand 是否展开
     */
    public void setExpandStatus(boolean isExpand) {
        // Unlike a tap on the label, this does not notify the status listener.
        flexibleHeight(isExpand);
    }

    /**
     * 设置状态改变监听
     *
     * @param l 监听器
     */
    public void setOnExpandStatusChangeListener(OnExpandStatusChangeListener l) {
        mListener = l;
    }

    /*****************************************以上为对外Api***********************************************************/

}
