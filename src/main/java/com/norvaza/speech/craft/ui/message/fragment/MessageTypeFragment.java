/*
 * Message category menu: tapping the group row opens GroupMessageActivity, while the system row
 * only shows a toast saying the feature is under development. It has no presenter, and its views
 * are bound through @BindView.
 */
package com.norvaza.speech.craft.ui.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.ui.message.activity.GroupMessageActivity;

public class MessageTypeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rl_system_message)
    RelativeLayout rlSystemMeesage;
    @BindView(R.id.rl_group_message)
    RelativeLayout rlGroupMessage;

    @BindView(R.id.tv_system_message_count)
    TextView tvSystemMessageCount;

    @BindView(R.id.tv_group_message_count)
    TextView tvGroupMessageCount;

    @Override
    public int getLayoutId() {
        return R.layout.message_type_fragment;
    }

    public static MessageTypeFragment getInstance() {
        MessageTypeFragment messageTypeFragment = new MessageTypeFragment();
        return messageTypeFragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        // Both rows share this fragment as their click listener, and onClick tells them apart by
        // view id.
        rlGroupMessage.setOnClickListener(this);
        rlSystemMeesage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id match no case and do nothing.
        switch (v.getId()) {
            case R.id.rl_group_message:
                loadTogroupMessage();
                break;
            case R.id.rl_system_message:
                loadToSystemMessage();
                break;
        }
    }

    private void loadTogroupMessage() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), GroupMessageActivity.class);
        // Reuses GroupMessageActivity if it is already on top instead of opening a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void loadToSystemMessage() {
        // The toast text says the feature is under development; nothing is opened.
        ToastUtils.show(getContext(), "正在开发中！");

    }
}
