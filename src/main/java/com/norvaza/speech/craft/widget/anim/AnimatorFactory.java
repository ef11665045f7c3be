/*
 * Turns a list of animation types into one ready ViewPropertyAnimator for a view. Each type's move
 * is applied in the order given, and the result keeps the default 500 ms duration because no
 * duration is set here.
 */
package com.norvaza.speech.craft.widget.anim;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.Arrays;
import java.util.List;

public class AnimatorFactory {

    public static ViewPropertyAnimator getViewPropertyAnimator(View viewHolder, AnimType... animType) {
        Animator animator = new Animator(viewHolder);
        // Types with no case below, such as SCALE_IN or NONE, add nothing. With no types at all,
        // the view is only reset and the returned animator has no moves.
        List<AnimType> animTypes = Arrays.asList(animType);
        for(int i = 0;i<animTypes.size();i++) {
            AnimType temp = animTypes.get(i);
            switch (temp) {
                case RIGHT_IN:
                    animator.rightIn();
                    break;
                case ALPHA_IN:
                    animator.alphaIn();
                    break;
                case ALPHA_OUT:
                    animator.alphaOut();
                    break;
                case BOTTOM_IN:
                    animator.bottomIn();
                    break;
                case BOTTOM_OUT:
                    animator.bottomOut();
                    break;
                default:
                    break;
            }
        }
        return animator.bulid();
    }

}
