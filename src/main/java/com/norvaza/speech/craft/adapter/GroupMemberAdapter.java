/*
 * Shows group members in a RecyclerView and, once a listener is set, adds action cells after them.
 * Positions below the member count are members, the next position is the add cell, and for the
 * group owner the one after that is the delete cell. Item count, view type and binding all derive
 * from the same member count, so the list must change through setData for them to stay consistent.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.common.utils.ImageLoaderUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.UserInfo;

import java.util.List;

/**
 * 群成员网格。设置了添加/删除监听后，成员之后跟一个添加格，群主再多一个删除格；
 * 没有监听时只显示成员。
 */
public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.MemberViewHolder> {

    /**
     * View types only steer binding; all three types share one layout.
     */
    private static final int TYPE_MEMBER = 0;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_DELETE = 2;

    private Context mContext;
    private List<UserInfo> mDatas;
    private String mGroupId;
    private boolean mIsOwner;
    /**
     * Whether this is set decides whether any action cells exist.
     */
    private OnAddDeleteMemberClickListener onAddDeleteMemberClickListener;

    public GroupMemberAdapter(Context context, List<UserInfo> datas, String groupId, boolean isOwner) {
        mContext = context;
        mDatas = datas;
        mGroupId = groupId;
        mIsOwner = isOwner;
    }

    public void setData(List<UserInfo> datas) {
        mDatas = datas;
        // Every cell is refreshed because the positions of the action cells shift with the member
        // count.
        notifyDataSetChanged();
    }

    private int getMemberCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemCount() {
        if (onAddDeleteMemberClickListener == null) {
            return getMemberCount();
        }
        // For example, with 5 members an owner gets 7 items (add at 5, delete at 6), and any other
        // member gets 6 (add at 5).
        return getMemberCount() + (mIsOwner ? 2 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        int memberCount = getMemberCount();
        if (position < memberCount) {
            return TYPE_MEMBER;
        }
        // The delete type is only reached at memberCount + 1, a position that getItemCount
        // provides only for owners.
        return position == memberCount ? TYPE_ADD : TYPE_DELETE;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every type, so viewType is not needed here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.group_member_item, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_MEMBER) {
            UserInfo userInfo = mDatas.get(position);
            ImageLoaderUtils.loadImage(mContext, userInfo.headimgurl, R.drawable.original_photo, holder.ivMemberAvatar, false);
            holder.tvMemberName.setText(userInfo.nickname);
            // Holders are recycled across types, so member cells clear any click listener an
            // action cell left behind.
            holder.itemView.setOnClickListener(null);
        } else if (viewType == TYPE_ADD) {
            holder.ivMemberAvatar.setImageResource(R.drawable.add_friend_icon);
            holder.tvMemberName.setText("添加");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so replacing or clearing it after
                    // binding takes effect.
                    if (onAddDeleteMemberClickListener != null) {
                        onAddDeleteMemberClickListener.onAddMemberClick();
                    }
                }
            });
        } else {
            holder.ivMemberAvatar.setImageResource(R.drawable.file_del_icon);
            holder.tvMemberName.setText("删除");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddDeleteMemberClickListener != null) {
                        onAddDeleteMemberClickListener.onDeleteMemberClick();
                    }
                }
            });
        }
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        ImageView ivMemberAvatar;
        TextView tvMemberName;

        MemberViewHolder(View itemView) {
            super(itemView);
            ivMemberAvatar = (ImageView) itemView.findViewById(R.id.iv_member_avatar);
            tvMemberName = (TextView) itemView.findViewById(R.id.tv_member_name);
        }
    }

    /**
     * 添加、删除成员格的点击监听
     */
    public interface OnAddDeleteMemberClickListener {
        void onAddMemberClick();

        void onDeleteMemberClick();
    }

    public void setOnAddDeleteMemberClickListener(OnAddDeleteMemberClickListener onAddDeleteMemberClickListener) {
        this.onAddDeleteMemberClickListener = onAddDeleteMemberClickListener;
    }
}
