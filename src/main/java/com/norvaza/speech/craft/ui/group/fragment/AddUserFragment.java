/*
 * Builds a screen that searches for a user by text, lists the user's groups, and invites the
 * checked users into the checked groups in one request. The group list is requested once in
 * initView, and its result replaces mGroupInfos. A search runs when the search button is pressed
 * and shows a loading dialog. A found user replaces mUserInfos and starts out checked. Row taps
 * toggle check flags on the model objects shared with the adapters, and inviteUser reads those
 * flags to build comma-joined id strings.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.SearchGroupAdapter;
import com.norvaza.speech.craft.adapter.SearchUserAdapter;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.request.InviteAddGroupRequest;
import com.norvaza.speech.craft.bean.request.SearchUserRequest;
import com.norvaza.speech.craft.ui.group.contact.SearchAddGroupUserContact;
import com.norvaza.speech.craft.ui.group.presenter.SearchAddGroupUserPresenter;
import com.norvaza.widget.LoadingDialogUtil;
import com.norvaza.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class AddUserFragment extends BaseFragment<SearchAddGroupUserContact.Presenter>
        implements SearchAddGroupUserContact.View, View.OnClickListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ib_search)
    ImageButton ibSearch;
    @BindView(R.id.nlv_add_contacts)
    NoScrollListView nlvAddContacts;
    @BindView(R.id.nlv_add_group)
    NoScrollListView nlvAddGroup;
    @BindView(R.id.tv_invite)
    TextView tvInvite;

    /**
     * Shared with SearchUserAdapter; each search that finds a user leaves exactly one entry here.
     */
    private List<UserInfo> mUserInfos = new ArrayList<>();
    private SearchUserAdapter mSearchUserAdapter;

    // 群组数据
    private List<GroupInfo> mGroupInfos = new ArrayList<>();
    /**
     * Shares mGroupInfos with this adapter, so changes to the list show after
     * notifyDataSetChanged.
     */
    private SearchGroupAdapter mSearchGroupAdapter;

    public AddUserFragment() {
        // The presenter is built with this view but not kept; mPresenter is assigned only in
        // setPresenter, and initView calls it, so setPresenter has to have run by then.
        new SearchAddGroupUserPresenter(this);
    }


    /**
     * Takes no arguments, because the groups come from getGroupList and not from the caller.
     */
    public static AddUserFragment getInstance() {
        AddUserFragment addUserFragment = new AddUserFragment();
        return addUserFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_contacts_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {

        mSearchUserAdapter = new SearchUserAdapter(getActivity(), mUserInfos);
        nlvAddContacts.setAdapter(mSearchUserAdapter);

        mSearchGroupAdapter = new SearchGroupAdapter(getActivity(), mGroupInfos);
        nlvAddGroup.setAdapter(mSearchGroupAdapter);
        ibSearch.setOnClickListener(this);
        tvInvite.setOnClickListener(this);
        // The group list is requested once per initView; the screen is filled when
        // onGetGroupListSuccess arrives.
        mPresenter.getGroupList(new BaseRequest());

        nlvAddContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is flipped on the list element itself, which the adapter reads when
                // redrawing and inviteUser reads when collecting ids.
                UserInfo userInfo = (UserInfo) parent.getItemAtPosition(position);
                userInfo.isCheacked = !userInfo.isCheacked;
                mSearchUserAdapter.notifyDataSetChanged();
            }
        });

        nlvAddGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupInfo groupInfo = (GroupInfo) parent.getItemAtPosition(position);
                // Toggles membership in the invite the same way the user rows do, so any number of
                // groups can be checked.
                groupInfo.isChecked = !groupInfo.isChecked;
                mSearchGroupAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other id fall through and do nothing.
        switch (v.getId()) {
            case R.id.ib_search:
                findUser();
                break;
            case R.id.tv_invite:
                inviteUser();
                break;
        }
    }

    private void findUser() {
        // The dialog shown here is closed in both onSearchUsersSuccess and onSearchUsersFails.
        LoadingDialogUtil.showLoading(getActivity());
        // The text is sent as typed, with no trimming or empty check.
        String search = etSearch.getText().toString();
        mPresenter.searchUsersInfo(new SearchUserRequest(search));
    }

    private void inviteUser() {
        // Each checked id is appended with a trailing comma; for example, checked users 7 and 9
        // give "7,9,", which is cut to "7,9" below.
        String userIds = "";
        String groupIds = "";
        for (int i = 0; i < mUserInfos.size(); i++) {
            UserInfo userInfo = mUserInfos.get(i);
            if (userInfo.isCheacked) {
                userIds += userInfo.user_id + ",";
            }
        }
        for (int i = 0; i < mGroupInfos.size(); i++) {
            GroupInfo groupInfo = mGroupInfos.get(i);
            if (groupInfo.isChecked) {
                groupIds += groupInfo.id + ",";
            }
        }
        // Users are checked before groups, so with nothing selected at all only the user prompt is
        // shown.
        if (TextUtils.isEmpty(userIds)) {
            ToastUtils.show(getActivity(), "请选择邀请用户!");
        } else {
            // The trailing comma is dropped only after the string is known to be non-empty, since
            // substring with length minus one would throw on an empty string.
            userIds = userIds.substring(0, userIds.length() - 1);
            if (TextUtils.isEmpty(groupIds)) {
                ToastUtils.show(getActivity(), "请选择添加群组!");
            } else {
                groupIds = groupIds.substring(0, groupIds.length() - 1);
                // The arguments follow the same order as the single invite in
                // AddGroupMemberFragment, group ids first and then user ids, but here both are
                // comma-joined lists.
                mPresenter.inviteUser(new InviteAddGroupRequest(groupIds, userIds));
            }
        }
    }

    @Override
    public void onSearchUsersSuccess(UserInfo userInfo) {
        // The loading dialog is closed before the result is checked, so it closes whether or not a
        // user was found.
        LoadingDialogUtil.disDialog();
        if (userInfo != null) {
            mUserInfos.clear();
            mUserInfos.add(userInfo);
            // The found user starts out checked, so inviting only needs a group to be selected.
            userInfo.isCheacked = true;
            mSearchUserAdapter.notifyDataSetChanged();
        } else {
            // When no user is found, the previous entry stays in the list with its check flag
            // unchanged.
            ToastUtils.show(context, "搜索用户不存在！");
        }
    }

    @Override
    public void onSearchUsersFails(String messge, Integer code) {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(getActivity(), messge);
    }

    @Override
    public void onInviteUserSuccess() {
        // The check flags are not reset after success, so pressing invite again sends the same
        // selection.
        ToastUtils.show(getActivity(), "邀请用户成功！");
    }

    @Override
    public void onInviteUserFails(String messge, Integer code) {
        // Selections stay as they were, so the same invite can be retried.
        ToastUtils.show(getActivity(), messge);
    }

    @Override
    public void onGetGroupListSuccess(List<GroupInfo> groupInfos) {
        // A null list leaves the current groups in place; otherwise the shared list is refilled in
        // place and not replaced, so the adapter keeps seeing it.
        if (groupInfos != null) {
            mGroupInfos.clear();
            mGroupInfos.addAll(groupInfos);
            mSearchGroupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetGroupListFails(String messge, Integer code) {

    }


    @Override
    public void setPresenter(SearchAddGroupUserContact.Presenter presenter) {
        // This is the only place mPresenter is assigned.
        mPresenter = presenter;
    }
}
