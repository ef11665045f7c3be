/*
 * Fills a list view with one row per group, using the circles_item layout. Each row shows only the
 * group's name, taken from GroupInfo.group_name.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class CirclesAdapter extends CommonAdapter<GroupInfo> {
    private List<LabelInfo> labelInfos;

    public CirclesAdapter(Context context, List<GroupInfo> datas) {
        super(context, R.layout.circles_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, GroupInfo item, int position) {
        TextView tvGroupName = viewHolder.getView(R.id.tv_group_name);
        tvGroupName.setText(item.group_name);
    }
}
