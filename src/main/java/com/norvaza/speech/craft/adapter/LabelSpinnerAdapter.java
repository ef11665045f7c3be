/*
 * Backs an AdapterView with LabelInfo rows, each showing label_name and a tick image that is
 * visible only when isSelected is true. The list is held by reference. The caller changes
 * selection in the LabelInfo objects themselves and then asks the adapter to redraw.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.LabelInfo;

import java.util.List;

/**
 * 选择分类的列表，选中的分类带勾选标记
 */
public class LabelSpinnerAdapter extends BaseAdapter {

    private Context mContext;
    private List<LabelInfo> mLabelInfos;

    public LabelSpinnerAdapter(Context context, List<LabelInfo> labelInfos) {
        mContext = context;
        mLabelInfos = labelInfos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView still expect a valid index.
        return mLabelInfos == null ? 0 : mLabelInfos.size();
    }

    @Override
    public LabelInfo getItem(int position) {
        return mLabelInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered. The children are found again on every
        // call because no holder is cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.label_spinner_item, parent, false);
        }
        TextView tvLabelName = (TextView) convertView.findViewById(R.id.tv_label_name);
        ImageView ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
        LabelInfo labelInfo = getItem(position);
        tvLabelName.setText(labelInfo.label_name);
        // Set in both directions because a recycled view may still show the tick from another
        // label.
        ivSelected.setVisibility(labelInfo.isSelected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
