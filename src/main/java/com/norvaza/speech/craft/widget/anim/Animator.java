/*
 * Builds one ViewPropertyAnimator for a view by chaining entry and exit moves. The constructor
 * first resets alpha, translation, scale and rotation. Each move then sets a start value on the
 * view directly and queues the end value on the view's shared animator. bulid applies the duration
 * and returns that animator for the caller to start or adjust.
 */
package com.norvaza.speech.craft.widget.anim;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public class Animator {

    View mViewHolder;

    /**
     * Records the type and the start and end values of each move that adds an entry.
     */
    ArrayList<PropertyInfo> propertyInfos = new ArrayList<PropertyInfo>();
    private int duration = 500;

    public Animator(View viewHolder){
        mViewHolder = viewHolder;
        // Resetting here makes every move start from the identity state, not from wherever an
        // earlier animation left the view.
        deflutProperty();
    }

    public Animator rightIn() {
        // Uses the measured width, so the view must already be measured; a width of 0 puts the
        // start at 0 and nothing moves. Example: a width of 300 starts the view 300 pixels to the
        // right and slides it to 0.
        float fromValue = mViewHolder.getMeasuredWidth();
        float toValue = 0;
        mViewHolder.setTranslationX(fromValue);
        ViewPropertyAnimator viewPropertyAnimator =  mViewHolder.animate();
        viewPropertyAnimator.translationX(toValue);
        propertyInfos.add(new PropertyInfo(AnimType.RIGHT_IN,fromValue,toValue));

        return this;
    }

    public Animator alphaOut() {
        float fromValue = 1;
        float toValue = 0;
        mViewHolder.setAlpha(fromValue);
        ViewPropertyAnimator viewPropertyAnimator =  mViewHolder.animate();
        viewPropertyAnimator.alpha(toValue);
        propertyInfos.add(new PropertyInfo(AnimType.ALPHA_OUT,fromValue,toValue));
        return this;
    }

    public Animator alphaIn() {
        float fromValue = 0;
        float toValue = 1;
        mViewHolder.setAlpha(fromValue);
        ViewPropertyAnimator viewPropertyAnimator =  mViewHolder.animate();
        viewPropertyAnimator.alpha(toValue);
        return this;
    }

    public Animator bottomIn() {
        // Example: a measured height of 120 starts the view 120 pixels down and slides it up into
        // place.
        float fromValue = mViewHolder.getMeasuredHeight();
        float toValue = 0;
        mViewHolder.setTranslationY(fromValue);
        ViewPropertyAnimator viewPropertyAnimator =  mViewHolder.animate();
        viewPropertyAnimator.translationY(toValue);
        propertyInfos.add(new PropertyInfo(AnimType.BOTTOM_IN,fromValue,toValue));
        return this;
    }

    public Animator bottomOut() {
        float fromValue = 0;
        // Slides the view from its place down by its measured height, so a height of 0 gives no
        // movement.
        float toValue = mViewHolder.getMeasuredHeight();
        mViewHolder.setTranslationY(fromValue);
        ViewPropertyAnimator viewPropertyAnimator =  mViewHolder.animate();
        viewPropertyAnimator.translationY(toValue);
        propertyInfos.add(new PropertyInfo(AnimType.BOTTOM_OUT,fromValue,toValue));
        return this;
    }

    public ViewPropertyAnimator bulid() {
        // View.animate() returns the same animator on every call, so the duration set here applies
        // to the animator returned below and to every move queued above.
        ViewPropertyAnimator viewPropertyAnimator = mViewHolder.animate();
        viewPropertyAnimator.setDuration(duration);
        return  mViewHolder.animate();
    }

    private Animator deflutProperty() {
        mViewHolder.setAlpha(1);
        mViewHolder.setTranslationX(0);
        mViewHolder.setTranslationY(0);
        mViewHolder.setScaleY(1);
        mViewHolder.setScaleX(1);
        mViewHolder.setRotation(0);
        return this;
    }

    /**
     * Must be called before bulid to take effect; the default is 500 ms.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    class PropertyInfo {
        public PropertyInfo(AnimType animType, float fromValue, float toValue){
            this.animType = animType;
            this.fromValue = fromValue;
            this.toValue = toValue;
        }
        AnimType animType;
        float fromValue;
        float toValue;
    }

}
