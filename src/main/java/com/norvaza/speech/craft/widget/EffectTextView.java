/*
 * TextView that drops to 70% opacity while pressed and returns to full opacity on release, giving
 * tap feedback without a selector drawable.
 */
package com.norvaza.speech.craft.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按下时半透明的 TextView，作为按钮使用时给出点击反馈。
 */
public class EffectTextView extends TextView {

    private static final float PRESSED_ALPHA = 0.7f;

    public EffectTextView(Context context) {
        super(context);
    }

    public EffectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EffectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Hooking setPressed covers every path that changes pressed state, including cancel, so
        // the view never stays dimmed; any alpha set elsewhere is overwritten here.
        setAlpha(pressed ? PRESSED_ALPHA : 1f);
    }
}
