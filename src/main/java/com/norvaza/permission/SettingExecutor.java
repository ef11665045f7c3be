/*
 * Opens this app's page in the system settings through a Target, so the same code serves an
 * activity or a fragment. cancel does nothing here.
 */
package com.norvaza.permission;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.norvaza.permission.target.Target;

/**
 * 打开本应用的系统设置页，结果以 requestCode 返回
 */
class SettingExecutor implements SettingService {

    private Target mTarget;
    private int mRequestCode;

    SettingExecutor(Target target, int requestCode) {
        this.mTarget = target;
        this.mRequestCode = requestCode;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI selects which app's details page opens: here, the package of the
        // target's context.
        intent.setData(Uri.fromParts("package", mTarget.getContext().getPackageName(), null));
        // The page is launched for a result, so the target's onActivityResult receives
        // mRequestCode when the user returns.
        mTarget.startActivityForResult(intent, mRequestCode);
    }

    @Override
    public void cancel() {
    }
}
