/*
 * Renames a group. The name from the launching Intent appears in an editable field, and Save sends
 * an AddGroupRequest through the presenter with the group id, the edited name and the WeChat sync
 * flag. On success the new name goes back to the caller under "groupName" with EDIT_RESULT_CODE;
 * on failure only a toast appears.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.request.AddGroupRequest;
import com.norvaza.speech.craft.ui.base.AnimActivity;
import com.norvaza.speech.craft.ui.group.contact.AddGroupContact;
import com.norvaza.speech.craft.ui.group.fragment.GroupDetailsFragment;
import com.norvaza.speech.craft.ui.group.presenter.AddGroupPresenter;

public class EditGroupActivity extends AnimActivity<AddGroupContact.Presenter> implements AddGroupContact.View, View.OnClickListener {


    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.tv_save)
    TextView tvSave;
    private String groupId;
    private String groupName;
    //1:需要同步发送到微信
    private int isAsynWeChat = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.edit_group_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AddGroupPresenter(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        isAsynWeChat = intent.getIntExtra("isAsynWeChat",0);
        groupName = intent.getStringExtra("groupName");
        // Pre-fills the field; a null name leaves it empty.
        etGroupName.setText(groupName);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void setPresenter(AddGroupContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onAddGroupSuccess(GroupInfo groupInfo) {
        ToastUtils.show(this, "修改群组名称成功！");
        Intent intent = new Intent();
        // Returns the text in the field at success time. It matches the name that was sent unless
        // the field was edited while the request was running.
        intent.putExtra("groupName", etGroupName.getText().toString());
        setResult(GroupDetailsFragment.EDIT_RESULT_CODE, intent);
        finish();
    }

    @Override
    public void onAddGroupFails(String messge, Integer code) {
        // The message and code passed in are ignored: a fixed failure toast is shown and the
        // screen stays open.
        ToastUtils.show(this, "修改群组名称失败！");
    }


    private void createGroup() {
        // No emptiness check is made here, so whatever is in the field, including an empty string,
        // is sent.
        String groupName = etGroupName.getText().toString();
        mPresenter.addGroup(new AddGroupRequest(groupId, groupName, isAsynWeChat));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_save:
                createGroup();
                break;
        }
    }
}
