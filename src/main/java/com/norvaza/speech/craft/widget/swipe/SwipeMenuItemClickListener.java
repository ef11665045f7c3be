package com.norvaza.speech.craft.widget.swipe;

/**
 * <p>Description  : SwipeMenuItemClickListener.</p>
 */

public interface SwipeMenuItemClickListener {

    /**
     * 监听侧拉菜单中的item的点击事件
     */
    void onItemClick(SwipeMenuBridge menuBridge);
}
