/*
 * Applies the same shrink-and-fade transition pair after every startActivity,
 * startActivityForResult and finish call made through this base class.
 */
package com.norvaza.speech.craft.ui.base;

import android.content.Intent;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.speech.craft.R;

/**
 * Dialog-style Activity
 */
public abstract class DialogActivity<T extends BasePresenter> extends BaseActivity<T> {

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.shrink_fade_out_center);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.shrink_fade_out_center);
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to follow finish or the start call so that it replaces the
        // transition for that change.
        overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.shrink_fade_out_center);
    }
}
