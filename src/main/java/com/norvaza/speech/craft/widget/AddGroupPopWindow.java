/*
 * Shows a drop-down menu below an anchor view with two entries that start AddGroupActivity or
 * AddUserActivity and then close the menu. The window is inflated and configured once, on the
 * first show call, and reused later, and the two TextView fields stay null until then. A single
 * listener field dispatches taps by view id to the private launch methods.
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
import com.norvaza.speech.craft.ui.group.activity.AddGroupActivity;
import com.norvaza.speech.craft.ui.group.activity.AddUserActivity;
import com.norvaza.speech.craft.ui.home.activity.AddLabelActivity;
import com.norvaza.speech.craft.utils.ScreenUtils;

public class AddGroupPopWindow {
    private PopupWindow addInfoPopupWindow = null;
    private View showPupView = null;
    private TextView tvAddGroup;
    private TextView tvAddContacts;
    private Activity activity = null;

    public AddGroupPopWindow(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lazy setup: the first call builds the window, and later calls just reattach the listener and
     * show it again.
     */
    public void show(View anchor) {
        if (addInfoPopupWindow == null) {
            showPupView = LayoutInflater.from(activity).inflate(
                    R.layout.add_group_pop, null);
            addInfoPopupWindow = new PopupWindow(showPupView,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // Without a background, older Android versions do not let a PopupWindow close on
            // outside touches or the back key.
            addInfoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置点击外部可取消
            addInfoPopupWindow.setOutsideTouchable(true);
            addInfoPopupWindow.setTouchable(true);
            addInfoPopupWindow.setFocusable(true);
            addInfoPopupWindow.update();
            showPupView.setFocusableInTouchMode(true);
            addInfoPopupWindow.setOnDismissListener(new ScreenUtils.PoponDismissListener(activity));
            tvAddGroup = (TextView) showPupView.findViewById(R.id.tv_add_group);
            tvAddContacts = (TextView) showPupView.findViewById(R.id.tv_add_contacts);
        }

        tvAddGroup.setOnClickListener(listener);
        tvAddContacts.setOnClickListener(listener);

        // A -10dp y offset, converted to pixels, lifts the menu so it overlaps the anchor by 10dp.
        addInfoPopupWindow.showAsDropDown(anchor, 0, DensityUtil.dip2px(activity, -10.0F));
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_add_group:
                    loadToAddGroup();
                    break;
                case R.id.tv_add_contacts:
                    loadToAddContacts();
                    break;
            }
            // Dismisses after handling any click, matched or not.
            addInfoPopupWindow.dismiss();
        }
    };

    private void loadToAddGroup() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, AddGroupActivity.class);
        activity.startActivity(intent);
        // Must follow startActivity so that the transition override applies to this launch.
        activity.overridePendingTransition(-1, -1);
    }

    private void loadToAddLabel() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, AddLabelActivity.class);
        activity.startActivity(intent);
    }

    private void loadToAddContacts() {
        Intent intent = new Intent();
        // SINGLE_TOP avoids a second instance when the target activity is already on top of the
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, AddUserActivity.class);
        activity.startActivity(intent);
    }
}
