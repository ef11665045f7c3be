/*
 * No-op status bar helper: setColor, setDrawable and destroy are empty, so calls made through it
 * change nothing.
 */
package com.norvaza.common.utils.statusbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;

class StatusBarHelperImplBase extends StatusBarHelperImpl {

    public StatusBarHelperImplBase(Activity activity) {
        super(activity);
    }

    @Override
    protected void setColor(int color) {}

    @Override
    protected void setDrawable(Drawable drawable) {}

    @Override
    protected void destroy() {}

}
