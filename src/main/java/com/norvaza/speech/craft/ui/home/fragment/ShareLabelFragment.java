/*
 * Lets the user keep one label private or share it with some of their own groups. The label
 * arrives as a serialized argument, and initView sets the radio state from its label_status,
 * builds a checkable group list, and asks the presenter for the user's groups. Groups that already
 * hold this label as shared and checked come back preselected. shareLabelToGroup, called from
 * outside, sends either an unshare request or a share request with the selected group ids. On
 * success it broadcasts a LabelChangeEvent and finishes the host activity.
 */
package com.norvaza.speech.craft.ui.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.ShareGroupAdapter;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.request.ShareLabelToGroupRequest;
import com.norvaza.speech.craft.bean.request.UnShareLabelToGroupRequest;
import com.norvaza.speech.craft.event.LabelChangeEvent;
import com.norvaza.speech.craft.ui.home.contact.ShareLabelContact;
import com.norvaza.speech.craft.ui.home.presenter.ShareLabelPresenter;
import com.norvaza.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareLabelFragment extends BaseFragment<ShareLabelContact.Presenter> implements ShareLabelContact.View ,View.OnClickListener {

    @BindView(R.id.tv_label_name)
    TextView tvLabelName;

    @BindView(R.id.rv_share_user)
    RecyclerView rvShareUser;

    @BindView(R.id.ll_share)
    LinearLayout llShare;

    @BindView(R.id.rg_share_label)
    RadioGroup rgShareLabel;

    @BindView(R.id.rb_keep_private)
    RadioButton rbKeepPrivate;

    @BindView(R.id.rb_share_public)
    RadioButton rbSharePublic;

    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;


    /**
     * The label being edited, read from the arguments in initView. Later code dereferences it
     * without a check, so the fragment must be created through getInstance with a label.
     */
    private LabelInfo mLabelInfo;
    /**
     * Handed to the adapter at construction. It is only cleared and refilled in place, never
     * reassigned.
     */
    private List<GroupInfo> mGroupInfos = new ArrayList<>();
    private ShareGroupAdapter mShareGroupAdapter;

    /**
     * Stores the label as a Serializable under "labelInfo", the key that initView reads back.
     */
    public static ShareLabelFragment getInstance(LabelInfo labelInfo) {
        ShareLabelFragment mShareLabelFragment = new ShareLabelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("labelInfo", labelInfo);
        mShareLabelFragment.setArguments(bundle);
        return mShareLabelFragment;
    }

    /**
     * mPresenter is assigned only in setPresenter, so the presenter call at the end of initView
     * depends on that having happened first.
     */
    public ShareLabelFragment() {
        new ShareLabelPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_label;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        Bundle mBun = getArguments();
        if (null != mBun) {
            mLabelInfo = (LabelInfo) mBun.getSerializable("labelInfo");
        }
        // A label_status of 1 shows the group panel with the public option checked. Any other
        // status, or a missing label, hides the panel with GONE and checks the private option.
        if (null != mLabelInfo && mLabelInfo.label_status == 1) {
            llShare.setVisibility(View.VISIBLE);
            rbSharePublic.setChecked(true);
        } else {
            llShare.setVisibility(View.GONE);
            rbKeepPrivate.setChecked(true);
        }


        // This listener is attached after the initial setChecked above, so that initial state does
        // not trigger it. Choosing private here hides the panel with INVISIBLE, which keeps its
        // space, unlike the GONE used at start.
        rgShareLabel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_keep_private:
                        llShare.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rb_share_public:
                        llShare.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        tvLabelName.setText(mLabelInfo.label_name);

        rvShareUser.setLayoutManager(new LinearLayoutManager(getActivity()));
        mShareGroupAdapter = new ShareGroupAdapter(getActivity(), mGroupInfos);
        rvShareUser.setAdapter(mShareGroupAdapter);

        // Tapping a row flips that group's selection, redraws only that row, and then re-derives
        // the select-all box from all rows.
        mShareGroupAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GroupInfo mGroupInfo = mGroupInfos.get(position);
                mGroupInfo.isSelected = !mGroupInfo.isSelected;
                mShareGroupAdapter.notifyItemChanged(position);
                changeSelectAllOrNot();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // A click listener is used rather than a checked-change listener. This way, the setChecked
        // call in changeSelectAllOrNot does not cascade into selecting or clearing every row.
        cbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectAllOrNot(cbSelectAll.isChecked());
            }
        });

        // Groups arrive later through onGetOwnGroupsSuccess or onGetOwnGroupFails.
        mPresenter.getOwnGroups();
    }

    @Override
    public void setPresenter(ShareLabelContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Applies one selection state to every group and refreshes the list. With no groups, nothing
     * changes.
     */
    private void setSelectAllOrNot(boolean isChecked) {
        for (int i = 0; i < mGroupInfos.size(); i++) {
            GroupInfo mGroupInfo = mGroupInfos.get(i);
            mGroupInfo.isSelected = isChecked;
            mShareGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The box ends up checked only if no group is unselected. For example, three groups with one
     * unselected give false. An empty list leaves isSelectedAll true, so the box becomes checked.
     */
    private void changeSelectAllOrNot() {
        boolean isSelectedAll = true;
        for (int i = 0; i < mGroupInfos.size(); i++) {
            GroupInfo mGroupInfo = mGroupInfos.get(i);
            if (!mGroupInfo.isSelected) {
                isSelectedAll = false;
            }
        }
        cbSelectAll.setChecked(isSelectedAll);
    }

    @Override
    public void onGetOwnGroupsSuccess(List<GroupInfo> groupInfos) {
        for (int i = 0; i < groupInfos.size(); i++) {
            GroupInfo mGroupInfo = groupInfos.get(i);
            List<LabelInfo> labelInfos = mGroupInfo.groupInfo.shareLabel;
            for (int j = 0; j < labelInfos.size(); j++) {
                LabelInfo sharedLabel = labelInfos.get(j);
                // equals is called on the group entry's label_id, so those ids must be non-null.
                if (sharedLabel.label_id.equals(mLabelInfo.label_id)) {
                    if (sharedLabel.label_status == 1 && sharedLabel.isChecked) {
                        mGroupInfo.isSelected = true;
                    }
                }
            }
        }
        mGroupInfos.clear();
        mGroupInfos.addAll(groupInfos);
        mShareGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetOwnGroupFails(int code, String message) {
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void onShareLabelToGroupSuccess() {
        // On success, other screens are notified over the event bus, a toast is shown, and the
        // host activity closes. The failure callbacks only show the server message and leave the
        // screen open.
        EventBusUtil.sendEvent(new LabelChangeEvent());
        ToastUtils.show(getActivity(), "分享分类成功！");
        getActivity().finish();
    }

    @Override
    public void onShareLabelToGroupFails(int code, String message) {
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void onUnShareLabelSuccess() {
        EventBusUtil.sendEvent(new LabelChangeEvent());
        ToastUtils.show(getActivity(), "取消分享分类！");
        getActivity().finish();
    }

    @Override
    public void onunShareLabelFails(int code, String message) {
        ToastUtils.show(getActivity(), message);
    }

    /**
     * The host calls this to submit. With private checked, the whole label is unshared and no
     * group ids are needed. Otherwise the ids of the selected groups are joined, each followed by
     * a comma, so ids 3 and 7 give "3,7,". With no selection the string stays empty, and only a
     * toast asking for a group is shown; no request is sent.
     */
    public void shareLabelToGroup() {
        if (rbKeepPrivate.isChecked()) {
            mPresenter.unShareLabel(new UnShareLabelToGroupRequest(mLabelInfo.label_id));
        } else {
            String groupIds = "";
            for (int i = 0; i < mGroupInfos.size(); i++) {
                GroupInfo mGroupInfo = mGroupInfos.get(i);
                if (mGroupInfo.isSelected) {
                    groupIds = groupIds + mGroupInfo.id + ",";
                }
            }
            if (!TextUtils.isEmpty(groupIds)) {
                // drop the trailing comma
                groupIds = groupIds.substring(0, groupIds.length() - 1);
                mPresenter.shareLabelToGroup(new ShareLabelToGroupRequest(mLabelInfo.label_id, groupIds));
            } else {
                ToastUtils.show(getActivity(), "请选择分享群组！");
            }
        }
    }
}
