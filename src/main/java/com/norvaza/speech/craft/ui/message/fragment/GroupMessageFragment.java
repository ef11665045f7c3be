/*
 * Shows group messages in two lists, those awaiting action and those already acted on, each with
 * its own adapter and backing list. Every load sends two presenter requests that differ only in
 * status, and onGetGroupMessagesSuccess puts each reply into the matching list by reading the
 * status back from the returned request. Agree or refuse taps on pending items go to the
 * presenter, and a success reloads both lists. Pull-to-refresh repeats the two requests, and the
 * operate link opens the batch screen.
 */
package com.norvaza.speech.craft.ui.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.GroupMessageAdapter;
import com.norvaza.speech.craft.bean.MessageInfo;
import com.norvaza.speech.craft.bean.request.HandlerMessageRequest;
import com.norvaza.speech.craft.bean.request.MessageListRequest;
import com.norvaza.speech.craft.model.MessageReadModel;
import com.norvaza.speech.craft.ui.message.MessageHandler;
import com.norvaza.speech.craft.ui.message.MessageStatus;
import com.norvaza.speech.craft.ui.message.MessageType;
import com.norvaza.speech.craft.ui.message.activity.GroupMessageOneOperateActivity;
import com.norvaza.speech.craft.ui.message.contact.GroupMessageContact;
import com.norvaza.speech.craft.ui.message.presenter.GroupMessagesPresenter;
import com.norvaza.speech.craft.widget.refresh.CustomRefreshLayout;
import com.norvaza.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class GroupMessageFragment extends BaseFragment<GroupMessageContact.Presenter> implements GroupMessageContact.View {
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_operate)
    TextView tvOperate;

    @BindView(R.id.nlv_unHandler)
    NoScrollListView nlvUnHandler;
    /**
     * The adapters hold these list objects, so the lists are cleared and refilled in place and
     * never replaced.
     */
    private GroupMessageAdapter mUnHandlerGroupMessageAdapter;//未操作过的組隊消息數據適配器
    private List<MessageInfo> mUnHandlerMessageInfos = new ArrayList<>();

    @BindView(R.id.nlv_has_handler)
    NoScrollListView nlvHasHandler;
    private GroupMessageAdapter mHasHandlerGroupMessageAdapter;//已操作过的組隊消息數據適配器
    private List<MessageInfo> mHasHandlerMessageInfos = new ArrayList<>();


    /**
     * The new presenter gets this view; mPresenter is set only when setPresenter runs, and
     * initView needs it set.
     */
    public GroupMessageFragment(){
        new GroupMessagesPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_message_fragment;
    }

    public static GroupMessageFragment getInstance() {
        GroupMessageFragment groupMessageFragment = new GroupMessageFragment();
        return groupMessageFragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        // Each adapter wraps its field list directly, so clear, addAll and notifyDataSetChanged
        // later update the rows.
        mUnHandlerGroupMessageAdapter=new GroupMessageAdapter(getActivity(),mUnHandlerMessageInfos);
        mHasHandlerGroupMessageAdapter=new GroupMessageAdapter(getActivity(),mHasHandlerMessageInfos);
        nlvUnHandler.setAdapter(mUnHandlerGroupMessageAdapter);
        nlvHasHandler.setAdapter(mHasHandlerGroupMessageAdapter);
        // Same type with different statuses; the replies may arrive in either order because each
        // is sorted by its request's status.
        mPresenter.getGroupMessages(new MessageListRequest(MessageType.Group.toInteger(), MessageStatus.UnHandler.toInteger()));
        mPresenter.getGroupMessages(new MessageListRequest(MessageType.Group.toInteger(), MessageStatus.HasHandler.toInteger()));
        // Only the pending list gets agree/refuse handlers, and each tap sends the item's id with
        // that item's answer code.
        mUnHandlerGroupMessageAdapter.setOnAgreeRefuseClickListener(new GroupMessageAdapter.OnAgreeRefuseClickListener() {
            @Override
            public void onAgreeClick(MessageInfo item) {
                mPresenter.handlerMessage(new HandlerMessageRequest(item.id, MessageHandler.Agree.toInteger()), item);
            }

            @Override
            public void onRefuseClick(MessageInfo item) {
                mPresenter.handlerMessage(new HandlerMessageRequest(item.id, MessageHandler.Refuse.toInteger()), item);

            }
        });
        tvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Reuses the batch screen if it is already on top rather than stacking another
                // copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(getActivity(),GroupMessageOneOperateActivity.class);
                startActivity(intent);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getGroupMessages(new MessageListRequest(MessageType.Group.toInteger(), MessageStatus.UnHandler.toInteger()));
                mPresenter.getGroupMessages(new MessageListRequest(MessageType.Group.toInteger(), MessageStatus.HasHandler.toInteger()));
            }
        });
        // Load-more is off because every request fetches a whole list, with no paging.
        smartRefreshLayout.setEnableLoadmore(false);
        // Posts a MessageReadModel built with 0 on the event bus once the view is set up.
        EventBusUtil.sendEvent(new MessageReadModel(0));

    }

    @Override
    public void setPresenter(GroupMessageContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onGetGroupMessagesSuccess(List<MessageInfo> messageInfos, MessageListRequest messageListRequest) {
        // Runs for each of the two replies, so the refresh indicator stops at whichever reply
        // comes first.
        smartRefreshLayout.finishRefresh();
        // A null list is treated as empty, so the matching list is cleared.
        if (messageInfos==null)
            messageInfos=new ArrayList<>();
        // Two separate checks, not else-if; a status that matches neither, such as UnRead, leaves
        // both lists untouched.
        if (messageListRequest.message_status == MessageStatus.UnHandler.toInteger()) {
            mUnHandlerMessageInfos.clear();
            mUnHandlerMessageInfos.addAll(messageInfos);
            mUnHandlerGroupMessageAdapter.notifyDataSetChanged();
        }
        if (messageListRequest.message_status == MessageStatus.HasHandler.toInteger()) {
            mHasHandlerMessageInfos.clear();
            mHasHandlerMessageInfos.addAll(messageInfos);
            mHasHandlerGroupMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetGroupMessagesFails(String messge, Integer code) {
        // Stops the refresh indicator so a failed pull-to-refresh does not spin forever; the lists
        // keep their old contents.
        smartRefreshLayout.finishRefresh();
        ToastUtils.show(getActivity(), messge);
    }

    @Override
    public void onHandlerMessageSuccess(MessageInfo messageInfo) {
        // The handled item is not moved locally; both lists are fetched again and it appears
        // wherever the next load puts it.
        mPresenter.getGroupMessages(new MessageListRequest(MessageType.Group.toInteger(), MessageStatus.UnHandler.toInteger()));
        mPresenter.getGroupMessages(new MessageListRequest(MessageType.Group.toInteger(), MessageStatus.HasHandler.toInteger()));
    }

    @Override
    public void onHandlerMessageFails(String messge, Integer code) {
        // A failed answer only shows the message; the lists and the item stay as they were.
        ToastUtils.show(getActivity(), messge);
    }
}
