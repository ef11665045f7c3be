/*
 * Adapts a support Fragment to Target, so the settings page and other intents are launched on the
 * fragment's behalf.
 */
package com.norvaza.permission.target;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * support Fragment 的 Target，结果回到 Fragment 的 onActivityResult
 */
public class SupportFragmentTarget implements Target {

    private Fragment mFragment;

    public SupportFragmentTarget(Fragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mFragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public Context getContext() {
        // getContext returns null while the fragment is not attached, so callers such as
        // SettingExecutor need an attached fragment.
        return mFragment.getContext();
    }

    @Override
    public void startActivity(Intent intent) {
        mFragment.startActivity(intent);
    }
}
