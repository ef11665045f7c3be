/*
 * Shows a centered action popup for one speech with view, edit, delete and four reordering
 * actions. show() stores the speech and builds the popup on the first call only; each click runs
 * the matching action and then dismisses the popup. View and edit open activities with the speech
 * as the "speechInfo" extra, while delete and reorder go through SpeechOperatePresenter, whose
 * success callbacks post a SpeechChangeEvent on the event bus.
 */
package com.norvaza.speech.craft.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.request.DeleteSpeechRequest;
import com.norvaza.speech.craft.bean.request.SortSpeechRequest;
import com.norvaza.speech.craft.event.SpeechChangeEvent;
import com.norvaza.speech.craft.ui.home.activity.AddSpeechActivity;
import com.norvaza.speech.craft.ui.home.activity.SpeechViewActivity;

public class SpeechDetailsOperatePopWindow implements SpeechOperateContact.View {
    private PopupWindow headPopupWindow = null;
    private View showPupView = null;
    private Activity activity = null;
    private View tvViewSpeech;
    private View tvModifySpeech;
    private View tvDeleteSpeech;
    private View tvTopSpeech;
    private View tvUpSpeech;
    private View tvDownSpeech;
    private View tvBottomSpeech;
    private SpeechInfo mSpeechInfo;
    /**
     * Caller's dismiss listener; it is read only when the popup is built during the first show(),
     * so it has to be set before that call to take effect.
     */
    private PopupWindow.OnDismissListener listener;
    private SpeechOperatePresenter mSpeechOperatePresenter;

    /**
     * The presenter's constructor also calls setPresenter(this) on this view, so both assignments
     * store the same presenter.
     */
    public SpeechDetailsOperatePopWindow(Activity activity) {
        this.activity = activity;
        setPresenter(new SpeechOperatePresenter(this));
    }

    public void show(SpeechInfo speechInfo) {
        // Stored on every call, null included, so the actions work on the speech passed to the
        // latest show().
        this.mSpeechInfo = speechInfo;
        if (headPopupWindow == null) {
            showPupView = LayoutInflater.from(activity).inflate(R.layout.speech_details_operate_pop, null);
            // Wraps its content in both directions; this popup does not change the activity's
            // background alpha.
            headPopupWindow = new PopupWindow(showPupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            headPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            headPopupWindow.setOutsideTouchable(true);
            headPopupWindow.setTouchable(true);
            headPopupWindow.setFocusable(true);
            headPopupWindow.update();
            headPopupWindow.setOnDismissListener(listener);
            // 动画
            headPopupWindow.setAnimationStyle(R.style.PopWindowAnim);
            showPupView.setFocusableInTouchMode(true);
            tvViewSpeech = showPupView.findViewById(R.id.tv_view_speech);
            tvModifySpeech = showPupView.findViewById(R.id.tv_modify_speech);
            tvDeleteSpeech = showPupView.findViewById(R.id.tv_delete_speech);
            tvTopSpeech = showPupView.findViewById(R.id.tv_top_speech);
            tvUpSpeech = showPupView.findViewById(R.id.tv_up_speech);
            tvDownSpeech = showPupView.findViewById(R.id.tv_down_speech);
            tvBottomSpeech = showPupView.findViewById(R.id.tv_bottom_speech);
            tvViewSpeech.setOnClickListener(new SpeechOperatePopOnClickListener());
            tvModifySpeech.setOnClickListener(new SpeechOperatePopOnClickListener());
            tvDeleteSpeech.setOnClickListener(new SpeechOperatePopOnClickListener());
            tvTopSpeech.setOnClickListener(new SpeechOperatePopOnClickListener());
            tvUpSpeech.setOnClickListener(new SpeechOperatePopOnClickListener());
            tvDownSpeech.setOnClickListener(new SpeechOperatePopOnClickListener());
            tvBottomSpeech.setOnClickListener(new SpeechOperatePopOnClickListener());
        }
        headPopupWindow.showAtLocation((View) activity
                .getWindow().getDecorView()
                .findViewById(android.R.id.content), Gravity.CENTER, 0,
                0);

    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.listener = listener;
    }


    /**
     * Routes a click by view id; the four sort buttons differ only in the direction string put
     * into the sort request: "top", "up", "down" or "bottom".
     */
    private class SpeechOperatePopOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_view_speech: {
                    viewSpeech();
                    break;
                }
                case R.id.tv_modify_speech: {
                    loadToModifySpeech();
                    break;
                }
                case R.id.tv_delete_speech: {
                    deleteSpeech();
                    break;
                }
                case R.id.tv_top_speech: {
                    sortSpeech("top");
                    break;
                }
                case R.id.tv_up_speech: {
                    sortSpeech("up");
                    break;
                }
                case R.id.tv_down_speech: {
                    sortSpeech("down");
                    break;
                }
                case R.id.tv_bottom_speech: {
                    sortSpeech("bottom");
                    break;
                }
            }
            // Dismissal happens right after dispatch, so the delete dialog and any request started
            // here outlive the popup.
            headPopupWindow.dismiss();
        }
    }

    @Override
    public void setPresenter(SpeechOperateContact.Presenter presenter) {
        // The cast requires a SpeechOperatePresenter; any other Presenter implementation throws
        // ClassCastException.
        mSpeechOperatePresenter = (SpeechOperatePresenter)presenter;
    }

    private void viewSpeech() {
        Intent intent = new Intent();
        // Opens SpeechViewActivity with the stored speech under the "speechInfo" key, the same key
        // the edit action uses for AddSpeechActivity.
        intent.putExtra("speechInfo", mSpeechInfo);
        intent.setClass(activity, SpeechViewActivity.class);
        activity.startActivity(intent);
    }

    private void loadToModifySpeech() {
        Intent intent = new Intent();
        intent.setClass(activity, AddSpeechActivity.class);
        intent.putExtra("speechInfo", mSpeechInfo);
        activity.startActivity(intent);
    }

    /**
     * Asks for confirmation first; only the dialog's positive button sends the delete request,
     * built from mSpeechInfo.id as read at the moment of the press, and then closes the dialog.
     */
    private void deleteSpeech(){
        final AlertDialog alertDialog = new AlertDialog(activity,"确定要删除？","删除后不可恢复！",true,true);
        alertDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpeechOperatePresenter.deleteSpeech(new DeleteSpeechRequest(mSpeechInfo.id));
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * Builds the request from the stored speech's id and label_id plus the direction chosen by the
     * click.
     */
    private void sortSpeech(String direct){
        mSpeechOperatePresenter.sortSpeech(new SortSpeechRequest(mSpeechInfo.id,mSpeechInfo.label_id,direct));
    }

    @Override
    public void onDeleteSpeechSuccess() {
        // Delete and sort report success the same way, with one SpeechChangeEvent sent through
        // EventBusUtil.
        EventBusUtil.sendEvent(new SpeechChangeEvent());
    }

    @Override
    public void onDeleteSpeechFails(String messge, Integer code) {

    }

    @Override
    public void onSortSpeechSuccess() {
        EventBusUtil.sendEvent(new SpeechChangeEvent());
    }

    @Override
    public void onSortSpeechFails(String messge, Integer code) {

    }
}
