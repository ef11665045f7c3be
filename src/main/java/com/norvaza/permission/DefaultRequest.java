/*
 * Carries one runtime permission request from configuration to callback. The builder methods store
 * the permission list, request code, callback and optional rationale listener. start finds the
 * missing permissions and then either answers at once, hands control to the rationale listener, or
 * launches PermissionActivity through resume. Whichever path ends the request, dispatchResult
 * builds the outcome from the current grant state, not from the dialog's answer.
 */
package com.norvaza.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 一次权限请求：通过 PermissionActivity 申请，结果回调给 callback 对象。
 * callback 是 PermissionListener 时调用 onSucceed/onFailed，
 * 否则调用它带有 @PermissionYes(requestCode)/@PermissionNo(requestCode) 的方法（可以是 private）。
 */
class DefaultRequest implements Request, Rationale, PermissionActivity.ResultListener {

    private Activity mActivity;
    private int mRequestCode;
    private String[] mPermissions;
    private Object mCallback;
    private RationaleListener mRationaleListener;

    /**
     * Holds the permissions found missing in start. resume sends only these to PermissionActivity,
     * so start must run before resume.
     */
    private String[] mDeniedPermissions;

    DefaultRequest(@NonNull Activity activity) {
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public Request rationale(RationaleListener listener) {
        this.mRationaleListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Request permission(String... permissions) {
        this.mPermissions = permissions;
        return this;
    }

    /**
     * Joins several groups in order; for example, STORAGE plus CAMERA gives three permissions.
     * Duplicates are kept.
     */
    @NonNull
    @Override
    public Request permission(String[]... permissionsArray) {
        List<String> permissionList = new ArrayList<>();
        for (String[] permissions : permissionsArray) {
            Collections.addAll(permissionList, permissions);
        }
        this.mPermissions = permissionList.toArray(new String[permissionList.size()]);
        return this;
    }

    @NonNull
    @Override
    public Request requestCode(int requestCode) {
        this.mRequestCode = requestCode;
        return this;
    }

    @Override
    public Request callback(Object callback) {
        this.mCallback = callback;
        return this;
    }

    @Deprecated
    @Override
    public void send() {
        start();
    }

    @Override
    public void start() {
        // Below API 23, permissions are granted at install time, so every requested permission is
        // reported as granted without any check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callbackSucceed();
            return;
        }
        mDeniedPermissions = getDeniedPermissions();
        // When nothing is missing, success is reported synchronously, before start returns, and no
        // activity is launched.
        if (mDeniedPermissions.length == 0) {
            callbackSucceed();
            return;
        }
        // 之前被拒绝过的权限，先向用户说明，由 resume/cancel 决定是否继续
        boolean showRationale = false;
        // A single permission that was denied before is enough to call for a rationale.
        for (String permission : mDeniedPermissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                showRationale = true;
            }
        }
        // Without a listener the request goes ahead directly. The listener receives this object
        // and has to call resume or cancel to finish the request.
        if (showRationale && mRationaleListener != null) {
            mRationaleListener.showRequestPermissionRationale(mRequestCode, this);
        } else {
            resume();
        }
    }

    @Override
    public void resume() {
        // The listener travels through a static field because this object cannot be placed in the
        // intent. PermissionActivity clears that field after one result.
        PermissionActivity.setResultListener(this);
        Intent intent = new Intent(mActivity, PermissionActivity.class);
        intent.putExtra(PermissionActivity.KEY_INPUT_PERMISSIONS, mDeniedPermissions);
        mActivity.startActivity(intent);
    }

    @Override
    public void cancel() {
        // Cancelling still checks the real grant state, so any permission granted in the meantime
        // counts as granted.
        dispatchResult();
    }

    @Override
    public void onRequestPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // The arrays from the system are ignored. All requested permissions are checked again, so
        // permissions granted before start also count.
        dispatchResult();
    }

    private void dispatchResult() {
        // Checks the full mPermissions list, not only mDeniedPermissions.
        String[] deniedPermissions = getDeniedPermissions();
        if (deniedPermissions.length == 0) {
            callbackSucceed();
        } else {
            callbackFailed(Arrays.asList(deniedPermissions));
        }
    }

    private String[] getDeniedPermissions() {
        List<String> deniedList = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission);
            }
        }
        return deniedList.toArray(new String[deniedList.size()]);
    }

    private void callbackSucceed() {
        // Success always reports the whole requested list, including permissions that were already
        // granted before the request.
        List<String> grantedList = Arrays.asList(mPermissions);
        if (mCallback instanceof PermissionListener) {
            ((PermissionListener) mCallback).onSucceed(mRequestCode, grantedList);
        } else {
            invokeAnnotatedMethods(PermissionYes.class, grantedList);
        }
    }

    private void callbackFailed(List<String> deniedList) {
        if (mCallback instanceof PermissionListener) {
            ((PermissionListener) mCallback).onFailed(mRequestCode, deniedList);
        } else {
            invokeAnnotatedMethods(PermissionNo.class, deniedList);
        }
    }

    /**
     * 调用 callback 类（含父类）中注解值等于 requestCode 的方法
     */
    private void invokeAnnotatedMethods(Class<? extends Annotation> annotationClass, List<String> permissions) {
        for (Class<?> clazz = mCallback.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(annotationClass);
                if (annotation == null) {
                    continue;
                }
                // A method can only match the annotation type being searched for, so this picks
                // the value accessor for that type.
                int value = annotation instanceof PermissionYes
                        ? ((PermissionYes) annotation).value() : ((PermissionNo) annotation).value();
                // Methods annotated with a different request code are skipped, so one callback
                // object can serve several requests.
                if (value != mRequestCode) {
                    continue;
                }
                try {
                    // setAccessible allows private callback methods to be called. Each method
                    // receives the permission list as its only argument.
                    method.setAccessible(true);
                    method.invoke(mCallback, permissions);
                } catch (Exception e) {
                    // A failed invocation is printed, and the loop moves on to the next method.
                    e.printStackTrace();
                }
            }
        }
    }
}
