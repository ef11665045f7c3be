/*
 * Setters an animated activity exposes for the entry and exit animation types of its foreground
 * and background, plus one duration shared by all of them.
 */
package com.norvaza.speech.craft.ui.base;

import com.norvaza.speech.craft.widget.anim.AnimType;

public interface IAnimActivity {
    void setForeAnimShow(AnimType... animTypes);

    void setBackAnimShow(AnimType... animTypes);

    void setForeAnimDismiss(AnimType... animTypes);

    void setBackAnimDismiss(AnimType... animTypes);

    void setDuration(long duration);
}
