package com.norvaza.speech.craft.widget.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * Pull To Zoom 模式的 View 需要实现的接口
 */

public interface IPullToZoom<T extends View> {

    /**
     * 是否可以进行 Pull To Zoom
     *
     * @return true if you want to use zoom, false if you don't really want the zoom' ability
     */
    boolean isPullToZoomEnabled();

    /**
     * 是否正在 Zoom
     *
     * @return true if current is in the state of ZOOMING
     */
    boolean isZooming();

    /**
     * 是否在进行过 Zoom 操作之后隐藏 HeaderView
     *
     * @return true if you want to hide HeaderView, else otherwise.
     */
    boolean isHideHeader();

    /**
     * 是否使得 HeaderView 带有视差滚动的效果
     *
     * @return true if you want the ListView with Parallax Scroll' sexy effect, else otherwise.
     */
    boolean isParallax();

    /**
     * 获取当前 PullToZoom View 的 RootView
     *
     * @return the PullToZoom View's RootView
     */
    T getPullRootView();

    /**
     * 获取可以进行缩放的 View
     *
     * @return the zoomView
     */
    View getZoomView();

    /**
     * 获取头部的 View
     *
     * @return the headerView
     */
    View getHeaderView();

    /**
     * Handle the styledAttributes
     *
     * @param a TypedArray which include all the attrs before
     */
    void handleStyledAttributes(TypedArray a);
}
