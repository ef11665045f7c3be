/*
 * Adapts an Activity to Target, so permission code can start intents and get a context without
 * knowing which host it runs in. Results come back to the activity's onActivityResult.
 */
package com.norvaza.permission.target;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Activity 的 Target
 */
public class AppActivityTarget implements Target {

    private Activity mActivity;

    public AppActivityTarget(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }
}
