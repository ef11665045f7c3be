/*
 * Butterknife binding for GroupSettingFragment: the constructor looks up the two TextView fields
 * in the inflated view by id, and unbind sets them back to null. A required view that is missing
 * fails the lookup.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class GroupSettingFragment_ViewBinding implements Unbinder {
  private GroupSettingFragment target;

  @UiThread
  public GroupSettingFragment_ViewBinding(GroupSettingFragment target, View source) {
    this.target = target;

    target.tvWechatState = Utils.findRequiredViewAsType(source, R.id.tv_wechat_state, "field 'tvWechatState'", TextView.class);
    target.tvDissolveGroup = Utils.findRequiredViewAsType(source, R.id.tv_dissolve_group, "field 'tvDissolveGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSettingFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of acting again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWechatState = null;
    target.tvDissolveGroup = null;
  }
}
