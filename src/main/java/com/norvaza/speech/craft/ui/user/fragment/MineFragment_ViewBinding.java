/*
 * Binds the single PullToZoomScrollViewEx of a MineFragment from its root view. unbind releases
 * it, and only once.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.widget.pulltozoomview.PullToZoomScrollViewEx;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The view under this id must be a PullToZoomScrollViewEx or a subclass, or binding throws.
    target.pulltozoomscrollview = Utils.findRequiredViewAsType(source, R.id.pulltozoomscrollview, "field 'pulltozoomscrollview'", PullToZoomScrollViewEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws here, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pulltozoomscrollview = null;
  }
}
