/*
 * Connects SettingFragment's nine view fields to views in its inflated layout by id, checking each
 * exists with the expected type, and clears them all again on unbind.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id under source and casts it; the quoted field name
    // appears in the error raised when a view is missing or of the wrong type.
    target.tvModifyPwd = Utils.findRequiredViewAsType(source, R.id.tv_modify_pwd, "field 'tvModifyPwd'", TextView.class);
    target.tbSuspendOff = Utils.findRequiredViewAsType(source, R.id.tb_suspend_off, "field 'tbSuspendOff'", ToggleButton.class);
    target.tvOutLogin = Utils.findRequiredViewAsType(source, R.id.tv_out_login, "field 'tvOutLogin'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    target.tbCheckSuspendPermission = Utils.findRequiredViewAsType(source, R.id.tb_check_suspend_permission, "field 'tbCheckSuspendPermission'", ToggleButton.class);
    target.tbCheckAutoPermission = Utils.findRequiredViewAsType(source, R.id.tb_check_auto_permission, "field 'tbCheckAutoPermission'", ToggleButton.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind throws, since target was nulled by the first; nulling the fields lets the
    // fragment drop its references to the old views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModifyPwd = null;
    target.tbSuspendOff = null;
    target.tvOutLogin = null;
    target.tvExplain = null;
    target.tvUpdate = null;
    target.tvCurrentVersion = null;
    target.tbCheckSuspendPermission = null;
    target.tbCheckAutoPermission = null;
    target.tvFeedback = null;
  }
}
