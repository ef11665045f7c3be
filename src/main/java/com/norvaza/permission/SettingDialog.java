/*
 * Builds a dialog that leads the user to grant permissions in the settings page, wrapping an
 * AlertDialog.Builder and a SettingService. The title, message and button texts are string
 * resource ids. Each setter returns this, so calls can be chained before show.
 */
package com.norvaza.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

/**
 * 引导用户去设置页授权的对话框：确定执行 SettingService.execute，取消执行 cancel
 */
public class SettingDialog {

    private AlertDialog.Builder mBuilder;
    private SettingService mSettingService;

    SettingDialog(@NonNull Context context, @NonNull SettingService settingService) {
        this.mSettingService = settingService;
        // Back and outside taps are ignored, so the dialog closes only through a button.
        mBuilder = new AlertDialog.Builder(context).setCancelable(false);
    }

    @NonNull
    public SettingDialog setTitle(@StringRes int title) {
        mBuilder.setTitle(title);
        return this;
    }

    @NonNull
    public SettingDialog setMessage(@StringRes int message) {
        mBuilder.setMessage(message);
        return this;
    }

    @NonNull
    public SettingDialog setPositiveButton(@StringRes int text) {
        // Setting this button is what connects the dialog to the settings page.
        mBuilder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSettingService.execute();
            }
        });
        return this;
    }

    /**
     * listener 可以为 null
     */
    @NonNull
    public SettingDialog setNegativeButton(@StringRes int text, final DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The service is told first, then the caller's listener runs with the same dialog
                // and button index.
                mSettingService.cancel();
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            }
        });
        return this;
    }

    public void show() {
        // Each call builds and shows a new dialog from the builder.
        mBuilder.show();
    }
}
