/*
 * Contract every BaseFragment subclass fills in: the layout to inflate, view setup given that
 * inflated view, plus listener and data initialisation, which BaseFragment runs once, either at
 * once or lazily.
 */
package com.norvaza.common.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;

public interface IBaseFragment {
    /**
     * 获取当前Fragment的布局ID
     *
     * @return 布局ID
     */
    @LayoutRes
    int getLayoutId();

    /**
     * 初始化控件
     *
     * @param inflateView           由getLayoutId()提供布局；
     * @param savedInstanceState    收集保存的数据
     */
    void initView(View inflateView, Bundle savedInstanceState);

    /**
     * 设置控件监听器
     */
    void initListener();

    /**
     * 初始化数据源，或通过网络初始化远程取得数据
     */
    void initData();
}
