/*
 * Setters for the show and dismiss animations of a dialog's foreground and background layers, and
 * their shared duration.
 */
package com.norvaza.speech.craft.widget.dialog;

import com.norvaza.speech.craft.widget.anim.AnimType;

public interface IAnimDialog {
    void setForeAnimShow(AnimType... animType);
    void setBackAnimShow(AnimType... animType);
    void setForeAnimDismiss(AnimType... animType);
    void setBackAnimDismiss(AnimType... animType);
    void setDuration(long duration);
}
