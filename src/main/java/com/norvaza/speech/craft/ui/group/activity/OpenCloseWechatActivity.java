/*
 * Confirmation dialog for switching a group's circle content visibility on or off. The target
 * state arrives as the boolean "status" extra, and the text explains its effect. Sure sends an
 * OpenCloseWechatRequest through the presenter. On success it posts a CircleRefreshModel event and
 * returns the same status to the caller with WECHAT_RESULT_CODE; on failure it shows the message
 * and stays open.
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
import com.norvaza.speech.craft.bean.request.OpenCloseWechatRequest;
import com.norvaza.speech.craft.model.CircleRefreshModel;
import com.norvaza.speech.craft.ui.base.AnimActivity;
import com.norvaza.speech.craft.ui.group.contact.OpenCloseWechatContact;
import com.norvaza.speech.craft.ui.group.fragment.GroupSettingFragment;
import com.norvaza.speech.craft.ui.group.presenter.OpenCloseWechatPresenter;

public class OpenCloseWechatActivity extends AnimActivity<OpenCloseWechatContact.Presenter> implements OpenCloseWechatContact.View, View.OnClickListener {


    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private String groupId;
    /**
     * The state being requested: true means the circle is being opened. It decides the text, the
     * value sent and the toast.
     */
    private boolean status = false;

    @Override
    protected int getLayoutId() {
        return R.layout.open_close_wechat_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new OpenCloseWechatPresenter(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        status = intent.getBooleanExtra("status",false);
        // true says all group members will be able to see the group's circle content; false says
        // they will not.
        if(status){
            tvContent.setText("打开此功能后，该群内所有成员将能看到属于该群的所有微友圈内容");
        }else{
            tvContent.setText("关闭此功能后，该群内所有成员将不能看到属于该群的所有微友圈内容");
        }

        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                opencloseWechat();
                break;
        }
    }

    private void opencloseWechat() {
        // Converts the boolean into the integer the request carries: true sends 1, false sends 0.
        mPresenter.openCloseWechat(new OpenCloseWechatRequest(groupId, status ? 1 : 0));
    }

    @Override
    public void setPresenter(OpenCloseWechatContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onOpenCloseWechatSuccess() {
        if(status){
            ToastUtils.show(this, "圈子已经打开！");
        }else {
            ToastUtils.show(this, "圈子已经关闭！");
        }
        //刷新圈子
        EventBusUtil.sendEvent(new CircleRefreshModel());



        Intent intent = new Intent();
        // Returns the requested state under "status", so the caller can read which way it was
        // switched.
        intent.putExtra("status", status);
        setResult(GroupSettingFragment.WECHAT_RESULT_CODE, intent);
        finish();
    }

    @Override
    public void onOpenCloseWechatFails(String messge, Integer code) {
        // Shows the failure message and keeps the dialog open.
        ToastUtils.show(this, messge);
    }
}
