package com.norvaza.permission;

import android.support.annotation.NonNull;

/**
 * 权限请求接口
 */
public interface Request {

    /**
     * 为了这个权限进行的请求
     */
    @NonNull
    Request rationale(RationaleListener listener);

    /**
     *你想要的权限
     */
    @NonNull
    Request permission(String... permissions);

    /**
     *你想要的权限
     * @param permissions Two-dimensional permission array ：<code>permission(new String[][]{array1, array2});</code>
     */
    @NonNull
    Request permission(String[]... permissions);

    /**
     * 请求对应的code
     * <p>the requestCode to predicate result which from the callback.</p>
     */
    @NonNull
    Request requestCode(int requestCode);

    /**
     * 返回当前请求的回调
     * @param callback
     *     Support method, and internal methods:
     *         <p>1、The top of the trigger such as AndPermission.with(this).callback(this)</p>
     */
    Request callback(Object callback);

    /**
     * 提交
     */
    void start();

    /**
     * Already enhanced，obsolete。please use {@link #start()}
     */
    @Deprecated
    void send();
}
