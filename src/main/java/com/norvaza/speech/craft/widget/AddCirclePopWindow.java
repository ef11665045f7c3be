/*
 * Shows a drop-down menu below an anchor view with two entries, each of which starts a different
 * activity from the host activity and then closes the menu. The window and its views are built on
 * the first show call and reused afterwards, and one shared click listener routes taps by view id.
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
import com.norvaza.speech.craft.ui.group.activity.AddUserActivity;
import com.norvaza.speech.craft.ui.wechat.activity.AddFriendCircleActivity;
import com.norvaza.speech.craft.utils.ScreenUtils;

public class AddCirclePopWindow {
    private PopupWindow addInfoPopupWindow = null;
    private View showPupView = null;
    private TextView tvAddCircle;
    private TextView tvAddContacts;
    private Activity activity = null;

    public AddCirclePopWindow(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the first call inflates and configures the window; later calls reattach the same
     * listener and re-show the cached window.
     */
    public void show(View anchor) {
        if (addInfoPopupWindow == null) {
            showPupView = LayoutInflater.from(activity).inflate(
                    R.layout.add_circle_pop, null);
            addInfoPopupWindow = new PopupWindow(showPupView,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set because on older Android versions a PopupWindow without
            // one does not dismiss on outside touches or the back key.
            addInfoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置点击外部可取消
            addInfoPopupWindow.setOutsideTouchable(true);
            addInfoPopupWindow.setTouchable(true);
            addInfoPopupWindow.setFocusable(true);
            addInfoPopupWindow.update();
            showPupView.setFocusableInTouchMode(true);
            addInfoPopupWindow.setOnDismissListener(new ScreenUtils.PoponDismissListener(activity));
            tvAddCircle = (TextView) showPupView.findViewById(R.id.tv_add_circle);
            tvAddContacts = (TextView) showPupView.findViewById(R.id.tv_add_contacts);
        }

        tvAddCircle.setOnClickListener(listener);
        tvAddContacts.setOnClickListener(listener);

        // The y offset is -10dp converted to pixels, which pulls the menu 10dp up so it overlaps
        // the anchor's bottom edge.
        addInfoPopupWindow.showAsDropDown(anchor, 0, DensityUtil.dip2px(activity, -10.0F));
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_add_circle:
                    loadToAddCircle();
                    break;
                case R.id.tv_add_contacts:
                    loadToAddContacts();
                    break;
            }
            // Runs for every click, so the menu closes even when the id matches no case.
            addInfoPopupWindow.dismiss();
        }
    };

    private void loadToAddCircle() {
        Intent intent = new Intent();
        // SINGLE_TOP reuses the target activity when it is already on top of the task instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, AddFriendCircleActivity.class);
        activity.startActivity(intent);
    }

    private void loadToAddContacts() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, AddUserActivity.class);
        activity.startActivity(intent);
    }
}
