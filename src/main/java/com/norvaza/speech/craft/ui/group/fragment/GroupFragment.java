/*
 * Shows the user's groups in a pull-to-refresh list and sends the user on to group details or
 * group creation. mPresenter is assigned only in setPresenter, so the GroupPresenter built in the
 * constructor must register itself that way before initView uses it. initView wires the adapter,
 * the refresh listener and the empty-page button, then requests the list. Results arrive in
 * onGetGroupListSuccess or onGetGroupListFails, which refill the shared mGroupInfos list and end
 * the refresh state. A GroupListModel event on the event bus triggers the same reload.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.GroupAdapter;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.model.GroupListModel;
import com.norvaza.speech.craft.ui.group.activity.AddGroupActivity;
import com.norvaza.speech.craft.ui.group.activity.GroupDetailsActivity;
import com.norvaza.speech.craft.ui.group.contact.GroupContact;
import com.norvaza.speech.craft.ui.group.presenter.GroupPresenter;
import com.norvaza.speech.craft.widget.AddGroupPopWindow;
import com.norvaza.speech.craft.widget.background.ClassicBackgroundLayout;
import com.norvaza.speech.craft.widget.background.ClassicNoDataLayout;
import com.norvaza.speech.craft.widget.refresh.CustomRefreshLayout;
import com.norvaza.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupFragment extends BaseFragment<GroupContact.Presenter> implements GroupContact.View, View.OnClickListener {

    GroupAdapter mGroupAdapter;

    @BindView(R.id.rv_data)
    RecyclerView rvData;

    ClassicNoDataLayout cndlNoData;

    @BindView(R.id.refreshLayout)
    CustomRefreshLayout smartRefreshLayout;

    @BindView(R.id.tv_group_title)
    TextView tvGroupTitle;

    @BindView(R.id.iv_add_group)
    ImageView ivAddGroup;

    private AddGroupPopWindow mAddGroupPopWindow;
    /**
     * This list is handed to GroupAdapter and also read by the item click listener. The success
     * callback refills it in place rather than replacing the reference, so click positions keep
     * indexing the list the adapter was given.
     */
    private List<GroupInfo> mGroupInfos = new ArrayList<>();

    public GroupFragment() {
        new GroupPresenter(this);
    }

    public static GroupFragment getInstance() {
        GroupFragment groupFragment=new GroupFragment();
        return groupFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.group_fragment;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {

        mGroupAdapter = new GroupAdapter(getActivity(), mGroupInfos);
        rvData.setLayoutManager(new LinearLayoutManager(context));
        rvData.setAdapter(mGroupAdapter);

        ivAddGroup.setOnClickListener(this);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads the whole list with a plain request. Loading more is
                // turned off below, so there is no paging.
                mPresenter.getGroupList(new BaseRequest());
            }
        });
        // Enters the loading state before the first request. The callbacks leave it through
        // finishRefresh or loadNoDataStatus.
        smartRefreshLayout.loadingStatus();
        smartRefreshLayout.setEnableLoadmore(false);

        // The cast assumes the refresh layout's background view is a ClassicBackgroundLayout. Its
        // no-data page gets the empty-group picture, the empty-group text and a create button that
        // opens AddGroupActivity.
        cndlNoData = ((ClassicBackgroundLayout)smartRefreshLayout.getBackGroundView()).getNodataLayout();
        cndlNoData.setNoDataContent(R.drawable.group_empty_page_pic,R.string.group_empty,R.string.create);

        cndlNoData.setOnButtonClickListener(new ClassicNoDataLayout.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view) {
                loadToAddGroup();
            }
        });
        mPresenter.getGroupList(new BaseRequest());

        mGroupAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position indexes mGroupInfos directly, so the list and the adapter
                // must stay in step.
                GroupInfo groupInfo = mGroupInfos.get(position);
                loadToGroupDetails(groupInfo);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The title shows a count of zero until the first successful load replaces it with the
        // real list size.
        tvGroupTitle.setText(getResources().getString(R.string.group_count, 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_group://添加群
                showPopWindow();
                break;
        }
    }

    private void loadToGroupDetails(GroupInfo groupInfo){
        Intent intent=new Intent();
        intent.putExtra("groupInfo",groupInfo);
        intent.setClass(getActivity(), GroupDetailsActivity.class);
        startActivity(intent);
    }


    @Override
    public void setPresenter(GroupContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onGetGroupListSuccess(List<GroupInfo> groupInfos) {
        // A null list is ignored completely: the old entries stay and the refresh state is not
        // ended.
        if (groupInfos!=null){
            mGroupInfos.clear();
            mGroupInfos.addAll(groupInfos);
            tvGroupTitle.setText(getResources().getString(R.string.group_count,groupInfos.size()));
            mGroupAdapter.notifyDataSetChanged();
            // An empty result switches to the no-data page with its create button. Otherwise the
            // indicator stops. For example, three groups set the title count to 3 and call
            // finishRefresh.
            if (mGroupInfos.isEmpty()){
                smartRefreshLayout.loadNoDataStatus();
            }else {
                smartRefreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void onGetGroupListFails(String messge, Integer code) {
        ToastUtils.show(getActivity(), messge);
        // On failure the current list is kept and only the refresh indicator is stopped.
        smartRefreshLayout.finishRefresh();
    }

    private void showPopWindow() {
        // The pop-up is created on the first tap and reused after that, anchored to the add icon.
        if (mAddGroupPopWindow == null) {
            mAddGroupPopWindow = new AddGroupPopWindow(getActivity());
        }
        mAddGroupPopWindow.show(ivAddGroup);
    }

    private void loadToAddGroup(){
        Intent intent=new Intent();
        // SINGLE_TOP stops a second AddGroupActivity from being stacked when one is already on
        // top. The start goes through the host activity rather than the fragment.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(),AddGroupActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(-1,-1);
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN. Any GroupListModel that is posted,
     * including the one GroupMembersFragment sends after a removal, reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGroup(GroupListModel model) {
        mPresenter.getGroupList(new BaseRequest());
    }
}
