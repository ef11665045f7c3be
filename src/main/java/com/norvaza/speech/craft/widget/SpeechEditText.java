/*
 * An AppCompatEditText subclass that only forwards the three standard view constructors, so it
 * inflates from XML and adds no behavior of its own.
 */
package com.norvaza.speech.craft.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class SpeechEditText extends AppCompatEditText {
    public SpeechEditText(Context context) {
        super(context);
    }

    public SpeechEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeechEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
