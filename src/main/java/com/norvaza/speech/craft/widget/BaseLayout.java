/*
 * Base for views placed in a floating window. Subclasses fill in size and gravity,
 * processClientParams gets a last chance to change the built LayoutParams before addView, and
 * setParams then stores them in mParams.
 */
package com.norvaza.speech.craft.widget;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norvaza.common.contact.BasePresenter;

/**
 * 悬浮窗 View 的基类。子类在构造时设置 viewWidth、viewHeight 和 gravity，
 * WindowViewManager 按它们生成窗口参数，加入窗口后通过 setParams 交回给 View。
 */
public class BaseLayout<T extends BasePresenter> extends FrameLayout {

    /**
     * Held for subclasses; this class never assigns or reads it.
     */
    protected T mPresenter;
    protected int gravity;
    protected int viewWidth;
    protected int viewHeight;
    /**
     * 加入窗口之前为 null
     */
    protected WindowManager.LayoutParams mParams;

    public BaseLayout(Context context) {
        super(context);
    }

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    /**
     * addView 之前调整窗口参数的时机，默认不做修改。
     */
    public void processClientParams(WindowManager.LayoutParams params) {
    }
}
