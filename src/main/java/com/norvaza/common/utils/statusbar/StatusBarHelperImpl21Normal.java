/*
 * Colors the status bar on API 21 and above by writing the color straight to the activity's
 * window. It can also make the activity's root layout pad itself below the bar. It keeps no state
 * beyond the activity, so destroy has nothing to release.
 */
package com.norvaza.common.utils.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 5.0 及以上直接设置状态栏颜色
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class StatusBarHelperImpl21Normal extends StatusBarHelperImpl {

    public StatusBarHelperImpl21Normal(Activity activity) {
        super(activity);
    }

    @Override
    protected void setColor(int color) {
        // The translucent flag is cleared because setStatusBarColor has no effect while the status
        // bar is translucent. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the bar with
        // the given color.
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mActivity.getWindow().setStatusBarColor(color);
    }

    /**
     * 5.0 的状态栏只能设置颜色
     */
    @Override
    protected void setDrawable(Drawable drawable) {}

    @Override
    protected void destroy() {}

    /**
     * 让 activity 的根布局为状态栏留出位置
     */
    protected void setActivityRootLayoutFitSystemWindowsInternal() {
        ViewGroup contentView = (ViewGroup) mActivity.findViewById(android.R.id.content);
        // Only the first child of the content frame, the layout passed to setContentView, gets the
        // flag. If no content has been set yet, nothing happens.
        View rootView = contentView.getChildAt(0);
        if (rootView != null) {
            rootView.setFitsSystemWindows(true);
            // Insets are requested again so the new fitsSystemWindows value takes effect without
            // waiting for the next inset pass.
            ViewCompat.requestApplyInsets(rootView);
        }
    }
}
