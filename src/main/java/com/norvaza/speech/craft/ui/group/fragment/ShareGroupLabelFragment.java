/*
 * Fragment that lists a group's shareable labels in three sections (text, image and file) and
 * saves the checked ones. getInstance serializes the label list and group id. initView reads them
 * back and filters the list by content type into the three lists handed to ShareLabelAdapter.
 * updateShareLabel is called from outside the fragment and sends the checked label ids through the
 * presenter. On success, the full label list goes back to the host activity's caller with
 * LABEL_RESULT_CODE.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.ShareLabelAdapter;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.request.GroupLabelsUpdateRequest;
import com.norvaza.speech.craft.model.GroupListModel;
import com.norvaza.speech.craft.ui.group.contact.GroupDetailsContact;
import com.norvaza.speech.craft.ui.group.presenter.GroupDetailsPresenter;
import com.norvaza.speech.craft.ui.home.fragment.SpeechForm;
import com.norvaza.speech.craft.widget.touch.DefaultItemDecoration;
import com.norvaza.widget.LoadingDialogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareGroupLabelFragment extends BaseFragment<GroupDetailsContact.Presenter> implements GroupDetailsContact.View {

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    private List<LabelInfo> mTextLabelInfos = null;
    private List<LabelInfo> mImageLabelInfos = null;
    private List<LabelInfo> mFileLabelInfos = null;
    ArrayList<LabelInfo> mShareLabels;
    ShareLabelAdapter shareLabelAdapter = null;
    private String mGroupId;

    public static ShareGroupLabelFragment getInstance(List<LabelInfo> labelInfos, String groupId) {
        ShareGroupLabelFragment fragment = new ShareGroupLabelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("labelInfos", (Serializable) labelInfos);
        bundle.putString("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * mPresenter is set only through setPresenter; the presenter built here is not stored by this
     * constructor.
     */
    public ShareGroupLabelFragment() {
        new GroupDetailsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_group_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The section lists hold the same LabelInfo objects as this list. Any isChecked change
            // made on a section item is therefore seen by updateShareLabel.
            mShareLabels = (ArrayList) bundle.getSerializable("labelInfos");
            mGroupId = bundle.getString("groupId");
        }
        mTextLabelInfos = getTypeLabel(SpeechForm.TextSpeech);
        mImageLabelInfos = getTypeLabel(SpeechForm.ImgSpeech);
        mFileLabelInfos = getTypeLabel(SpeechForm.FileSpeech);
        shareLabelAdapter = new ShareLabelAdapter(getActivity(), mTextLabelInfos, mImageLabelInfos, mFileLabelInfos);
        rvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvData.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(getActivity(), R.color.divider_gray)));
        rvData.setAdapter(shareLabelAdapter);
    }

    /**
     * Returns null when there are no labels. Otherwise it returns a list, possibly empty, in input
     * order, keeping items whose content_type equals speechForm.toInteger().
     */
    private List<LabelInfo> getTypeLabel(SpeechForm speechForm) {
        List<LabelInfo> labelInfos = null;
        if (mShareLabels == null) {
            return labelInfos;
        }
        int c = mShareLabels.size();
        labelInfos = new ArrayList<>();
        LabelInfo labelInfo = null;
        for (int i = 0; i < c; i++) {
            labelInfo = mShareLabels.get(i);
            if (labelInfo.getContent_type() == speechForm.toInteger()) {
                labelInfos.add(labelInfo);
            }
        }
        return labelInfos;
    }

    /**
     * Joins the ids of the checked labels with commas. For example, checked ids 3 and 7 build
     * "3,7," and the last comma is cut, giving "3,7". With none checked, an empty string is sent.
     */
    public void updateShareLabel() {
        String label_ids = "";
        int c = mShareLabels.size();
        LabelInfo labelInfo = null;
        for (int i = 0; i < c; i++) {
            labelInfo = mShareLabels.get(i);
            if (labelInfo.isChecked) {
                label_ids = label_ids + labelInfo.label_id + ",";
            }
        }
        if (!TextUtils.isEmpty(label_ids)) {
            label_ids = label_ids.substring(0, label_ids.length() - 1);
        }
        // The loading dialog is dismissed in both the success and the failure callback.
        LoadingDialogUtil.showLoading(getActivity());
        mPresenter.updateGroupLabel(new GroupLabelsUpdateRequest(mGroupId, label_ids));
    }

    @Override
    public void setPresenter(GroupDetailsContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onUpdateGroupLabelSuccess() {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(getActivity(), "分类更新成功！");
        EventBusUtil.sendEvent(new GroupListModel());
        Intent intent = new Intent();
        // Returns the same list, with its current isChecked flags, so the caller can refresh
        // without reloading.
        intent.putExtra("labelInfos", mShareLabels);
        getActivity().setResult(GroupDetailsFragment.LABEL_RESULT_CODE, intent);
        getActivity().finish();
    }

    @Override
    public void onUpdateGroupLabelFails(String messge, Integer code) {
        // On failure the fragment stays open with the checks unchanged, and the error code is not
        // used.
        LoadingDialogUtil.disDialog();
        ToastUtils.show(getActivity(), messge);
    }
}
