/*
 * Reads the screen size in pixels from the WindowManager's default display. It also dims or
 * restores the activity window by setting its alpha, and a dismiss listener resets the window to
 * opaque when a popup closes.
 */
package com.norvaza.speech.craft.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 屏幕尺寸与弹窗背景透明度
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    /**
     * 设置窗口的背景透明度，1 为不透明
     */
    public static void backgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Changes to the attributes object take effect only once it is set back on the window.
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 弹窗关闭时把背景恢复为不透明
     */
    public static class PoponDismissListener implements PopupWindow.OnDismissListener {
        private Activity activity;

        public PoponDismissListener(Activity activity) {
            // The listener keeps this activity referenced for as long as the popup holding it
            // lives.
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            backgroundAlpha(1f, activity);
        }
    }
}
