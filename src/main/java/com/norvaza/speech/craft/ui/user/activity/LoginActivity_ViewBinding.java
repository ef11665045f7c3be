/*
 * Binds nine views of a LoginActivity, from either its window or a given root. They are two top
 * labels, three inputs (account, child account, password) and four action labels. Binding must
 * come after the layout is set. unbind then nulls every field and marks the binding as spent, so
 * the activity must not touch these views after that.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view covers the whole window, so views anywhere in the content are found. Calling
    // this before the content is set makes the first lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Every field is required. If any id is missing or its view is not a TextView or EditText as
    // stated, the constructor throws, and later fields stay unassigned.
    target.tvTopBgRegister = Utils.findRequiredViewAsType(source, R.id.tv_top_bg_register, "field 'tvTopBgRegister'", TextView.class);
    target.tvTopBgLogin = Utils.findRequiredViewAsType(source, R.id.tv_top_bg_login, "field 'tvTopBgLogin'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etChildAccount = Utils.findRequiredViewAsType(source, R.id.et_child_account, "field 'etChildAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.tvOnceRegister = Utils.findRequiredViewAsType(source, R.id.tv_once_register, "field 'tvOnceRegister'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // unbind may be called only once. The null check turns a repeated call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields after clearing target means the activity no longer refers to the views
    // through this binding.
    target.tvTopBgRegister = null;
    target.tvTopBgLogin = null;
    target.etAccount = null;
    target.etChildAccount = null;
    target.etPwd = null;
    target.tvLogin = null;
    target.tvForgetPwd = null;
    target.tvOnceRegister = null;
    target.tvUpdate = null;
  }
}
