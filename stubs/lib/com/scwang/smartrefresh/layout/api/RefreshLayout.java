// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * 刷新布局（app 只把它当类型用）
 */
public interface RefreshLayout {
}
