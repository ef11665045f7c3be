package com.norvaza.speech.craft.widget.swipe;

/**
 * <p>Description  : 为了创建侧滑菜单.</p>
 */
public interface SwipeMenuCreator {

    /**
     * 为了创建侧滑菜单.
     * @param leftMenu   leftMenu
     * @param rightMenu  rightMenu
     * @param viewType   ViewType
     */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
