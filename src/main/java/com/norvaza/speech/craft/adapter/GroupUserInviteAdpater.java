/*
 * Lists found users, each row showing avatar, nickname and an invite button. The adapter does no
 * inviting itself. A tap on the button only hands that row's UserInfo to an OnInviteClickListener,
 * which performs the actual invitation.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.common.utils.ImageLoaderUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.widget.recyclerview.CommonAdapter;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 查找到的用户，每行一个邀请按钮，邀请动作交给监听者。
 */
public class GroupUserInviteAdpater extends CommonAdapter<UserInfo> {

    /**
     * Optional. Until it is set, the invite buttons do nothing.
     */
    private OnInviteClickListener onInviteClickListener;

    public GroupUserInviteAdpater(Context context, List<UserInfo> datas) {
        super(context, R.layout.group_user_invite_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final UserInfo userInfo, int position) {
        ImageView ivUserAvatar = holder.getView(R.id.iv_user_avatar);
        TextView tvUserName = holder.getView(R.id.tv_user_name);
        TextView tvInvite = holder.getView(R.id.tv_invite);
        ImageLoaderUtils.loadImage(mContext, userInfo.headimgurl, R.drawable.group_photo, ivUserAvatar, false);
        tvUserName.setText(userInfo.nickname);
        // A fresh listener is installed on every bind and captures this row's userInfo. This way a
        // recycled button always reports the user it currently shows, not one from an earlier
        // bind.
        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInviteClickListener != null) {
                    onInviteClickListener.onInviteClick(userInfo);
                }
            }
        });
    }

    /**
     * 邀请按钮点击监听
     */
    public interface OnInviteClickListener {
        void onInviteClick(UserInfo userInfo);
    }

    /**
     * Looked up at click time, so setting it after the list is displayed still takes effect for
     * all rows.
     */
    public void setOnInviteClickListener(OnInviteClickListener onInviteClickListener) {
        this.onInviteClickListener = onInviteClickListener;
    }
}
