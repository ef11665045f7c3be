/*
 * Supplies tag data and views to TagFlowLayout, which calls getCount, getItem, getView and
 * setSelected once for each position every time it rebuilds its tags.
 */
package com.norvaza.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的数据适配器。
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        // A null list counts as empty, so TagFlowLayout builds no tags and getItem is never
        // reached.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 返回 true 时该标签初始为选中状态。
     */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
