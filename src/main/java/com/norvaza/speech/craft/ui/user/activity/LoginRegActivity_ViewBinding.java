/*
 * Looks up the activity's four header and button views by id, stores them in its package-visible
 * fields, and clears them on unbind. The one-argument constructor searches the window's decor
 * view. If a view is missing or has the wrong type, findRequiredViewAsType throws with the field
 * named in its message.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.widget.RoundTextView;

public class LoginRegActivity_ViewBinding implements Unbinder {
    private LoginRegActivity target;

    @UiThread
    public LoginRegActivity_ViewBinding(LoginRegActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public LoginRegActivity_ViewBinding(LoginRegActivity target, View source) {
        this.target = target;

        target.tvTopBgLogin = Utils.findRequiredViewAsType(source, R.id.tv_top_bg_login, "field 'tvTopBgLogin'", TextView.class);
        target.tvTopBgRegister = Utils.findRequiredViewAsType(source, R.id.tv_top_bg_register, "field 'tvTopBgRegister'", TextView.class);
        target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", RoundTextView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", RoundTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginRegActivity target = this.target;
        // A second unbind is rejected with IllegalStateException, because the first one set target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTopBgLogin = null;
        target.tvTopBgRegister = null;
        target.tvRegister = null;
        target.tvLogin = null;
    }
}
