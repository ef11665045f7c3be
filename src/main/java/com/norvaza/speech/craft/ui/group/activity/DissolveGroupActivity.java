/*
 * Confirms dissolving or leaving a group. The confirm button sends a DissolveGroupRequest through
 * the presenter, carrying the group id from the launching Intent. The presenter reports back
 * through onDissolveGroupSuccess or onDissolveGroupFails. On success the screen broadcasts refresh
 * events, returns DISSOLVE_RESULT_CODE to the caller and closes; on failure it stays open and
 * shows the message.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.request.DissolveGroupRequest;
import com.norvaza.speech.craft.model.CircleRefreshModel;
import com.norvaza.speech.craft.model.GroupListModel;
import com.norvaza.speech.craft.ui.base.AnimActivity;
import com.norvaza.speech.craft.ui.group.contact.DissolveGroupContact;
import com.norvaza.speech.craft.ui.group.fragment.GroupSettingFragment;
import com.norvaza.speech.craft.ui.group.presenter.DissolveGroupPresenter;

public class DissolveGroupActivity extends AnimActivity<DissolveGroupContact.Presenter> implements DissolveGroupContact.View, View.OnClickListener {


    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Group id from the launching Intent. It is null if the "groupId" extra was not supplied, and
     * it is passed as-is into the request.
     */
    private String groupId;
    /**
     * 1 marks the current user as the group owner. Any other value, including the default 0 when
     * the extra is missing, is treated as a member leaving. Only the toast text depends on it; the
     * same request is sent either way.
     */
    private int own;

    @Override
    protected int getLayoutId() {
        return R.layout.dissolve_group_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is assigned only in setPresenter; nothing else in this class sets it.
        new DissolveGroupPresenter(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        own = intent.getIntExtra("own",0);

        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void setPresenter(DissolveGroupContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDissolveGroupSuccess() {
        if(own == 1) {
            ToastUtils.show(this, "群组已解散！");
        } else {
            ToastUtils.show(this, "退出群组！");
        }
        //刷新圈子
        EventBusUtil.sendEvent(new CircleRefreshModel());
        //刷新分类列表
        EventBusUtil.sendEvent(new GroupListModel());
        // The caller can tell a dissolve apart from a cancel by this code, because the cancel
        // button finishes without setting any result.
        setResult(GroupSettingFragment.DISSOLVE_RESULT_CODE);
        finish();
    }

    @Override
    public void onDissolveGroupFails(String messge, Integer code) {
        // Shows the failure message and leaves the dialog open, so the user can retry or cancel.
        ToastUtils.show(this, messge);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                dissolveGroup();
                break;
        }
    }

    private void dissolveGroup() {
        mPresenter.dissolveGroup(new DissolveGroupRequest(groupId));
    }
}
