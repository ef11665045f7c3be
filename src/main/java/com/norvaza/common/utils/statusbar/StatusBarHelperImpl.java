/*
 * Base for status-bar helpers that keep the activity whose window they change. Subclasses decide
 * how a color or a drawable is applied and what destroy releases.
 */
package com.norvaza.common.utils.statusbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;

abstract class StatusBarHelperImpl {

    protected Activity mActivity;

    public StatusBarHelperImpl(Activity activity) {
        mActivity = activity;
    }

    protected abstract void setColor(int color);

    protected abstract void setDrawable(Drawable drawable);

    protected abstract void destroy();
}
