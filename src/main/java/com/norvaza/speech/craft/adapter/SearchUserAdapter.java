/*
 * Binds UserInfo search results to AbsListView rows from search_user_item: the user's login_name
 * fills the name label and the isCheacked flag drives the check box.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.UserInfo;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SearchUserAdapter extends CommonAdapter<UserInfo> {
    public SearchUserAdapter(Context context, List<UserInfo> datas) {
        super(context, R.layout.search_user_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, UserInfo item, int position) {
        CheckBox cbCheckedUser = viewHolder.getView(R.id.cb_checked_user);
        ImageView ivUserAvatar = viewHolder.getView(R.id.iv_user_avatar);
        TextView tvUserName = viewHolder.getView(R.id.tv_user_name);
        tvUserName.setText(item.login_name);
        // The box only mirrors isCheacked; no listener is attached here, so toggling it in the UI
        // leaves the UserInfo unchanged.
        cbCheckedUser.setChecked(item.isCheacked);
    }
}
