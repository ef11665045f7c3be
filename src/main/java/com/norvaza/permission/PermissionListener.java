package com.norvaza.permission;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 权限申请之后的监听
 */
public interface PermissionListener {

    /**
     *当所有的权限全都同意之后的回调操作
     */
    void onSucceed(int requestCode, @NonNull List<String> grantedPermissions);

    /**
     * 当有权限被拒绝之后的回调
     */
    void onFailed(int requestCode, @NonNull List<String> deniedPermissions);

}
