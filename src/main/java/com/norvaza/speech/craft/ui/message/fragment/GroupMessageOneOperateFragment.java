/*
 * Lets the user pick several pending group messages and agree to or refuse them all at once. The
 * list is loaded once with the awaiting-action status, and the select-all box sets each item's
 * isChecked flag before notifying the adapter, which is built with a third argument of true. Agree
 * or Refuse sends one request per checked item and counts them in handlerCount. Each success or
 * failure callback lowers that count, and the loading dialog closes when it reaches zero.
 */
package com.norvaza.speech.craft.ui.message.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.GroupMessageAdapter;
import com.norvaza.speech.craft.bean.MessageInfo;
import com.norvaza.speech.craft.bean.request.HandlerMessageRequest;
import com.norvaza.speech.craft.bean.request.MessageListRequest;
import com.norvaza.speech.craft.ui.message.MessageHandler;
import com.norvaza.speech.craft.ui.message.MessageStatus;
import com.norvaza.speech.craft.ui.message.MessageType;
import com.norvaza.speech.craft.ui.message.contact.GroupMessageContact;
import com.norvaza.speech.craft.ui.message.presenter.GroupMessagesPresenter;
import com.norvaza.widget.LoadingDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupMessageOneOperateFragment extends BaseFragment<GroupMessageContact.Presenter> implements GroupMessageContact.View, View.OnClickListener {
    @BindView(R.id.cb_all_select)
    CheckBox cbAllSelect;
    @BindView(R.id.lv_data)
    ListView lv_data;

    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    GroupMessageAdapter mGroupMessageAdapter;
    List<MessageInfo> mMessageInfos = new ArrayList<>();
    /**
     * Requests sent and not yet answered; while it is above zero the loading dialog stays open.
     */
    int handlerCount = 0;

    public GroupMessageOneOperateFragment() {
        new GroupMessagesPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_message_one_operate_fragment;
    }

    public static GroupMessageOneOperateFragment getInstance() {
        GroupMessageOneOperateFragment groupMessageFragment = new GroupMessageOneOperateFragment();
        return groupMessageFragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        // Shares mMessageInfos with the adapter, so changes to the items' flags show after
        // notifyDataSetChanged.
        mGroupMessageAdapter = new GroupMessageAdapter(getActivity(), mMessageInfos, true);
        lv_data.setAdapter(mGroupMessageAdapter);
        cbAllSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the flag into every loaded MessageInfo, not only the visible rows,
                // because the adapter draws from these objects.
                for (int i = 0; i < mMessageInfos.size(); i++)
                    mMessageInfos.get(i).isChecked = isChecked;
                mGroupMessageAdapter.notifyDataSetChanged();
            }
        });
        // Only the awaiting-action status is loaded; this screen has no refresh control, so it
        // reloads only after handled replies.
        mPresenter.getGroupMessages(new MessageListRequest(MessageType.Group.toInteger(), MessageStatus.UnHandler.toInteger()));
        tvAgree.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);
    }

    @Override
    public void setPresenter(GroupMessageContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onGetGroupMessagesSuccess(List<MessageInfo> messageInfos, MessageListRequest messageListRequest) {
        // Clears even when the reply is null, so no old items are left behind.
        mMessageInfos.clear();
        if (messageInfos != null)
            mMessageInfos.addAll(messageInfos);
        mGroupMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetGroupMessagesFails(String messge, Integer code) {
        ToastUtils.show(getActivity(), messge);
    }

    @Override
    public void onHandlerMessageSuccess(MessageInfo messageInfo) {
        // The handled item is unchecked, so the list is reloaded once no loaded item is still
        // checked, i.e. after the last reply.
        messageInfo.isChecked = false;
        boolean hasHandler = true;
        for (int i = 0; i < mMessageInfos.size(); i++) {
            MessageInfo temp = mMessageInfos.get(i);

            if (temp.isChecked) {
                hasHandler = false;
            }
        }
        if (hasHandler)
            mPresenter.getGroupMessages(new MessageListRequest(MessageType.Group.toInteger(), MessageStatus.UnHandler.toInteger()));
        // Each reply brings the count down; with three requests sent, whichever reply comes last
        // reaches 0. A success then shows the success toast, and a failure closes the screen.
        handlerCount--;
        if (handlerCount == 0) {
            LoadingDialogUtil.disDialog();
            ToastUtils.show(getActivity(), "操作成功！");
        }
    }

    @Override
    public void onHandlerMessageFails(String messge, Integer code) {
        // Failures count down too, so the dialog still closes when a batch has mixed outcomes.
        handlerCount--;
        if (handlerCount == 0) {
            LoadingDialogUtil.disDialog();
            // The host activity finishes only when the last reply is a failure; earlier failures
            // just show their message.
            getActivity().finish();
        }
        ToastUtils.show(getActivity(), messge);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                handler(MessageHandler.Agree);
                break;
            case R.id.tv_refuse:
                handler(MessageHandler.Refuse);
                break;
        }
    }

    /**
     * Sends one request per checked item, in list order. With none checked, nothing is sent and no
     * dialog appears. The count is added to, not reset, so a second tap during a pending batch
     * raises it.
     */
    private void handler(MessageHandler messageHandler) {
        for (int i = 0; i < mMessageInfos.size(); i++) {
            MessageInfo messageInfo = mMessageInfos.get(i);
            if (messageInfo.isChecked) {
                handlerCount++;
                mPresenter.handlerMessage(new HandlerMessageRequest(messageInfo.id, messageHandler.toInteger()), messageInfo);
            }
        }
        if (handlerCount > 0)
            LoadingDialogUtil.showLoading(getActivity());
    }
}
