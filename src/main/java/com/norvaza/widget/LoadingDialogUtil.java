/*
 * Keeps at most one indeterminate loading dialog in a static field. showLoading replaces any
 * dialog already there, and disDialog dismisses and clears it, so disDialog may be called whether
 * or not a dialog exists.
 */
package com.norvaza.widget;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 全局唯一的加载中对话框：showLoading 显示，disDialog 关闭。
 */
public class LoadingDialogUtil {

    private static MaterialDialog mLoadingDialog;

    /**
     * 显示加载框，之前的加载框先关闭，所以同时只有一个。
     */
    public static void showLoading(Activity activity) {
        disDialog();
        mLoadingDialog = new MaterialDialog.Builder(activity)
                .content(R.string.net_loading)
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .show();
    }

    /**
     * 关闭加载框，没有显示时什么也不做。
     */
    public static void disDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // Cleared even when the dialog was already closed elsewhere, so a stale instance is
            // never reused.
            mLoadingDialog = null;
        }
    }
}
