/*
 * Lists the animation kinds a view can be given; each carries an integer code that getType
 * returns.
 */
package com.norvaza.speech.craft.widget.anim;

public enum AnimType {

    NONE(1<<0), RIGHT_IN(1<<0), RIGHT_OUT(1<<1), LEFT_IN(1<<2), LEFT_OUT(1<<3),
    SCALE_IN(1<<4), SCALE_OUT(1<<5), ROTATION_IN(1<<6), ROTATION_OUT(1<<7), ALPHA_IN(1<<8),
    ALPHA_OUT(1<<9), BOTTOM_IN(1<<10), BOTTOM_OUT(1<<11);

    private int mCode;

    private AnimType(int code) {
        mCode = code;
    }

    public int getType() {
        return mCode;
    }

}
