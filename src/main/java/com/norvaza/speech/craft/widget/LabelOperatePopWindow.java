/*
 * Shows a drop-down menu of actions for one label and carries them out. show stores the label and
 * displays the popup, and one shared click listener sends each item to its action. The actions
 * are: view details in another popup, open the edit or share screen with the label as an extra, or
 * ask LabelOperatePresenter to delete or reorder the label. The presenter reports back through the
 * onDelete and onSort callbacks. On success they post a LabelChangeEvent; on failure they toast
 * the message. Every action reads mLabelInfo at click time, so it applies to the label passed to
 * the latest show.
 */
package com.norvaza.speech.craft.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.request.DeleteLabelRequest;
import com.norvaza.speech.craft.bean.request.SortLabelRequest;
import com.norvaza.speech.craft.event.LabelChangeEvent;
import com.norvaza.speech.craft.ui.home.activity.AddLabelActivity;
import com.norvaza.speech.craft.ui.home.activity.ShareLabelActivity;

public class LabelOperatePopWindow
        implements LabelOperateContact.View {

    /**
     * Passed to the popup only when the popup is built on the first show, so setOnDismissListener
     * must be called before that to take effect.
     */
    private PopupWindow.OnDismissListener listener;
    private PopupWindow headPopupWindow = null;
    private View showPupView = null;
    private View tvViewSpeech;
    private View tvModifySpeech;
    private View tvDeleteSpeech;
    private View tvTopSpeech;
    private View tvUpSpeech;
    private View tvDownSpeech;
    private View tvBottomSpeech;
    private View tvShareSpeech;

    private Activity activity = null;
    private LabelInfo mLabelInfo;
    private LabelOperatePresenter mLabelOperatePresenter;

    public LabelOperatePopWindow(Activity activity) {
        this.activity = activity;
        // The presenter keeps this view and, in its own constructor, already registers itself here
        // through setPresenter.
        setPresenter(new LabelOperatePresenter(this));
    }

    /**
     * The popup and its views are built on the first call only. Later calls reuse them, replace
     * mLabelInfo, which every menu action reads, and set the share item for it.
     */
    public void show(LabelInfo labelInfo,
                     View anchor) {
        mLabelInfo = labelInfo;
        if(null == headPopupWindow) {
            showPupView = LayoutInflater.from(activity).inflate(
                    R.layout.label_operate_pop, null);
            headPopupWindow = new PopupWindow(showPupView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // An empty background drawable, together with outside-touchable and focusable, lets a
            // touch outside the popup or the back key dismiss it.
            headPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            headPopupWindow.setOutsideTouchable(true);
            headPopupWindow.setTouchable(true);
            headPopupWindow.setFocusable(true);
            headPopupWindow.update();
            headPopupWindow.setOnDismissListener(listener);
            headPopupWindow.setAnimationStyle(R.style.PopWindowAnim);
            // findviewId
            showPupView.setFocusableInTouchMode(true);

            tvViewSpeech = showPupView.findViewById(R.id.tv_view_speech);
            tvModifySpeech = showPupView.findViewById(R.id.tv_modify_speech);
            tvDeleteSpeech = showPupView.findViewById(R.id.tv_delete_speech);
            tvTopSpeech = showPupView.findViewById(R.id.tv_top_speech);
            tvUpSpeech = showPupView.findViewById(R.id.tv_up_speech);
            tvDownSpeech = showPupView.findViewById(R.id.tv_down_speech);
            tvBottomSpeech = showPupView.findViewById(R.id.tv_bottom_speech);
            tvShareSpeech = showPupView.findViewById(R.id.tv_share_speech);
            tvViewSpeech.setOnClickListener(onClickListener);
            tvModifySpeech.setOnClickListener(onClickListener);
            tvDeleteSpeech.setOnClickListener(onClickListener);
            tvTopSpeech.setOnClickListener(onClickListener);
            tvUpSpeech.setOnClickListener(onClickListener);
            tvDownSpeech.setOnClickListener(onClickListener);
            tvBottomSpeech.setOnClickListener(onClickListener);
            tvShareSpeech.setOnClickListener(onClickListener);
        }
        // Evaluated on every show, so sharing follows the label now shown.
        if(mLabelInfo.label_own == 1) {
            tvShareSpeech.setVisibility(View.VISIBLE);
        } else {
            tvShareSpeech.setVisibility(View.GONE);
        }
        // The y offset of -50 px lifts the popup 50 px above its default position directly below
        // the anchor.
        headPopupWindow.showAsDropDown(anchor,0,-50);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listenerOnDismissListener) {
        listener = listenerOnDismissListener;
    }

    /**
     * One listener serves all eight items and switches on the clicked view's id. The popup is
     * dismissed after any click, even for an unknown id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_view_speech:
                    // A new details popup is built on each click rather than reused.
                    LabelDetailsPopWindow labelDetailsPopWindow
                            = new LabelDetailsPopWindow(activity);
                    labelDetailsPopWindow.show(mLabelInfo);
                    break;
                case R.id.tv_modify_speech:
                    loadToModifyLabel();
                    break;
                case R.id.tv_delete_speech:
                    deleteLabel();
                    break;
                // The four ordering items differ only in the direction string sent to the server:
                // top, up, down or bottom.
                case R.id.tv_top_speech:
                    sortLabel("top");
                    break;
                case R.id.tv_up_speech:
                    sortLabel("up");
                    break;
                case R.id.tv_down_speech:
                    sortLabel("down");
                    break;
                case R.id.tv_bottom_speech:
                    sortLabel("bottom");
                    break;
                case R.id.tv_share_speech:
                    shareLabel();
                    break;
                default:
                    break;
            }
            headPopupWindow.dismiss();
        }
    };

    @Override
    public void setPresenter(LabelOperateContact.Presenter presenter) {
        // The cast assumes a LabelOperatePresenter; any other Contact.Presenter implementation
        // would throw ClassCastException here.
        mLabelOperatePresenter = (LabelOperatePresenter) presenter;
    }

    // 修改标签
    private void loadToModifyLabel() {
        Intent intent = new Intent();
        intent.setClass(activity, AddLabelActivity.class);
        // The label travels under the key labelInfo, which the receiving activity reads by the
        // same key.
        intent.putExtra("labelInfo",mLabelInfo);
        activity.startActivity(intent);
    }

    // 删除标签
    private void deleteLabel() {
        // Deletion waits for the positive button of a confirmation dialog, which warns that
        // everything under the label is deleted too and cannot be restored. Only the positive
        // button gets a listener here, so no request is sent otherwise.
        final AlertDialog alertDialog = new AlertDialog(activity,
                "确定要删除？",
                "删除分类将删除分类下的所有话术,删除后不可恢复！",
                true,
                true);
        alertDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // label_id is read when the button is pressed, so it belongs to the label of the
                // latest show.
                mLabelOperatePresenter.deleteLabel(
                        new DeleteLabelRequest(mLabelInfo.label_id));
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    // 分享标签
    private void shareLabel() {
        Intent intent = new Intent();
        intent.setClass(activity, ShareLabelActivity.class);
        intent.putExtra("labelInfo", mLabelInfo);
        activity.startActivity(intent);
    }

    // 顺序
    private void sortLabel(String direct) {
        // Only the label id and direction are sent; the popup keeps no order itself, and a success
        // only posts LabelChangeEvent.
        mLabelOperatePresenter.sortLabel(
                new SortLabelRequest(mLabelInfo.label_id,direct));
    }

    @Override
    public void onDeleteLabelSuccess() {
        // The event carries no data, only the fact that labels changed.
        EventBusUtil.sendEvent(new LabelChangeEvent());
    }

    @Override
    public void onDeleteLabelFails(String messge, Integer code) {
        // The error code is ignored; only the message is shown.
        ToastUtils.show(activity, messge);
    }

    @Override
    public void onSortLabelSuccess() {
        EventBusUtil.sendEvent(new LabelChangeEvent());
    }

    @Override
    public void onSortLabelFails(String messge, Integer code) {
        ToastUtils.show(activity, messge);
    }
}
