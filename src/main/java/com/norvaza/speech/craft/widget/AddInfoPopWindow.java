/*
 * Shows a drop-down menu below an anchor view with three entries that start AddSpeechActivity,
 * AddLabelActivity or AddUserActivity and then close the menu. Each show call records the
 * LabelInfo it is given, and only the speech entry forwards that value to the started activity.
 * The window and its three TextViews are built on the first show call and reused after that, with
 * one click listener dispatching by view id.
 */
package com.norvaza.speech.craft.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvaza.common.utils.DensityUtil;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.ui.group.activity.AddUserActivity;
import com.norvaza.speech.craft.ui.home.activity.AddLabelActivity;
import com.norvaza.speech.craft.ui.home.activity.AddSpeechActivity;
import com.norvaza.speech.craft.utils.ScreenUtils;

public class AddInfoPopWindow {
    private PopupWindow addInfoPopupWindow = null;
    private View showPupView = null;
    private TextView tvAddSpeech;
    private TextView tvAddLabel;
    private TextView tvAddContacts;
    private Activity activity = null;
    private LabelInfo mLabelInfo;

    public AddInfoPopWindow(Activity activity) {
        this.activity = activity;
    }

    /**
     * The label is stored before the lazy setup, so a reused window always forwards the label from
     * the latest call, not the first one.
     */
    public void show(View anchor, LabelInfo labelInfo) {
        mLabelInfo = labelInfo;
        if (addInfoPopupWindow == null) {
            showPupView = LayoutInflater.from(activity).inflate(
                    R.layout.add_info_pop, null);
            addInfoPopupWindow = new PopupWindow(showPupView,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // Older Android versions need a background on a PopupWindow for outside touches and
            // the back key to dismiss it.
            addInfoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置点击外部可取消
            addInfoPopupWindow.setOutsideTouchable(true);
            addInfoPopupWindow.setTouchable(true);
            addInfoPopupWindow.setFocusable(true);
            addInfoPopupWindow.update();
            showPupView.setFocusableInTouchMode(true);
            addInfoPopupWindow.setOnDismissListener(new ScreenUtils.PoponDismissListener(activity));
            tvAddSpeech = (TextView) showPupView.findViewById(R.id.tv_add_speech);
            tvAddLabel = (TextView) showPupView.findViewById(R.id.tv_add_label);
            tvAddContacts = (TextView) showPupView.findViewById(R.id.tv_add_contacts);
        }

        tvAddSpeech.setOnClickListener(listener);
        tvAddLabel.setOnClickListener(listener);
        tvAddContacts.setOnClickListener(listener);

        // The -10dp y offset lifts the menu 10dp so it overlaps the anchor's bottom edge.
        addInfoPopupWindow.showAsDropDown(anchor, 0, DensityUtil.dip2px(activity, -10.0F));
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_add_speech:
                    loadToAddSpeech();
                    break;
                case R.id.tv_add_label:
                    loadToAddLabel();
                    break;
                case R.id.tv_add_contacts:
                    loadToAddContacts();
                    break;
            }
            // The menu closes on every click, whichever branch ran.
            addInfoPopupWindow.dismiss();
        }
    };

    private void loadToAddSpeech() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Sent under the key labelInfo, and it is null if show was given null; the receiving
        // activity must read the same key.
        intent.putExtra("labelInfo", mLabelInfo);
        intent.setClass(activity, AddSpeechActivity.class);
        activity.startActivity(intent);
    }

    private void loadToAddLabel() {
        Intent intent = new Intent();
        // SINGLE_TOP reuses the target activity when it is already on top rather than stacking
        // another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, AddLabelActivity.class);
        activity.startActivity(intent);
    }

    private void loadToAddContacts() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, AddUserActivity.class);
        activity.startActivity(intent);
    }
}
