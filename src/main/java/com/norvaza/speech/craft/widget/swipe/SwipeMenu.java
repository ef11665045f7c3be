package com.norvaza.speech.craft.widget.swipe;

/**
 * 侧滑菜单（SwipeMenuCreator 的参数类型）。
 */
public class SwipeMenu {
}
