/*
 * Shows one group's details from the GroupInfo in its arguments: the name, the checked share
 * labels in a tag flow, and the members in a five-column grid with add and delete entries. Taps
 * open other activities, and their results come back through onActivityResult. That method edits
 * the held groupInfo in place (name, labels or members) and redraws the affected view. Most
 * results, and every successful label update, end with a GroupListModel event on the event bus. An
 * event-bus subscriber keeps openCircle current so that loadToEditGroup passes the latest value.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.DensityUtil;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.GroupMemberAdapter;
import com.norvaza.speech.craft.adapter.TagGroupLabelAdapter;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.ShareParamsInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.GroupLabelsUpdateRequest;
import com.norvaza.speech.craft.model.CircleOpenOrCloseModel;
import com.norvaza.speech.craft.model.GroupListModel;
import com.norvaza.speech.craft.ui.group.activity.AddGroupMemberActivity;
import com.norvaza.speech.craft.ui.group.activity.DeleteGroupMemberActivity;
import com.norvaza.speech.craft.ui.group.activity.GroupMemberActivity;
import com.norvaza.speech.craft.ui.group.activity.GroupMembersActivity;
import com.norvaza.speech.craft.ui.group.activity.GroupShareActivity;
import com.norvaza.speech.craft.ui.group.activity.ModifyGroupNameActivity;
import com.norvaza.speech.craft.ui.group.activity.ShareGroupLabelActivity;
import com.norvaza.speech.craft.ui.group.contact.GroupDetailsContact;
import com.norvaza.speech.craft.ui.group.presenter.GroupDetailsPresenter;
import com.norvaza.speech.craft.ui.wechat.activity.FriendGroupActivity;
import com.norvaza.speech.craft.widget.touch.SimpleItemDecoration;
import com.norvaza.widget.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupDetailsFragment extends BaseFragment<GroupDetailsContact.Presenter> implements View.OnClickListener, GroupDetailsContact.View, GroupMemberAdapter.OnAddDeleteMemberClickListener {


    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_manager_label)
    TextView tvManagerLabel;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tfl_label)
    TagFlowLayout tflLabel;
    @BindView(R.id.tv_group_more)
    TextView tvGroupMore;
    @BindView(R.id.rv_group_users)
    RecyclerView rvGroupUsers;
    @BindView(R.id.tv_look_wechat)
    TextView tvLookWechat;

    /**
     * Created only when the group carries a member list; otherwise it stays null.
     */
    GroupMemberAdapter groupMemberAdapter;


    /**
     * Comes from the arguments, then is changed in place by the result handlers and by the circle
     * event.
     */
    private GroupInfo groupInfo;
    private TagGroupLabelAdapter mTagGroupLabelAdapter;
    /**
     * Edit mode for the label flow; it is toggled only in setLabelStatus and handed to every new
     * label adapter.
     */
    private boolean isEdit = false;

    /**
     * Each request code here equals its result code, so a called activity must set the matching
     * value for its result to be handled.
     */
    public static final int WECHAT_REQUEST_CODE = 10002;
    public static final int WECHAT_RESULT_CODE = 10002;

    public static final int EDIT_REQUEST_CODE = 10001;
    public static final int EDIT_RESULT_CODE = 10001;

    public static final int DISSOLVE_REQUEST_CODE = 10003;
    public static final int DISSOLVE_RESULT_CODE = 10003;

    public static final int LABEL_REQUEST_CODE = 10004;
    public static final int LABEL_RESULT_CODE = 10004;

    /**
     * DeleteGroupMemberFragment sets this result code when it finishes after removing members.
     */
    public static final int DELETE_REQUEST_CODE = 10006;
    public static final int DELETE_RESULT_CODE = 10006;
    @BindView(R.id.tv_no_tag)
    TextView tvNoTag;

    public GroupDetailsFragment() {
        // The presenter is built with this view; mPresenter is only assigned in setPresenter.
        new GroupDetailsPresenter(this);
    }

    public static GroupDetailsFragment getInstance(GroupInfo groupInfo) {
        GroupDetailsFragment groupFragment = new GroupDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupInfo", groupInfo);
        groupFragment.setArguments(bundle);
        return groupFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.group_details_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            groupInfo = (GroupInfo) bundle.getSerializable("groupInfo");
        }


        tvGroupName.setOnClickListener(this);
        tvGroupMore.setOnClickListener(this);
        tvManagerLabel.setOnClickListener(this);
        llShare.setOnClickListener(this);
        tvLookWechat.setOnClickListener(this);
        tvNoTag.setOnClickListener(this);

        if (groupInfo != null) {
            tvGroupName.setText(groupInfo.group_name);
            // Labels and members both live in the nested groupInfo; when it is null, neither the
            // label flow nor the member grid is filled.
            if (groupInfo.groupInfo != null) {
                loadLableInfo();
                List<UserInfo> shareUser = groupInfo.groupInfo.groupUsers;
                if (shareUser != null) {

                    // The adapter gets a copy of the member list. Removals in onActivityResult
                    // edit the group's own list and then pass a fresh copy through setData.
                    ArrayList<UserInfo> temp = new ArrayList<>();
                    temp.addAll(shareUser);

                    groupMemberAdapter = new GroupMemberAdapter(getActivity(),
                            temp,groupInfo.id,groupInfo.own == 1);
                    groupMemberAdapter.setOnAddDeleteMemberClickListener(this);
                    rvGroupUsers.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                    rvGroupUsers.addItemDecoration(new SimpleItemDecoration(ContextCompat.getColor(getActivity(), R.color.white),
                            DensityUtil.dip2px(getActivity(), 15), DensityUtil.dip2px(getActivity(), 15)));
                    rvGroupUsers.setAdapter(groupMemberAdapter);
                }
                // The "more" link appears only above 25 members: 26 members show it, while 25 or
                // fewer, or no list at all, hide it.
                if (shareUser != null && shareUser.size() > 25) {
                    tvGroupMore.setVisibility(View.VISIBLE);
                } else {
                    tvGroupMore.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Keeps only checked labels. A null input gives null, which loadLableInfo treats like an empty
     * result, and no checked labels give an empty list.
     */
    private List<LabelInfo> getShareLabel(List<LabelInfo> labelInfos) {
        List<LabelInfo> temp = null;
        if (labelInfos == null) return temp;
        else temp = new ArrayList<>();
        for (int i = 0; i < labelInfos.size(); i++) {
            LabelInfo labelInfo = labelInfos.get(i);
            if (labelInfo.isChecked) {
                temp.add(labelInfo);
            }
        }
        return temp;
    }

    @Override
    public void onClick(View v) {
        // Both the manage-label text and the no-tag prompt open the same label picker.
        switch (v.getId()) {
            case R.id.tv_group_name:
                loadToEditGroup();
                break;
            case R.id.tv_manager_label:
                loadToShareGroupLabel();
                break;
            case R.id.ll_share://分享群
                loadToShareDetails();
                break;
            case R.id.tv_group_more:
                showAllMember();
                break;
            case R.id.tv_look_wechat:
                lookWechat();
                break;
            case R.id.tv_no_tag:
                loadToShareGroupLabel();
                break;
        }
    }

    private void lookWechat() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), FriendGroupActivity.class);
        intent.putExtra("circleId", groupInfo.id);
        intent.putExtra("circleName", groupInfo.group_name);
        startActivity(intent);
    }

    private void loadToShareGroupLabel() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShareGroupLabelActivity.class);
        // The cast selects the Serializable overload of putExtra, so at runtime the label list
        // must be a Serializable implementation.
        intent.putExtra("labelInfos", (Serializable) groupInfo.groupInfo.shareLabel);
        intent.putExtra("groupId", groupInfo.id);

        // The picker's result replaces shareLabel in the LABEL branch of onActivityResult.
        startActivityForResult(intent, LABEL_REQUEST_CODE);
    }


    /**
     * Entering edit mode shows the full label list so any label can be toggled. Leaving it sends
     * an update only if the adapter saw a change, then shows the checked labels alone.
     */
    private void setLabelStatus() {

        isEdit = !isEdit;
        mTagGroupLabelAdapter.setIsEdit(isEdit);
        if (isEdit) {

            tvManagerLabel.setText(R.string.save);
            mTagGroupLabelAdapter = new TagGroupLabelAdapter(groupInfo.groupInfo.shareLabel, getActivity(), isEdit);
            tflLabel.setAdapter(mTagGroupLabelAdapter);
            // The change flag is reset so that only edits made in this session trigger
            // updateShareLabel.
            mTagGroupLabelAdapter.setHasUpdateShareLabel(false);
        } else {
            if (mTagGroupLabelAdapter.hasUpdateShareLabel()) {
                updateShareLabel();
            }
            tvManagerLabel.setText(R.string.manager);
            mTagGroupLabelAdapter = new TagGroupLabelAdapter(getShareLabel(groupInfo.groupInfo.shareLabel), getActivity(), isEdit);
            tflLabel.setAdapter(mTagGroupLabelAdapter);
        }
    }

    //更新群标签
    private void updateShareLabel() {

        // For example, checked labels 3 and 5 build "3,5,", which is trimmed to "3,5". With none
        // checked, an empty string is sent, clearing all share labels.
        String label_ids = "";
        int count = groupInfo.groupInfo.shareLabel.size();
        for (int i = 0; i < count; i++) {
            LabelInfo labelInfo = groupInfo.groupInfo.shareLabel.get(i);
            if (labelInfo.isChecked) {
                label_ids += labelInfo.label_id + ",";
            }
        }

        if (!TextUtils.isEmpty(label_ids)) label_ids = label_ids.substring(0, label_ids.length() - 1);

        // The outcome arrives in onUpdateGroupLabelSuccess or onUpdateGroupLabelFails.
        mPresenter.updateGroupLabel(new GroupLabelsUpdateRequest(groupInfo.id, label_ids));


    }


    /**
     * 修改群名称
     */
    private void loadToEditGroup() {
        // Only the owner may rename the group; anyone else gets a toast and nothing opens.
        if (groupInfo.own == 1) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ModifyGroupNameActivity.class);
            intent.putExtra("groupId", groupInfo.id);
            intent.putExtra("groupName", groupInfo.group_name);
            // openCircle is sent as 1 or 0 and is kept current by onCircleOpenOrCloseEvent.
            intent.putExtra("isAsynWeChat", groupInfo.groupInfo.openCircle ? 1 : 0);
            startActivityForResult(intent, EDIT_REQUEST_CODE);
            getActivity().overridePendingTransition(-1, -1);
        } else {
            ToastUtils.show(getActivity(), "您不是群主没有权限修改组名！");
        }
    }


    private void loadToGroupUsers() {
        GroupMembersActivity.startActivity(getActivity(), groupInfo.id, 0);
    }

    private void showAllMember() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), GroupMemberActivity.class);
        intent.putExtra("userInfos", groupInfo.groupInfo.groupUsers);
        intent.putExtra("groupId", groupInfo.id);
        startActivityForResult(intent, 1000);
    }

    //加载群标签
    private void loadLableInfo() {
        // The flow shows only checked labels; the full list is used only in edit mode.
        List<LabelInfo> shareLabels = getShareLabel(groupInfo.groupInfo.shareLabel);
        // With no checked labels, the flow is hidden and tv_no_tag invites the user to add some.
        // Otherwise tv_no_tag offers more categories, and both lead to the label picker.
        if (shareLabels == null || shareLabels.isEmpty()) {
            tflLabel.setVisibility(View.GONE);
            tvNoTag.setVisibility(View.VISIBLE);
            tvNoTag.setText("暂无分享分类，点击添加");
        } else {
            tflLabel.setVisibility(View.VISIBLE);
            tvNoTag.setVisibility(View.VISIBLE);
            tvNoTag.setText("点击查看更多分类");
        }
        mTagGroupLabelAdapter = new TagGroupLabelAdapter(shareLabels, getActivity(), isEdit);
        tflLabel.setAdapter(mTagGroupLabelAdapter);
    }

    private void loadToShareDetails() {
        // A leading slash is dropped before the fixed base is prepended, so "/abc" and "abc" give
        // the same link.
        String url = groupInfo.short_url;

        if (url.startsWith("/")) {
            url = url.substring(1);
        }

        url = "http://www.share.example/" + url;

        ShareParamsInfo shareParamsInfo = new ShareParamsInfo();
        shareParamsInfo.setTitle("群组分享");
        shareParamsInfo.setSharePath(url);
        shareParamsInfo.setWithText("好友分享了群组，快来加入吧！");
        shareParamsInfo.setImageResource(R.drawable.logo);
        shareParamsInfo.setShareType(ShareParamsInfo.ShareType.URL);
        Intent intent = new Intent();
        intent.setClass(getActivity(), GroupShareActivity.class);
        intent.putExtra("shareInfo", shareParamsInfo);
        // The share screen is opened with the dissolve request code, so a DISSOLVE_RESULT_CODE
        // coming back from it finishes the host activity.
        startActivityForResult(intent, DISSOLVE_REQUEST_CODE);
        getActivity().overridePendingTransition(-1, -1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A matching edit result must carry a data intent holding the new name.
        if (EDIT_REQUEST_CODE == requestCode && resultCode == EDIT_RESULT_CODE) {
            groupInfo.group_name = data.getStringExtra("groupName");
            tvGroupName.setText(groupInfo.group_name);
        }

        if (DISSOLVE_REQUEST_CODE == requestCode && resultCode == DISSOLVE_RESULT_CODE) {
            getActivity().finish();
        }

        if (LABEL_REQUEST_CODE == requestCode && resultCode == LABEL_RESULT_CODE) {
            List<LabelInfo> labelInfos = (List<LabelInfo>) data.getSerializableExtra("labelInfos");
            // The picker's list replaces the labels wholesale, and the flow and no-tag prompt are
            // rebuilt from it.
            groupInfo.groupInfo.shareLabel = labelInfos;
            loadLableInfo();
        }

        if (DELETE_REQUEST_CODE == requestCode && resultCode == DELETE_RESULT_CODE) {
            ArrayList<UserInfo> userInfos = (ArrayList<UserInfo>) data.getSerializableExtra("userInfos");
            // With no returned list, the method returns before the GroupListModel event is sent.
            if (userInfos == null) {
                return;
            }

            // The returned users are deserialized copies, so the group's own UserInfo objects with
            // matching user_id are collected. removeAll then targets the very objects held in
            // groupUsers.
            List<UserInfo> userInfoList = new ArrayList<>();

            for (int i = 0; i < userInfos.size(); i++) {
                UserInfo userInfo = userInfos.get(i);
                List<UserInfo> groupUsers = groupInfo.groupInfo.groupUsers;
                for (int j = 0; j < groupUsers.size(); j++) {
                    UserInfo temp = groupUsers.get(j);
                    if (temp.user_id.equals(userInfo.user_id)) {
                        userInfoList.add(temp);
                    }
                }
            }

            groupInfo.groupInfo.groupUsers.removeAll(userInfoList);

            ArrayList<UserInfo> temp = new ArrayList<>();
            temp.addAll(groupInfo.groupInfo.groupUsers);
            // The adapter gets a fresh copy, so it keeps no shared reference to groupUsers.
            groupMemberAdapter.setData(temp);
        }

        // Sent after every result that reaches this line, even one with an unrelated request code,
        // so the group list reloads.
        EventBusUtil.sendEvent(new GroupListModel());
    }

    @Override
    public void setPresenter(GroupDetailsContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onUpdateGroupLabelSuccess() {
        ToastUtils.show(getActivity(), "分类更新成功！");
        // The group list is told to reload, since the group's labels changed.
        EventBusUtil.sendEvent(new GroupListModel());
    }

    @Override
    public void onUpdateGroupLabelFails(String messge, Integer code) {
        ToastUtils.show(getActivity(), messge);
    }

    @Override
    public void onAddMemberClick() {

        // Add member is started without a result, so this grid is not updated after adding.
        Intent intent = new Intent();
        intent.setClass(getActivity(),AddGroupMemberActivity.class);
        intent.putExtra("groupId",groupInfo.id);
        startActivity(intent);
    }

    @Override
    public void onDeleteMemberClick() {
        Intent intent = new Intent();
        intent.setClass(getActivity(),DeleteGroupMemberActivity.class);
        intent.putExtra("groupId",groupInfo.id);
        startActivityForResult(intent, DELETE_REQUEST_CODE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleOpenOrCloseEvent(CircleOpenOrCloseModel circleOpenOrCloseModel){

        // Only events for this group change the flag; the ids are compared with equals.
        if(circleOpenOrCloseModel.groupId.equals(groupInfo.id)){
            groupInfo.groupInfo.openCircle = circleOpenOrCloseModel.isOpenCircle;
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true opts the fragment into event-bus registration, which
        // onCircleOpenOrCloseEvent needs to receive events.
        return true;
    }
}
