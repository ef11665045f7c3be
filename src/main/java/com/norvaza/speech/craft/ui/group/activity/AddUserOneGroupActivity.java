/*
 * Screen for finding one user by account and inviting them into a group. The find button sends the
 * typed text to the presenter as a SearchUserRequest, and a non-null result replaces the
 * single-row list shown by GroupUserInviteAdpater. Tapping invite on a row sends an
 * InviteAddGroupRequest that pairs the groupId extra with that user's id, and a successful invite
 * shows a toast and closes the screen. When a search or an invite fails, the screen shows the
 * message that came back.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.GroupUserInviteAdpater;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.InviteAddGroupRequest;
import com.norvaza.speech.craft.bean.request.SearchUserRequest;
import com.norvaza.speech.craft.ui.base.BaseActivity;
import com.norvaza.speech.craft.ui.group.contact.AddUserContact;
import com.norvaza.speech.craft.ui.group.presenter.AddUserPresenter;

import java.util.ArrayList;
import java.util.List;

public class AddUserOneGroupActivity extends BaseActivity<AddUserContact.Presenter> implements AddUserContact.View, View.OnClickListener {
    @BindView(R.id.et_account_name)
    EditText etAccountName;
    @BindView(R.id.tv_find)
    TextView tvFind;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close_window)
    ImageView ivCloseWindow;
    /**
     * Backing list shared with the adapter, so changes made here appear after
     * notifyDataSetChanged.
     */
    private List<UserInfo> mUserInfos = new ArrayList<>();
    private GroupUserInviteAdpater mGroupUserInviteAdpater;
    private String groupId;

    @Override
    protected int getLayoutId() {
        return R.layout.add_user_one_group_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not stored by this line; mPresenter is assigned only in setPresenter.
        new AddUserPresenter(this);
        initView();
    }

    private void initView() {
        // Null if the starting intent had no groupId extra; the value is passed unchanged into
        // each invite request.
        groupId = getIntent().getStringExtra("groupId");
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mGroupUserInviteAdpater = new GroupUserInviteAdpater(this, mUserInfos);
        mGroupUserInviteAdpater.setOnInviteClickListener(new GroupUserInviteAdpater.OnInviteClickListener() {
            @Override
            public void onInviteClick(UserInfo userInfo) {
                mPresenter.inviteUser(new InviteAddGroupRequest(groupId, userInfo.user_id));
            }
        });
        rvData.setAdapter(mGroupUserInviteAdpater);
        ivCloseWindow.setOnClickListener(this);
        tvFind.setOnClickListener(this);
        tvTitle.setText(R.string.add_contacts);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_window:
                finish();
                break;
            case R.id.tv_find:
                findUser();
                break;
        }
    }

    /**
     * 进行特定用户的查找
     */
    private void findUser() {
        String search = etAccountName.getText().toString();
        // The text is sent without any check, so an empty search also reaches the presenter.
        mPresenter.searchUsersInfo(new SearchUserRequest(search));
    }

    @Override
    public void setPresenter(AddUserContact.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onSearchUsersSuccess(UserInfo userInfo) {
        // A null result leaves the list as it was; otherwise the list holds only the newest match,
        // so searching for a second user replaces the first row.
        if (userInfo != null) {
            mUserInfos.clear();
            mUserInfos.add(userInfo);
            mGroupUserInviteAdpater.notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchUsersFails(String messge, Integer code) {
        ToastUtils.show(this, messge);
    }

    @Override
    public void onInviteUserSuccess() {
        ToastUtils.show(this, "邀请用户成功！");
        finish();
    }

    @Override
    public void onInviteUserFails(String messge, Integer code) {
        ToastUtils.show(this, messge);
    }
}
