/*
 * Shows a centered popup with a label's name over a dimmed activity. The window is inflated on the
 * first show and reused, and each show writes the new label's name into the same text view.
 * Dismissal also calls an optional listener supplied by the caller.
 */
package com.norvaza.speech.craft.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvaza.common.utils.DensityUtil;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.utils.ScreenUtils;

/**
 * 标签详情
 */
public class LabelDetailsPopWindow {
    private PopupWindow popupWindow = null;
    private TextView tvContent;
    private PopupWindow.OnDismissListener listener;
    private View showPupView = null;
    private Activity activity = null;

    private LabelInfo mLabelInfo;

    /**
     * 申请pop的构造方法
     *
     * @param activity
     */
    public LabelDetailsPopWindow(Activity activity) {
        this.activity = activity;

    }

    /**
     * 显示pop
     */

    public void show(LabelInfo labelInfo) {
        mLabelInfo = labelInfo;
        ScreenUtils.backgroundAlpha(0.5f, activity);
        if (popupWindow == null) {
            showPupView = LayoutInflater.from(activity).inflate(R.layout.label_details_pop, null);
            // Sized like the other popups: screen width minus 60dp, with a wrapped height.
            popupWindow = new PopupWindow(showPupView, (ScreenUtils.getScreenWidth(activity) - DensityUtil.dip2px(activity, 60)), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.update();
            popupWindow.setOnDismissListener(listener);
            popupWindow.setAnimationStyle(R.style.PopWindowAnim);
            showPupView.setFocusableInTouchMode(true);
            // The background-restoring listener replaces the one above, so it calls the caller's too.
            popupWindow.setOnDismissListener(new ScreenUtils.PoponDismissListener(activity) {
                @Override
                public void onDismiss() {
                    // Runs the ScreenUtils handling before the caller's listener, which is read
                    // from the field at dismiss time, so later calls to setOnDismissListener still
                    // apply.
                    super.onDismiss();
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });
            tvContent = showPupView.findViewById(R.id.tv_content);
        }

        // A null label leaves the text from the previous show in place.
        if (labelInfo != null) {
            tvContent.setText(labelInfo.label_name);
        }

        // Centered over the activity's content view with no offset.
        popupWindow.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    /**
     * Can be set before or after the first show; null stops the callback.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.listener = listener;
    }
}
