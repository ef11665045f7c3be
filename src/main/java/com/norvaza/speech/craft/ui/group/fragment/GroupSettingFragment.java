/*
 * Fragment for a group's settings: one row toggles whether the circle is open and another
 * dissolves the group, shown only to the owner. getInstance puts the GroupInfo into the arguments,
 * and initView reads it back. The click handlers and onActivityResult then share that one object.
 * Each row opens a child activity for a result. onActivityResult either copies the returned open
 * state into GroupInfo and its icon, or finishes the host activity after a dissolve, and posts
 * event-bus notices in both cases.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.model.CircleAddOrDeleteModel;
import com.norvaza.speech.craft.model.CircleOpenOrCloseModel;
import com.norvaza.speech.craft.model.GroupListModel;
import com.norvaza.speech.craft.ui.group.activity.DissolveGroupActivity;
import com.norvaza.speech.craft.ui.group.activity.OpenCloseWechatActivity;

/**
 * Each request code has the same value as its result code, and onActivityResult acts only when
 * both of them match.
 */
public class GroupSettingFragment extends BaseFragment implements View.OnClickListener {

    //查看社群微信的请求码
    public static final int WECHAT_REQUEST_CODE = 10002;
    //查看社群微信的返回码
    public static final int WECHAT_RESULT_CODE = 10002;
    //解散圈子请求码
    public static final int DISSOLVE_REQUEST_CODE = 10003;
    //解散圈子返回码
    public static final int DISSOLVE_RESULT_CODE = 10003;
    @BindView(R.id.tv_wechat_state)
    TextView tvWechatState;
    @BindView(R.id.tv_dissolve_group)
    TextView tvDissolveGroup;
    /**
     * Stays null until initView reads the arguments. After a circle-state result, its inner
     * openCircle flag is changed in place.
     */
    GroupInfo mGroupInfo;


    /**
     * The key "groupInfo" must match the one initView reads. Arguments are kept when the fragment
     * is recreated, so the object survives that.
     */
    public static GroupSettingFragment getInstance(GroupInfo groupInfo) {
        GroupSettingFragment fragment = new GroupSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupInfo", groupInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_setting_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGroupInfo = (GroupInfo) bundle.getSerializable("groupInfo");

        }
        tvDissolveGroup.setOnClickListener(this);
        tvWechatState.setOnClickListener(this);

        // Without the inner groupInfo, neither the icon nor the dissolve row's visibility is set,
        // so both keep their layout defaults.
        if (mGroupInfo != null && mGroupInfo.groupInfo != null) {
            if (mGroupInfo.groupInfo.openCircle) {
                // The state icon sits at the end (right) of the text as a compound drawable.
                tvWechatState.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.setup_open_but), null);
            } else {
                tvWechatState.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.setup_close_but), null);

            }
            // Only own == 1 shows the dissolve row; any other value hides it.
            if (mGroupInfo.own == 1) {
                tvDissolveGroup.setVisibility(View.VISIBLE);
            } else {
                tvDissolveGroup.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_wechat_state:
                this.loadToOpenClose();
                break;
            case R.id.tv_dissolve_group:
                this.dissolveGroup();
                break;
        }
    }

    //发出解散圈子的请求
    private void dissolveGroup() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), DissolveGroupActivity.class);
        intent.putExtra("groupId", mGroupInfo.id);
        intent.putExtra("own", mGroupInfo.own);
        startActivityForResult(intent, DISSOLVE_REQUEST_CODE);
        getActivity().overridePendingTransition(-1, -1);
    }

    //发出查看微信状况的请求
    private void loadToOpenClose() {
        // Without inner groupInfo the circle state is unknown, so, as in initView, it is left alone.
        if (mGroupInfo.groupInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), OpenCloseWechatActivity.class);
        intent.putExtra("groupId", mGroupInfo.id);
        // Sends the requested new state, which is the inverse of the current one: if openCircle is
        // true, false is sent.
        intent.putExtra("status", !mGroupInfo.groupInfo.openCircle);
        startActivityForResult(intent, WECHAT_REQUEST_CODE);
        getActivity().overridePendingTransition(-1, -1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A result without data is ignored, even when both codes match.
        if (WECHAT_REQUEST_CODE == requestCode && resultCode == WECHAT_RESULT_CODE && data != null) {
            boolean status = data.getBooleanExtra("status", false);
            // The icon is redrawn only when the state really changed, but the
            // CircleOpenOrCloseModel event is posted either way.
            if (mGroupInfo.groupInfo.openCircle != status) {
                mGroupInfo.groupInfo.openCircle = status;
                if (mGroupInfo.groupInfo.openCircle) {
                    tvWechatState.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.setup_open_but), null);
                } else {
                    tvWechatState.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.setup_close_but), null);
                }
            }
            EventBusUtil.sendEvent(new CircleOpenOrCloseModel(mGroupInfo.id, status));
        }

        if (DISSOLVE_REQUEST_CODE == requestCode && resultCode == DISSOLVE_RESULT_CODE) {
            // Passes DISSOLVE_RESULT_CODE on to whoever started the host activity, then closes it,
            // since the group no longer exists.
            getActivity().setResult(DISSOLVE_RESULT_CODE);
            getActivity().finish();
            EventBusUtil.sendEvent(new CircleAddOrDeleteModel(mGroupInfo.id));
        }
        // Posted after every result, including cancelled ones and those for other request codes.
        EventBusUtil.sendEvent(new GroupListModel());


    }


}
