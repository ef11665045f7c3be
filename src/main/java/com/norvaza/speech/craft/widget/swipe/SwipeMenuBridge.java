package com.norvaza.speech.craft.widget.swipe;

/**
 * 侧滑菜单项点击的回调参数（SwipeMenuItemClickListener 的参数类型）。
 */
public class SwipeMenuBridge {
}
