/*
 * Lets the user search for a user by typing and invite that user into the group whose id came in
 * the fragment arguments. Each text change in the SearchLayout sends a search through the
 * presenter, and a non-null result replaces the single entry the adapter shows. Tapping invite on
 * a row stores that UserInfo and sends an invite carrying the stored group id and the user's id.
 * When the invite succeeds, the stored object is flagged and the list redrawn. Cancel finishes the
 * hosting activity.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.AddGroupMemberAdpater;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.InviteAddGroupRequest;
import com.norvaza.speech.craft.bean.request.SearchUserRequest;
import com.norvaza.speech.craft.ui.group.contact.AddGroupMemberContact;
import com.norvaza.speech.craft.ui.group.presenter.AddGroupMemberPresenter;
import com.norvaza.speech.craft.widget.SearchLayout;
import com.norvaza.widget.LoadingDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class AddGroupMemberFragment extends BaseFragment<AddGroupMemberContact.Presenter>
        implements AddGroupMemberContact.View, AddGroupMemberAdpater.OnInviteClickListener {

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.sl_search)
    SearchLayout slSearch;

    /**
     * The adapter is given this same list instance, so editing it and calling notifyDataSetChanged
     * redraws the rows; after a search it holds exactly one entry.
     */
    private List<UserInfo> mUserInfos = new ArrayList<>();
    private AddGroupMemberAdpater mAddGroupMemberAdpater;
    private String mGroupId;
    /**
     * Set in onInviteClick before the request goes out and read in onInviteUserSuccess, so a
     * success reply needs a prior tap to have filled it.
     */
    private UserInfo mInvitedUserInfo;

    public AddGroupMemberFragment() {
        // The presenter is built with this view but not kept here; mPresenter is assigned only in
        // setPresenter, and findUser and onInviteClick use it.
        new AddGroupMemberPresenter(this);
    }

    /**
     * Stores groupId in the arguments under the key "groupId", which initView reads back; a null
     * groupId is stored as is.
     */
    public static AddGroupMemberFragment getInstance(String groupId) {
        AddGroupMemberFragment addGroupMemberFragment = new AddGroupMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        addGroupMemberFragment.setArguments(bundle);
        return addGroupMemberFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_group_member_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments mGroupId stays null, and onInviteClick puts that null into the invite
        // request.
        if (bundle != null) {
            mGroupId = bundle.getString("groupId");
        }
        // The adapter is built over mUserInfos itself and reports invite taps back through
        // onInviteClick.
        mAddGroupMemberAdpater = new AddGroupMemberAdpater(getActivity(), mUserInfos);
        mAddGroupMemberAdpater.setOnInviteClickListener(this);
        rvData.setAdapter(mAddGroupMemberAdpater);
        rvData.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Passes colour and drawable resource ids; the SearchLayout resolves them.
        slSearch.setCancelTextColor(R.color.color_333333);
        slSearch.setSearchInputBackgroud(R.drawable.shape_oval_gray_bg);
        slSearch.addTextChangedListener(new SearchLayout.OnTextChangeListener() {
            @Override
            public void onTextChange(String input) {
                // Every change sends a search with the current text, including when the field is
                // cleared.
                findUser(input);
            }

            @Override
            public void onCancelClick(String input) {
                // Cancel ends the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    private void findUser(String search) {
        mPresenter.searchUsersInfo(new SearchUserRequest(search));
    }

    @Override
    public void onSearchUsersSuccess(UserInfo userInfo) {
        // A null result leaves the previous match on screen and shows no message.
        if (userInfo != null) {
            mUserInfos.clear();
            mUserInfos.add(userInfo);
            mAddGroupMemberAdpater.notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchUsersFails(String messge, Integer code) {
        // Hides any loading dialog, then shows the failure message from the presenter.
        LoadingDialogUtil.disDialog();
        ToastUtils.show(getActivity(), messge);
    }

    @Override
    public void onInviteUserSuccess() {
        // The user tapped is marked, even when a newer search has replaced the list meanwhile.
        mInvitedUserInfo.isCheacked = true;
        mAddGroupMemberAdpater.notifyDataSetChanged();
        ToastUtils.show(getActivity(), "邀请用户成功！");
    }

    @Override
    public void onInviteUserFails(String messge, Integer code) {
        // The stored row is not flagged on failure, so the user can tap invite again.
        ToastUtils.show(getActivity(), messge);
    }

    @Override
    public void setPresenter(AddGroupMemberContact.Presenter presenter) {
        // This is the only place mPresenter is assigned.
        mPresenter = presenter;
    }

    @Override
    public void onInviteClick(UserInfo userInfo) {
        // The row is stored before the request is sent; if another row is tapped before the reply
        // arrives, the later tap is the one that gets marked.
        mInvitedUserInfo = userInfo;
        mPresenter.inviteUser(new InviteAddGroupRequest(mGroupId, userInfo.user_id));
    }
}
