/*
 * Lists one group's members so the user can check several of them and remove them in one request.
 * initView reads the group id, sets up pull-to-refresh and an adapter over mUserInfos, and then
 * asks the presenter for the members. onGetGroupUsersSuccess refills that same list in place.
 * removeMember sends the checked users' ids as one comma-joined string. On success those users go
 * back to the calling activity under GroupDetailsFragment.DELETE_RESULT_CODE, and the activity
 * finishes.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.DensityUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.DeleteGroupMemberAdpater;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.GroupUsersRequest;
import com.norvaza.speech.craft.bean.request.RemoveGroupUserRequest;
import com.norvaza.speech.craft.ui.group.contact.GroupMembersContact;
import com.norvaza.speech.craft.ui.group.presenter.GroupMembersPresenter;
import com.norvaza.speech.craft.widget.refresh.CustomRefreshLayout;
import com.norvaza.speech.craft.widget.touch.SimpleItemDecoration;
import com.norvaza.widget.LoadingDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class DeleteGroupMemberFragment extends BaseFragment<GroupMembersContact.Presenter>
        implements GroupMembersContact.View {

    @BindView(R.id.refreshLayout)
    CustomRefreshLayout customRefreshLayout;
    @BindView(R.id.rv_group_member)
    RecyclerView rvGroupMember;
    DeleteGroupMemberAdpater mDeleteGroupMemberAdpater;
    /**
     * The adapter holds this exact list, so it is only cleared and refilled, never reassigned; a
     * new list object would leave the adapter showing stale rows.
     */
    List<UserInfo> mUserInfos = new ArrayList<>();
    /**
     * Users picked by the latest removeMember call. It is cleared at the start of each call and
     * sent back in the result intent once the removal succeeds.
     */
    private ArrayList<UserInfo> mCurrentDeletUserInfos = new ArrayList<>();

    /**
     * Read from the arguments in initView and stays null when no arguments were set.
     */
    String mGroupId;

    public DeleteGroupMemberFragment() {
        // The presenter is built with this view; mPresenter itself is only assigned in
        // setPresenter.
        new GroupMembersPresenter(this);
    }

    public static DeleteGroupMemberFragment getInstance(String groupId) {
        DeleteGroupMemberFragment deleteGroupMemberFragment = new DeleteGroupMemberFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable and read back with getString in initView, which works
        // because the value is a String.
        bundle.putSerializable("groupId", groupId);
        deleteGroupMemberFragment.setArguments(bundle);
        return deleteGroupMemberFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.delete_group_member_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            mGroupId = bundle.getString("groupId");
        }


        // Only pull-to-refresh is enabled, because GroupUsersRequest carries just the group id and
        // no page.
        customRefreshLayout.setEnableLoadmore(false);

        customRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // A refresh reloads the whole member list, replacing any check marks the user had
                // set.
                mPresenter.getGroupUsers(new GroupUsersRequest(mGroupId));
            }
        });

        mDeleteGroupMemberAdpater = new DeleteGroupMemberAdpater(getActivity(),mUserInfos);

        rvGroupMember.setAdapter(mDeleteGroupMemberAdpater);
        rvGroupMember.addItemDecoration(new SimpleItemDecoration(ContextCompat.getColor(getActivity(), R.color.divider_gray),
                DensityUtil.dip2px(getActivity(), 1),DensityUtil.dip2px(getActivity(), 0)));
        rvGroupMember.setLayoutManager(new LinearLayoutManager(getActivity()));

        mPresenter.getGroupUsers(new GroupUsersRequest(mGroupId));
    }

    public void removeMember(){

        mCurrentDeletUserInfos.clear();

        // For example, if users 7 and 9 are checked, the loop builds "7,9,", and the trailing
        // comma is cut below to give "7,9".
        String userIds  = "";
        for (int i = 0; i < mUserInfos.size(); i++) {
            UserInfo userInfo = mUserInfos.get(i);
            if(userInfo.isCheacked) {

                userIds += userInfo.user_id+",";
                mCurrentDeletUserInfos.add(userInfo);
            }
        }

        // An empty id string means no row was checked, so a toast asks the user to choose members
        // and nothing is sent.
        if(TextUtils.isEmpty(userIds)){
            ToastUtils.show(context,"请选择要删除的用户！");
        } else {
            userIds = userIds.substring(0,userIds.length() - 1);

            // The loading dialog is closed in both onRemoveGroupUsersSuccess and
            // onRemoveGroupUsersFails.
            LoadingDialogUtil.showLoading(getActivity());
            mPresenter.removeGroupUsers(new RemoveGroupUserRequest(mGroupId,userIds));
        }

    }

    @Override
    public void setPresenter(GroupMembersContact.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onGetGroupUsersSuccess(List<UserInfo> userInfos) {
        // A null result is treated as an empty list, so the no-data state is shown instead of
        // failing.
        if(userInfos == null) userInfos = new ArrayList<>();

        mUserInfos.clear();
        mUserInfos.addAll(userInfos);
        mDeleteGroupMemberAdpater.notifyDataSetChanged();

        // An empty list switches the layout to its no-data view; otherwise only the refresh
        // animation is ended.
        if(userInfos.isEmpty()){
            customRefreshLayout.loadNoDataStatus();
        } else {
            customRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onGetGroupUsersFails(String messge, Integer code) {
        customRefreshLayout.loadFailStatus();
    }

    @Override
    public void onRemoveGroupUsersSuccess() {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(getActivity(),"删除成功！");

        Intent intent = new Intent();
        // GroupDetailsFragment matches these users to its own member list by user_id, not by
        // object identity.
        intent.putExtra("userInfos",mCurrentDeletUserInfos);
        // The result code must equal what GroupDetailsFragment.onActivityResult checks, or the
        // removed members stay in its grid.
        getActivity().setResult(GroupDetailsFragment.DELETE_RESULT_CODE,intent);
        getActivity().finish();

    }

    @Override
    public void onRemoveGroupUsersFails(String messge, Integer code) {
        LoadingDialogUtil.disDialog();
        // The check marks are kept on failure, so the user can retry straight away.
        ToastUtils.show(getActivity(),messge);
    }
}
