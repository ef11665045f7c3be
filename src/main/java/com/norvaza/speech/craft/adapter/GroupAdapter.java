/*
 * Shows the user's groups, one row per GroupInfo. Each row has a fixed avatar, the group name and
 * the member count.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.widget.recyclerview.CommonAdapter;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 我的群组列表
 */
public class GroupAdapter extends CommonAdapter<GroupInfo> {

    public GroupAdapter(Context context, List<GroupInfo> datas) {
        super(context, R.layout.group_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GroupInfo groupInfo, int position) {
        ImageView ivGroupAvatar = holder.getView(R.id.iv_group_avatar);
        TextView tvGroupName = holder.getView(R.id.tv_group_name);
        TextView tvGroupCount = holder.getView(R.id.tv_group_count);

        // Every row uses the same bundled picture rather than a per-group image.
        ivGroupAvatar.setImageResource(R.drawable.group_photo);
        tvGroupName.setText(groupInfo.group_name);
        // A group without nested info shows 0 members; for example, the text becomes "0人", the
        // count followed by the character for people.
        int userCount = groupInfo.groupInfo == null ? 0 : groupInfo.groupInfo.userCount;
        tvGroupCount.setText(userCount + "人");
    }
}
