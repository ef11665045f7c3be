/*
 * Entry point for runtime permission requests and their follow-up dialogs. with builds a
 * DefaultRequest that the caller configures and then starts. rationaleDialog lets a rationale
 * continue or stop that request. hasAlwaysDeniedPermission tells whether the system will no longer
 * show its prompt, and defaultSettingDialog then leads the user to the app's settings page, with
 * the result coming back through the activity's or fragment's result callback.
 */
package com.norvaza.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.norvaza.permission.target.AppActivityTarget;
import com.norvaza.permission.target.SupportFragmentTarget;

import java.util.List;

/**
 * 运行时权限申请入口
 */
public class AndPermission {

    private AndPermission() {
    }

    /**
     * 在 activity 上发起权限请求
     */
    @NonNull
    public static Request with(@NonNull Activity activity) {
        return new DefaultRequest(activity);
    }

    /**
     * 向用户说明为什么需要权限：继续则 resume，拒绝则 cancel
     */
    @NonNull
    public static AlertDialog.Builder rationaleDialog(@NonNull Context context, final Rationale rationale) {
        // The dialog is not cancelable, so back and outside taps cannot close it; the user must
        // choose, which always runs either resume or cancel.
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("友好提醒")
                .setMessage("您已拒绝过我们申请的权限，没有这些权限将无法使用该功能，请允许我们申请权限！")
                .setPositiveButton("好，去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.resume();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.cancel();
                    }
                });
    }

    /**
     * 拒绝的权限中有没有被勾选“不再询问”的
     */
    public static boolean hasAlwaysDeniedPermission(@NonNull Activity activity, @NonNull List<String> deniedPermissions) {
        // An empty list returns false.
        for (String permission : deniedPermissions) {
            // After a denial this returns false when the user chose never to be asked again. It is
            // also false for a permission that was never requested, so pass only permissions that
            // were just denied.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(@NonNull Fragment fragment, @NonNull List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            // Same check as the activity version, asked through the fragment.
            if (!fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 去设置页授权的对话框，设置页返回时 activity 的 onActivityResult 收到 requestCode
     */
    @NonNull
    public static SettingDialog defaultSettingDialog(@NonNull Activity activity, int requestCode) {
        return new SettingDialog(activity, new SettingExecutor(new AppActivityTarget(activity), requestCode));
    }

    @NonNull
    public static SettingDialog defaultSettingDialog(@NonNull Fragment fragment, int requestCode) {
        // The dialog is built on the fragment's activity, while the settings page is launched
        // through the fragment, so the result reaches the fragment's onActivityResult. The
        // fragment must be attached, or getActivity returns null.
        return new SettingDialog(fragment.getActivity(), new SettingExecutor(new SupportFragmentTarget(fragment), requestCode));
    }
}
