/*
 * Shows a fixed set of group members in a five-column grid. getInstance packs the members and the
 * group id into the fragment arguments. initView reads them back and hands them to
 * GroupMemberAdapter. Nothing is reloaded here, so the grid shows only what was passed in.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.DensityUtil;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.GroupMemberAdapter;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.widget.touch.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberFragment extends BaseFragment {

    @BindView(R.id.rv_group_member)
    RecyclerView rvGroupMember;

    GroupMemberAdapter mGroupMemberAdapter;

    List<UserInfo> userInfos = new ArrayList<>();
    String mGroupId;


    /**
     * The values travel as arguments rather than through the constructor so they survive the
     * fragment being recreated. The list must be an ArrayList to go in as a Serializable.
     */
    public static GroupMemberFragment getInstance(ArrayList<UserInfo> userInfos, String groupId) {
        GroupMemberFragment groupMemberFragment = new GroupMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfos", userInfos);
        bundle.putString("groupId", groupId);
        groupMemberFragment.setArguments(bundle);
        return groupMemberFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_member_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, userInfos stays the empty list and mGroupId stays null. The cast
            // is unchecked and trusts whatever was stored under this key.
            userInfos = (List<UserInfo>) bundle.getSerializable("userInfos");
            mGroupId = bundle.getString("groupId");
        }

        mGroupMemberAdapter = new GroupMemberAdapter(getContext(), userInfos, mGroupId, true);
        rvGroupMember.setAdapter(mGroupMemberAdapter);
        // The decoration receives white plus two 15 dp values, each converted to pixels for this
        // screen's density.
        rvGroupMember.addItemDecoration(new SimpleItemDecoration(ContextCompat.getColor(getActivity(), R.color.white),
                DensityUtil.dip2px(getActivity(), 15), DensityUtil.dip2px(getActivity(), 15)));
        rvGroupMember.setLayoutManager(new GridLayoutManager(getActivity(), 5));
    }
}
