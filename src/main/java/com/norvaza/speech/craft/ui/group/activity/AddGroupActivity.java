/*
 * Dialog-style screen for creating a group. The user types a name and toggles a checkbox that sets
 * the isAsynWeChat flag, and tapping the create text checks the name and passes an AddGroupRequest
 * to the presenter. On success it shows a toast, posts GroupListModel and CircleRefreshModel
 * events so other screens can refresh, and closes; on failure it shows the message that came back.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.request.AddGroupRequest;
import com.norvaza.speech.craft.model.CircleRefreshModel;
import com.norvaza.speech.craft.model.GroupListModel;
import com.norvaza.speech.craft.ui.base.DialogActivity;
import com.norvaza.speech.craft.ui.group.contact.AddGroupContact;
import com.norvaza.speech.craft.ui.group.presenter.AddGroupPresenter;

public class AddGroupActivity extends DialogActivity<AddGroupContact.Presenter> implements AddGroupContact.View, View.OnClickListener {
    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.cb_wechat_state)
    CheckBox cbWechatState;
    @BindView(R.id.tv_once_create)
    TextView tvOnceCreate;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    /**
     * Sent with the request: 1 while the checkbox is checked, 0 after it is unchecked; it stays 1
     * until the checkbox first changes.
     */
    private int isAsynWeChat = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.add_group_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not stored by this line; mPresenter is assigned only in setPresenter.
        new AddGroupPresenter(this);
        initView();
    }

    private void initView() {
        cbWechatState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAsynWeChat = isChecked ? 1 : 0;
            }
        });
        tvOnceCreate.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
    }

    @Override
    public void setPresenter(AddGroupContact.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onAddGroupSuccess(GroupInfo groupInfo) {
        ToastUtils.show(this, "创建成功！");
        // Both events are posted before finish, so listeners learn of the new group while this
        // screen closes.
        EventBusUtil.sendEvent(new GroupListModel());
        EventBusUtil.sendEvent(new CircleRefreshModel());
        finish();
    }

    @Override
    public void onAddGroupFails(String messge, Integer code) {
        ToastUtils.show(this, messge);
    }

    /**
     * 创建群组
     */
    private void createGroup() {
        String groupName = etGroupName.getText().toString();
        // Only a null or zero-length name is rejected; a name made of spaces passes and is sent as
        // typed.
        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.show(this, "群组名称不能为空！");
            return;
        }
        // For example, the name Team with the box unchecked sends an empty first value, Team and
        // 0.
        mPresenter.addGroup(new AddGroupRequest("", groupName, isAsynWeChat));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.tv_once_create:
                createGroup();
                break;
        }
    }
}
