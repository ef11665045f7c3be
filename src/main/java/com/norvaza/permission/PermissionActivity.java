/*
 * Asks the system for the permissions named in its intent, hands the answer to the one waiting
 * listener, then closes itself. The listener is held in a static field that the request sets
 * before starting this activity. The first result takes the listener and clears the field.
 */
package com.norvaza.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * 透明的中转页：申请权限，把结果交给发起请求的 Request 后关闭
 */
@TargetApi(Build.VERSION_CODES.M)
public final class PermissionActivity extends Activity {

    static final String KEY_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";

    /**
     * Static because the request object cannot travel in the intent. Only one listener waits at a
     * time, and setting a new one replaces the old one.
     */
    private static ResultListener sResultListener;

    static void setResultListener(ResultListener resultListener) {
        sResultListener = resultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_INPUT_PERMISSIONS);
        // 重建时（如旋转屏幕）请求已经发出，等待结果即可
        if (savedInstanceState == null) {
            // The request code is fixed at 1 because only this activity ever receives the answer.
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ResultListener listener = sResultListener;
        // Cleared before dispatch, so a second result cannot reach the same request again.
        sResultListener = null;
        finish();
        if (listener != null) {
            listener.onRequestPermissionsResult(permissions, grantResults);
        }
    }

    interface ResultListener {
        void onRequestPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults);
    }
}
