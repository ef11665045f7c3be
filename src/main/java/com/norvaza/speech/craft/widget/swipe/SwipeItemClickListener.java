package com.norvaza.speech.craft.widget.swipe;

import android.view.View;

/**
 * <p>Description  : item点击事件.</p>
 */
public interface SwipeItemClickListener {

    /**
     * item点击.
     */
    void onItemClick(View itemView, int position);

}
