/*
 * Connects WeChatCircleFragment's four view fields to the views of its inflated layout by id, and
 * clears them again on unbind.
 */
package com.norvaza.speech.craft.ui.wechat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.common.widget.tablayout.ColorTrackTabLayout;
import com.norvaza.speech.craft.R;

public class WeChatCircleFragment_ViewBinding implements Unbinder {
  private WeChatCircleFragment target;

  @UiThread
  public WeChatCircleFragment_ViewBinding(WeChatCircleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when no view has the id or the view has another type, naming
    // the field in its message.
    target.ivOperate = Utils.findRequiredViewAsType(source, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", ColorTrackTabLayout.class);
    target.vpGroup = Utils.findRequiredViewAsType(source, R.id.vp_group, "field 'vpGroup'", ViewPager.class);
    target.ibGroupSort = Utils.findRequiredViewAsType(source, R.id.ib_group_sort, "field 'ibGroupSort'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatCircleFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views after its layout is
    // released.
    target.ivOperate = null;
    target.tabLayout = null;
    target.vpGroup = null;
    target.ibGroupSort = null;
  }
}
