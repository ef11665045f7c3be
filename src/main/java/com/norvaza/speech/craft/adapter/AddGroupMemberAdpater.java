/*
 * Lists users who can be invited into a group. Each row shows an avatar, the nickname followed by
 * the user code in brackets, and an invite button. A row only reflects its UserInfo's isCheacked
 * flag. Tapping the button hands the UserInfo to the registered listener without changing that
 * flag, so the caller must update the flag and refresh the list to show the invited look.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.common.utils.ImageLoaderUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.widget.recyclerview.CommonAdapter;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class AddGroupMemberAdpater extends CommonAdapter<UserInfo> {

    private OnInviteClickListener onInviteClickListener;

    public AddGroupMemberAdpater(Context context, List<UserInfo> datas) {
        super(context, R.layout.add_group_member_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final UserInfo userInfo, int position) {
        View contentView = holder.getConvertView();
        ImageView ivMemberAvatar = holder.getView(R.id.iv_member_avatar);
        TextView tvMemberName = holder.getView(R.id.tv_member_name);
        TextView tvInvite = holder.getView(R.id.tv_invite);

        ImageLoaderUtils.loadImage(mContext, userInfo.headimgurl, R.drawable.group_photo, ivMemberAvatar, false);
        String content = userInfo.nickname + "(" + userInfo.usercode + ")";
        SpannableString spannableString = new SpannableString(content);
        // The span runs from the last "(" up to, but not including, the last ")". For "Tom(123)"
        // that covers indices 3 to 6, so "(123" is colored blue and the closing bracket keeps the
        // default color.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_2486DD)), content.lastIndexOf("("), content.lastIndexOf(")"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvMemberName.setText(spannableString);
        // isCheacked marks a user who has already been invited, which selects the gray background
        // and the invited label.
        if (userInfo.isCheacked) {
            tvInvite.setClickable(false);
            tvInvite.setBackgroundResource(R.drawable.shape_gray_bg);
            tvInvite.setText("已邀请");
        } else {
            tvInvite.setClickable(true);
            tvInvite.setBackgroundResource(R.drawable.shape_blue_bg);
            tvInvite.setText("邀请");
        }
        // Set on every bind, so a recycled row always reports its current user rather than the one
        // it held before.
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
     * 邀请按钮点击监听
     */
    public void setOnInviteClickListener(OnInviteClickListener onInviteClickListener) {
        this.onInviteClickListener = onInviteClickListener;
    }

}
