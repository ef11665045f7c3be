/*
 * Renders GroupInfo entries in a RecyclerView with the search_group_item row, setting the group
 * name and a check box bound to isSelected.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.widget.recyclerview.CommonAdapter;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 分享至圈子
 */
public class ShareGroupAdapter extends CommonAdapter<GroupInfo> {

    public ShareGroupAdapter(Context context, List<GroupInfo> datas) {
        super(context, R.layout.search_group_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GroupInfo groupInfo, int position) {
        CheckBox cbGroup = holder.getView(R.id.cb_group);
        ImageView ivGroupAvatar = holder.getView(R.id.iv_group_avatar);
        TextView tvGroupName = holder.getView(R.id.tv_group_name);
        tvGroupName.setText(groupInfo.group_name);
        // Reads isSelected, not the isChecked field that SearchGroupAdapter binds from the same
        // GroupInfo, so marks made on that screen do not show here.
        cbGroup.setChecked(groupInfo.isSelected);
    }
}
