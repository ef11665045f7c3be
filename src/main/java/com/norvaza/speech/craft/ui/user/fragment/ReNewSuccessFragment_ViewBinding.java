/*
 * Binds five labels of a ReNewSuccessFragment from its root view: account, nickname, version, time
 * and finish. unbind releases all of them once.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class ReNewSuccessFragment_ViewBinding implements Unbinder {
  private ReNewSuccessFragment target;

  @UiThread
  public ReNewSuccessFragment_ViewBinding(ReNewSuccessFragment target, View source) {
    this.target = target;

    // All five are checked as TextView. The lookup fails with the quoted field name if an id is
    // missing or holds another kind of view.
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReNewSuccessFragment target = this.target;
    // Once target is null, any further unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;
    target.tvNickname = null;
    target.tvVersion = null;
    target.tvTime = null;
    target.tvFinish = null;
  }
}
