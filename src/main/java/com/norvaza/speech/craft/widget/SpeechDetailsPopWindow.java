/*
 * Shows a centered popup with one speech's keywords and content, plus copy and edit actions.
 * show() dims the activity, builds the popup on the first call only, then fills the keyword line
 * and either an image or the content text. Copy puts the content on the clipboard and shows a
 * toast, edit opens AddSpeechActivity with the speech, and every click then dismisses the popup.
 * setCanOperateSpeech shows or hides the action row and the close icon.
 */
package com.norvaza.speech.craft.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvaza.common.utils.AppUtils;
import com.norvaza.common.utils.DensityUtil;
import com.norvaza.common.utils.ImageLoaderUtils;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.ui.home.activity.AddSpeechActivity;
import com.norvaza.speech.craft.ui.home.fragment.SpeechForm;
import com.norvaza.speech.craft.utils.ScreenUtils;

public class SpeechDetailsPopWindow {
    private PopupWindow headPopupWindow = null;
    private View showPupView = null;
    private Activity activity = null;

    private TextView tvContent;
    private ImageView ivContent;
    private View llCopy;
    private View llEdit;
    private SpeechInfo speechInfo;
    /**
     * Caller's dismiss listener, called by the wrapping listener installed in show() after the
     * ScreenUtils handling.
     */
    private PopupWindow.OnDismissListener listener;
    private TextView tvKey;
    private View ivClose;
    private View rlSpeechOperate;

    public SpeechDetailsPopWindow(Activity activity) {
        this.activity = activity;
    }

    public void show(SpeechInfo speechInfo) {
        // Stored even when null, while the views below are refilled only for a non-null speech.
        this.speechInfo = speechInfo;
        ScreenUtils.backgroundAlpha(0.5f, activity);
        if (headPopupWindow == null) {
            showPupView = LayoutInflater.from(activity).inflate(R.layout.speech_details_pop, null);
            // Width is the screen width minus 60dp, e.g. 900 pixels on a 1080-pixel screen where
            // 60dp is 180 pixels.
            headPopupWindow = new PopupWindow(showPupView, ScreenUtils.getScreenWidth(activity) - DensityUtil.dip2px(activity, 60), LinearLayout.LayoutParams.WRAP_CONTENT);
            headPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            headPopupWindow.setOutsideTouchable(true);
            headPopupWindow.setTouchable(true);
            headPopupWindow.setFocusable(true);
            headPopupWindow.update();
            headPopupWindow.setOnDismissListener(listener);
            showPupView.setFocusableInTouchMode(true);
            // A PopupWindow keeps a single dismiss listener, so this one replaces the listener
            // assigned two steps above and calls the caller's listener itself.
            headPopupWindow.setOnDismissListener(new ScreenUtils.PoponDismissListener(activity) {
                @Override
                public void onDismiss() {
                    super.onDismiss();
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });
            ivClose = showPupView.findViewById(R.id.iv_close);
            rlSpeechOperate = showPupView.findViewById(R.id.rl_speech_operate);
            tvKey = (TextView) showPupView.findViewById(R.id.tv_key);
            tvContent = (TextView) showPupView.findViewById(R.id.tv_content);
            llCopy = showPupView.findViewById(R.id.ll_copy);
            llEdit = showPupView.findViewById(R.id.ll_edit);
            ivContent = (ImageView) showPupView.findViewById(R.id.iv_content);
            llCopy.setOnClickListener(new SpeechDetilsPopOnClickListener());
            llEdit.setOnClickListener(new SpeechDetilsPopOnClickListener());
        }
        if (speechInfo != null) {
            tvKey.setText(speechInfo.keywords);
            // Only image speeches show a picture; every other content type, files included, shows
            // the content as plain text.
            if (speechInfo.content_type == SpeechForm.ImgSpeech.toInteger()) {
                ivContent.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                ImageLoaderUtils.loadIntoUseFitWidth(activity, speechInfo.getContent(), ivContent);
            } else {
                ivContent.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(speechInfo.content);
            }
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
     * Shared by the copy and edit rows; the switch on the clicked view id picks the action.
     */
    private class SpeechDetilsPopOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_copy: {
                    // Copies the content field as it is, which for an image speech is the same
                    // value that loadIntoUseFitWidth was given.
                    AppUtils.setTextToClip(activity, speechInfo.content);
                    ToastUtils.show(activity, "已经复制到剪切板！");
                    break;
                }
                case R.id.ll_edit: {
                    loadToAddSpeech();
                    break;
                }
            }
            // Any click closes the popup, which runs the dismiss chain set up in show().
            headPopupWindow.dismiss();
        }
    }

    /**
     * Opens AddSpeechActivity with the speech under the "speechInfo" extra, the key the edit
     * action of the operate popup also uses.
     */
    private void loadToAddSpeech() {
        Intent intent = new Intent();
        intent.setClass(activity, AddSpeechActivity.class);
        intent.putExtra("speechInfo", speechInfo);
        activity.startActivity(intent);
    }

    /**
     * The views are looked up in show(), so this has to be called after the first show(), when
     * both fields are still null before it; false hides the operate row and the close icon, true
     * shows them.
     */
    public void setCanOperateSpeech(boolean canOperateSpeech) {
        if(!canOperateSpeech){
            rlSpeechOperate.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
        } else {
            rlSpeechOperate.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
        }
    }
}
