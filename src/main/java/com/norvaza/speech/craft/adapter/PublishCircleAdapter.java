/*
 * Shows CircleListInfo entries in a RecyclerView using the shared search_group_item row, binding
 * each circle's name and a check box that mirrors its isSelected flag.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.CircleListInfo;
import com.norvaza.widget.recyclerview.CommonAdapter;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 发布至圈子
 */
public class PublishCircleAdapter extends CommonAdapter<CircleListInfo> {

    public PublishCircleAdapter(Context context, List<CircleListInfo> datas) {
        super(context, R.layout.search_group_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CircleListInfo circleListInfo, int position) {
        CheckBox cbGroup = holder.getView(R.id.cb_group);
        ImageView ivGroupAvatar = holder.getView(R.id.iv_group_avatar);
        TextView tvGroupName = holder.getView(R.id.tv_group_name);
        tvGroupName.setText(circleListInfo.circle_name);
        // The check box only reflects isSelected and nothing here writes back to the item, so a
        // selection change has to be made on the CircleListInfo and followed by a rebind to show.
        cbGroup.setChecked(circleListInfo.isSelected);
    }
}
