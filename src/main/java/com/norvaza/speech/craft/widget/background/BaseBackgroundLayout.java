/*
 * Frame layout that status backgrounds extend; the one-argument constructor passes null attributes
 * to the two-argument one and leaves the status methods to subclasses.
 */
package com.norvaza.speech.craft.widget.background;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseBackgroundLayout extends FrameLayout implements IBackgroundLayout{

    public BaseBackgroundLayout(Context context) {
        this(context, null);
    }

    public BaseBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
