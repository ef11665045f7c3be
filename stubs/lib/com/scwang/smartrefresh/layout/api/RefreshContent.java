// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * 刷新布局当前显示的内容
 */
public interface RefreshContent {
    View getView();
}
