/*
 * Connects ReNewFragment's six view fields to views found by id under a root view, and clears them
 * again. The constructor fills each field through findRequiredViewAsType, which fails if the view
 * is missing or has the wrong type. unbind nulls every field and the stored target, so calling
 * unbind a second time throws.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class ReNewFragment_ViewBinding implements Unbinder {
  private ReNewFragment target;

  @UiThread
  public ReNewFragment_ViewBinding(ReNewFragment target, View source) {
    this.target = target;

    // The quoted field descriptions only appear in the error raised when a required view cannot be
    // found or cast.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    target.rvRenew = Utils.findRequiredViewAsType(source, R.id.rv_renew, "field 'rvRenew'", RecyclerView.class);
    target.tvSerialUpdate = Utils.findRequiredViewAsType(source, R.id.tv_serial_update, "field 'tvSerialUpdate'", TextView.class);
    target.tvSumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReNewFragment target = this.target;
    // The target is nulled on the first unbind, so this check makes a repeated unbind fail loudly
    // instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvUserType = null;
    target.rvRenew = null;
    target.tvSerialUpdate = null;
    target.tvSumbit = null;
  }
}
