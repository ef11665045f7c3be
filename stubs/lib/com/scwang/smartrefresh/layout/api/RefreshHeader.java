// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * 刷新头部，实现类必须是 View
 */
public interface RefreshHeader {
}
