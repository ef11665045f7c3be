package com.norvaza.widget.ptrui;

/**
 * This interface defines the basic behavior of using a new UI as the UI header.
 */
public interface PtrUIHandler {

    /**
     * When refresh begins
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * 完成刷新,无数据
     */
    void onUICompleteNoData(PtrFrameLayout frame);


    /**
     * 完成刷新的动画动作完成
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * 刚开始刷新手势的配置
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * Prepare for loading
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * The position of the header/content view changed. Do some stuff if the view need to move.
     *
     * @param isUnderTouch Is under touching ?
     * @param status Represent the header what to do right now.
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);

}
