/*
 * Called with a request code and a Rationale that resumes or cancels the request.
 */
package com.norvaza.permission;

/**
 * 背景在合理的权限被拒绝曾同意后
 */
public interface RationaleListener {

    void showRequestPermissionRationale(int requestCode, Rationale rationale);

}
