/*
 * Binds group members into a grid with avatar and nickname. When built with checkable true, every
 * row shows a checkbox and a tap toggles UserInfo.isCheacked. The checkbox is updated to match,
 * and then OnCheckedItemChangeListener is called so the host can recount the selection. When
 * checkable is false, the checkbox is hidden and rows do not respond to taps.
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

/**
 * 群成员管理网格。可勾选时点击成员切换 UserInfo.isCheacked，并通知监听者重新计数。
 */
public class GroupUserHandlerAdapter extends CommonAdapter<UserInfo> {

    /**
     * Fixed at construction. It decides for every row whether the checkbox and the tap toggle
     * exist.
     */
    private boolean mCheckable;
    private OnCheckedItemChangeListener onCheckedItemChangeListener;

    public GroupUserHandlerAdapter(Context context, List<UserInfo> datas, boolean checkable) {
        super(context, R.layout.group_user_handler_item, datas);
        mCheckable = checkable;
    }

    @Override
    protected void convert(ViewHolder holder, final UserInfo userInfo, int position) {
        View contentView = holder.getConvertView();
        final CheckBox cbMember = holder.getView(R.id.cb_member);
        ImageView ivMemberAvatar = holder.getView(R.id.iv_member_avatar);
        TextView tvMemberName = holder.getView(R.id.tv_member_name);
        ImageLoaderUtils.loadImage(mContext, userInfo.headimgurl, R.drawable.original_photo, ivMemberAvatar, false);
        tvMemberName.setText(userInfo.nickname);

        if (mCheckable) {
            cbMember.setVisibility(View.VISIBLE);
            // Restored from the data on each bind so a recycled row never shows another member's
            // check.
            cbMember.setChecked(userInfo.isCheacked);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userInfo.isCheacked = !userInfo.isCheacked;
                    cbMember.setChecked(userInfo.isCheacked);
                    // The callback runs after the flag has changed, so a count of isCheacked taken
                    // inside it already includes this tap. If no listener is set, toggling still
                    // works but nobody is told.
                    if (onCheckedItemChangeListener != null) {
                        onCheckedItemChangeListener.onCheckedItemChange();
                    }
                }
            });
        } else {
            cbMember.setVisibility(View.GONE);
            // Rows in the non-checkable mode take no taps at all.
            contentView.setOnClickListener(null);
        }
    }

    /**
     * 成员勾选状态变化监听
     */
    public interface OnCheckedItemChangeListener {
        void onCheckedItemChange();
    }

    /**
     * Read at click time, so it can be set after the grid is shown.
     */
    public void setOnCheckedItemChangeListener(OnCheckedItemChangeListener onCheckedItemChangeListener) {
        this.onCheckedItemChangeListener = onCheckedItemChangeListener;
    }
}
