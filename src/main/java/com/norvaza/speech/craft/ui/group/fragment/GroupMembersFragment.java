/*
 * Lists a group's members in a five-column grid in one of two modes chosen by the status argument.
 * Status 0 shows the group profile with add and remove entry points; any other value shows
 * checkboxes and a confirm-removal button. The presenter loads members by group id into
 * mUserInfos, which the adapter, the select-all box and the removal code all read. Per-item checks
 * and the select-all box keep each other in step through isItemClick. After a successful removal
 * the list reloads, and GroupMemberModel and GroupListModel events tell other screens to refresh.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.GroupUserHandlerAdapter;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.GroupUsersRequest;
import com.norvaza.speech.craft.bean.request.RemoveGroupUserRequest;
import com.norvaza.speech.craft.model.GroupListModel;
import com.norvaza.speech.craft.model.GroupMemberModel;
import com.norvaza.speech.craft.ui.group.activity.AddUserOneGroupActivity;
import com.norvaza.speech.craft.ui.group.activity.GroupMembersActivity;
import com.norvaza.speech.craft.ui.group.contact.GroupMembersContact;
import com.norvaza.speech.craft.ui.group.presenter.GroupMembersPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupMembersFragment extends BaseFragment<GroupMembersContact.Presenter> implements
        GroupMembersContact.View, View.OnClickListener {

    @BindView(R.id.tv_remove_user)
    TextView tvRemoveUser;

    @BindView(R.id.cb_checked_all)
    CheckBox cbCheckedAll;

    @BindView(R.id.rv_group_user)
    RecyclerView rvGroupUser;

    @BindView(R.id.ll_edit)
    LinearLayout llEdit;//编辑
    @BindView(R.id.ll_add_user)
    LinearLayout llAddUser;//添加用户
    @BindView(R.id.ll_remove_user)
    LinearLayout llRemoveUser;//移除用户
    @BindView(R.id.ll_remove)
    LinearLayout llRemove;//确定移除


    private String mGroupId;

    private List<UserInfo> mUserInfos = new ArrayList<>();

    /**
     * Any nonzero value is treated as removal mode in initView and by the adapter.
     */
    private int status = 0;//0群资料 1移除群成员

    private GroupUserHandlerAdapter mGroupUserHandlerAdapter;

    /**
     * Set just before this code changes cbCheckedAll itself. The next checked-change callback then
     * knows it was not a user tap and skips rewriting every item.
     */
    private boolean isItemClick = false;


    /**
     * mPresenter is assigned only in setPresenter, so the GroupMembersPresenter built here must
     * register itself before initView calls it.
     */
    public GroupMembersFragment() {
        new GroupMembersPresenter(this);
    }

    public static GroupMembersFragment getInstance(String groupId, int status) {
        GroupMembersFragment groupMembersFragment = new GroupMembersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putInt("status", status);
        groupMembersFragment.setArguments(bundle);
        return groupMembersFragment;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_members_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGroupId = bundle.getString("groupId");
            status = bundle.getInt("status");
        }

        // INVISIBLE keeps the hidden bar's space in the layout, unlike GONE.
        if (status == 0) {//群资料
            llEdit.setVisibility(View.VISIBLE);
            llRemove.setVisibility(View.INVISIBLE);
        } else {//移除群成员
            llRemove.setVisibility(View.VISIBLE);
            llEdit.setVisibility(View.INVISIBLE);

            // Removal mode starts with a count of zero in the confirm label.
            tvRemoveUser.setText(getResources().getString(R.string.sure_remove, 0));
        }

        // The last argument turns on checkbox mode for any status other than 0.
        mGroupUserHandlerAdapter = new GroupUserHandlerAdapter(getActivity(), mUserInfos,
                status != 0);//0群资料 1移除群成员
        rvGroupUser.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rvGroupUser.setAdapter(mGroupUserHandlerAdapter);

        // The grid starts empty and is filled when onGetGroupUsersSuccess arrives.
        mPresenter.getGroupUsers(new GroupUsersRequest(mGroupId));

        llAddUser.setOnClickListener(this);
        llRemoveUser.setOnClickListener(this);
        tvRemoveUser.setOnClickListener(this);

        mGroupUserHandlerAdapter.setOnCheckedItemChangeListener(new GroupUserHandlerAdapter.OnCheckedItemChangeListener() {
            @Override
            public void onCheckedItemChange() {
                // Recounts the checked members on every change. For example, 2 of 5 checked shows
                // 2 and clears the select-all box if it was on; 5 of 5 turns it on.
                int count = 0;
                for (int i = 0; i < mUserInfos.size(); i++) {
                    UserInfo userInfo = mUserInfos.get(i);
                    if (userInfo.isCheacked) {
                        count++;
                    }
                }

                tvRemoveUser.setText(getResources().getString(R.string.sure_remove, count));

                boolean checkAll = cbCheckedAll.isChecked();
                if (count == mUserInfos.size()) {
                    if (!checkAll) {
                        // The flag is set before setChecked because setChecked fires the listener
                        // at once. The state guard above matters too: a setChecked that changed
                        // nothing would not fire the listener, the flag would stay set, and the
                        // user's next select-all tap would be swallowed.
                        isItemClick = true;

                        cbCheckedAll.setChecked(true);
                    }
                } else {
                    if (checkAll) {
                        isItemClick = true;

                        cbCheckedAll.setChecked(false);
                    }
                }
            }
        });

        cbCheckedAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Consumes the flag so that only the one programmatic change is skipped.
                if (isItemClick) {
                    isItemClick = false;
                    return;
                }

                // A user tap on select-all gives every member the same state, then redraws all
                // items.
                for (int i = 0; i < mUserInfos.size(); i++) {
                    UserInfo userInfo = mUserInfos.get(i);
                    userInfo.isCheacked = isChecked;
                }

                mGroupUserHandlerAdapter.notifyDataSetChanged();

                // The label shows all members or zero, matching the state just applied.
                int count = 0;
                if (isChecked) {
                    count = mUserInfos.size();
                }
                tvRemoveUser.setText(getResources().getString(R.string.sure_remove, count));
            }
        });
    }

    @Override
    public void setPresenter(GroupMembersContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onGetGroupUsersSuccess(List<UserInfo> userInfos) {
        // A null result is treated as an empty group, so the grid is cleared rather than left
        // stale.
        if (userInfos == null) {
            userInfos = new ArrayList<>();
        }
        mUserInfos.clear();
        mUserInfos.addAll(userInfos);
        mGroupUserHandlerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetGroupUsersFails(String messge, Integer code) {
        ToastUtils.show(getActivity(), messge);
    }

    @Override
    public void onRemoveGroupUsersSuccess() {
        ToastUtils.show(context, "删除用户成功！");
        // The reload replaces the whole list, checks included, with whatever the presenter
        // returns.
        mPresenter.getGroupUsers(new GroupUsersRequest(mGroupId));

        // GroupMemberModel makes registered fragments in profile mode reload their members.
        // GroupListModel makes GroupFragment reload the group list.
        EventBusUtil.sendEvent(new GroupMemberModel());
        EventBusUtil.sendEvent(new GroupListModel());
    }

    @Override
    public void onRemoveGroupUsersFails(String messge, Integer code) {
        ToastUtils.show(context, messge);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_user://添加用户
                loadToAddUser();
                break;
            case R.id.ll_remove_user://移除成员
                loadToRemoveUser();
                break;
            case R.id.tv_remove_user://确定移除
                removeUser();
                break;
        }
    }


    private void loadToAddUser() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddUserOneGroupActivity.class);
        intent.putExtra("groupId", mGroupId);
        startActivity(intent);
    }

    private void loadToRemoveUser() {
        // Removal mode opens as a new screen with status 1, and the current activity is finished
        // so it is replaced rather than stacked.
        GroupMembersActivity.startActivity(getActivity(), mGroupId, 1);
        getActivity().finish();
    }

    private void removeUser() {
        // Builds a comma-separated id list. With ids 7 and 9 checked the loop yields "7,9,", and
        // the trailing comma is cut below to give "7,9".
        String userIds = "";
        for (int i = 0; i < mUserInfos.size(); i++) {
            UserInfo userInfo = mUserInfos.get(i);

            if (userInfo.isCheacked) {
                userIds = userIds + userInfo.user_id + ",";
            }
        }

        // An empty string means nothing was checked, so no request is sent.
        if (TextUtils.isEmpty(userIds)) {
            ToastUtils.show(context, "请选择要删除的用户！");
        } else {
            userIds = userIds.substring(0, userIds.length() - 1);
            mPresenter.removeGroupUsers(new RemoveGroupUserRequest(mGroupId, userIds));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGroupMember(GroupMemberModel memberModel) {
        // Only profile mode reloads on this event, so a removal screen keeps the user's current
        // checks.
        if (status == 0) {
            mPresenter.getGroupUsers(new GroupUsersRequest(mGroupId));
        }
    }
}
