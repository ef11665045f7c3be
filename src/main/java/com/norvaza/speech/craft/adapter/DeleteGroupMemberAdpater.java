/*
 * Lists group members as checkable rows for choosing who to remove. Each row's check state is
 * stored in its UserInfo.isCheacked, so the caller reads the selection from the data list, not
 * from the views.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.common.utils.ImageLoaderUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.widget.recyclerview.CommonAdapter;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class DeleteGroupMemberAdpater extends CommonAdapter<UserInfo> {

    public DeleteGroupMemberAdpater(Context context, List<UserInfo> datas) {
        super(context, R.layout.delete_group_member_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final UserInfo userInfo, int position) {
        View contentView = holder.getConvertView();
        final CheckBox cbMember = holder.getView(R.id.cb_member);
        ImageView ivMemberAvatar = holder.getView(R.id.iv_member_avatar);
        TextView tvMemberName = holder.getView(R.id.tv_member_name);
        ImageLoaderUtils.loadImage(mContext, userInfo.headimgurl, R.drawable.original_photo, ivMemberAvatar, false);
        tvMemberName.setText(userInfo.nickname);
        // Restores the check box from the data on each bind, so recycled rows show the right
        // state.
        cbMember.setChecked(userInfo.isCheacked);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row flips the flag and the box directly, without
                // refreshing the list.
                userInfo.isCheacked = !userInfo.isCheacked;
                cbMember.setChecked(userInfo.isCheacked);
            }
        });
    }

}
