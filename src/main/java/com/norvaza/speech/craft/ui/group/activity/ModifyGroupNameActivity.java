/*
 * Full-screen version of the rename flow, with a title bar holding back and Save buttons, an
 * editable name field with a clear icon, and a loading dialog around the request. Save checks the
 * name, then sends an AddGroupRequest through the presenter with the group id, new name and sync
 * flag. On success the name goes back to the caller under "groupName" with EDIT_RESULT_CODE. Both
 * the success and failure callbacks dismiss the loading dialog.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.request.AddGroupRequest;
import com.norvaza.speech.craft.ui.base.BaseActivity;
import com.norvaza.speech.craft.ui.group.contact.AddGroupContact;
import com.norvaza.speech.craft.ui.group.fragment.GroupDetailsFragment;
import com.norvaza.speech.craft.ui.group.presenter.AddGroupPresenter;
import com.norvaza.widget.LoadingDialogUtil;

public class ModifyGroupNameActivity extends BaseActivity<AddGroupContact.Presenter> implements AddGroupContact.View, View.OnClickListener {


    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    Button btnRight;
    private String groupId;
    private String groupName;
    //1:需要同步发送到微信
    private int isAsynWeChat = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AddGroupPresenter(this);
        initView();
    }

    private void initView() {

        ibBack.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        ivDelete.setOnClickListener(this);

        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        // Same key and default as in EditGroupActivity: a missing extra sends 0.
        isAsynWeChat = intent.getIntExtra("isAsynWeChat", 0);
        groupName = intent.getStringExtra("groupName");
        etGroupName.setText(groupName);


        //title
        tvTitle.setText("修改群组名称");
        btnRight.setText("保存");

    }

    @Override
    public void setPresenter(AddGroupContact.Presenter presenter) {
        mPresenter = presenter;
    }

    private void updateGroupName() {

        // The dialog is shown before validation, so the empty branch must dismiss it itself.
        // Otherwise onAddGroupSuccess or onAddGroupFails dismisses it.
        LoadingDialogUtil.showLoading(this);
        String groupName = etGroupName.getText().toString();
        // TextUtils.isEmpty is true only for null or "". A name made only of spaces passes and is
        // sent.
        if (TextUtils.isEmpty(groupName)) {
            LoadingDialogUtil.disDialog();
            ToastUtils.show(this, "群组名称不能为空！");
        } else {
            mPresenter.addGroup(new AddGroupRequest(groupId, groupName, isAsynWeChat));
        }
    }

    @Override
    public void onAddGroupSuccess(GroupInfo groupInfo) {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(this, "修改群组名称成功！");
        Intent intent = new Intent();
        // Returns the field's text, which matches the name that was sent unless it was edited
        // during the request.
        intent.putExtra("groupName", etGroupName.getText().toString());
        setResult(GroupDetailsFragment.EDIT_RESULT_CODE, intent);
        finish();
    }

    @Override
    public void onAddGroupFails(String messge, Integer code) {
        LoadingDialogUtil.disDialog();
        // Fixed failure toast. The message and code are ignored, and the screen stays open for
        // another try.
        ToastUtils.show(this, "修改群组名称失败！");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.modify_group_name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                updateGroupName();
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_delete:
                // Only clears the field; nothing is sent until Save is pressed.
                etGroupName.setText("");
                break;
        }
    }
}
