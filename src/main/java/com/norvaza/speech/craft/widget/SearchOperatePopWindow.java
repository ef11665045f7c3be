/*
 * Shows a 140 dp wide drop-down menu with three entries: add a speech, add a speech type, and
 * temporarily hide the floating window. The popup is built on the first show and reused, and one
 * click handler dispatches by view id and then dismisses it. The two add entries start their
 * activities as new tasks and then add the small floating view again through WindowViewManager.
 * The hide entry stores a temporary-close flag in shared preferences and closes the floating view.
 */
package com.norvaza.speech.craft.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norvaza.common.utils.DensityUtil;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.ui.home.activity.AddLabelActivity;
import com.norvaza.speech.craft.ui.home.activity.AddSpeechActivity;
import com.norvaza.speech.craft.ui.user.fragment.SettingFragment;
import com.norvaza.speech.craft.utils.SharePreferenceUtils;
import com.norvaza.speech.craft.view.FloatWindowSmallView;

public class SearchOperatePopWindow {

    /**
     * Handed to the popup only when it is built, so it must be set before the first show.
     */
    private PopupWindow.OnDismissListener listener;
    private PopupWindow headPopupWindow = null;
    private View showPupView = null;
    private Context context = null;
    private View tvAddSpeech, tvAddSpeechType, tvHideSuspend;

    public SearchOperatePopWindow(Context context) {
        this.context = context;
    }

    public void show(View anchor, int xoff, int yoff) {
        // 判断PopupWindow是否被初始化
        if(null == headPopupWindow) {
            showPupView = LayoutInflater.from(context).inflate(
                    R.layout.float_speech_operate, null);
            // Width is 140 dp converted to pixels; height wraps the content.
            headPopupWindow = new PopupWindow(showPupView,
                    DensityUtil.dip2px(context,140),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            headPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            headPopupWindow.setOutsideTouchable(true);
            headPopupWindow.setTouchable(true);
            headPopupWindow.setFocusable(true);
            headPopupWindow.update();
            headPopupWindow.setOnDismissListener(listener);
            showPupView.setFocusableInTouchMode(true);

            // find view
            tvAddSpeech = showPupView.findViewById(R.id.tv_add_speech);
            tvAddSpeechType = showPupView.findViewById(R.id.tv_speech_type);
            tvHideSuspend = showPupView.findViewById(R.id.tv_hide_suspend);

            // listener
            tvAddSpeech.setOnClickListener(new SpeechOperatePopOnClickListener());
            // Each item gets its own listener instance, but all share the same switch on view id.
            tvAddSpeechType.setOnClickListener(new SpeechOperatePopOnClickListener());
            tvHideSuspend.setOnClickListener(new SpeechOperatePopOnClickListener());
        }
        // The caller supplies the offsets on every show.
        headPopupWindow.showAsDropDown(anchor,xoff,yoff);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listenerOnDimiss) {
        listener = listenerOnDimiss;
    }

    /**
     * 菜单项点击处理
     */
    private class SpeechOperatePopOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_add_speech:
                    loadToAddSpeech();
                    break;
                case R.id.tv_speech_type:
                    loadToAddSpeechType();
                    break;
                case R.id.tv_hide_suspend:
                    // 临时关闭悬浮框
                    SharePreferenceUtils.putBoolean(context,
                            SettingFragment.TEMP_CLOSE_SUSPEND,true);
                    WindowViewManager.colseView();
                    break;
                default:
                    break;
            }
            // Runs after every item, so the menu always closes.
            headPopupWindow.dismiss();
        }
    }

    private void loadToAddSpeech() {
        Intent intent = new Intent();
        intent.setClass(context, AddSpeechActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Context that is not
        // an Activity, such as a service or the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        WindowViewManager.addView(FloatWindowSmallView.getInstance(context));
    }

    private void loadToAddSpeechType() {
        Intent intent = new Intent();
        intent.setClass(context, AddLabelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        WindowViewManager.addView(FloatWindowSmallView.getInstance(context));
    }

}
