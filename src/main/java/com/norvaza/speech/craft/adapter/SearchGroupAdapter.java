/*
 * Binds GroupInfo search results to AbsListView rows from search_group_item, putting each group's
 * name in the label and its isChecked flag on the check box, with the avatar ImageView fetched
 * from the holder alongside them.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SearchGroupAdapter extends CommonAdapter<GroupInfo> {

    public SearchGroupAdapter(Context context, List<GroupInfo> datas) {
        super(context, R.layout.search_group_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, GroupInfo item, int position) {
        CheckBox cbGroup = viewHolder.getView(R.id.cb_group);
        ImageView ivGroupAvatar = viewHolder.getView(R.id.iv_group_avatar);
        TextView tvGroupName = viewHolder.getView(R.id.tv_group_name);
        tvGroupName.setText(item.group_name);
        // ShareGroupAdapter uses the same row and bean but reads isSelected, so the two screens
        // track selection in separate fields.
        cbGroup.setChecked(item.isChecked);
    }
}
