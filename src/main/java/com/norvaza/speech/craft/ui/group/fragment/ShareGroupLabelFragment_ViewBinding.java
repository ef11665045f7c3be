/*
 * Butterknife binding for ShareGroupLabelFragment: it looks up rvData in the inflated view and
 * sets it back to null on unbind. Each binding can be unbound only once.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class ShareGroupLabelFragment_ViewBinding implements Unbinder {
  private ShareGroupLabelFragment target;

  @UiThread
  public ShareGroupLabelFragment_ViewBinding(ShareGroupLabelFragment target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareGroupLabelFragment target = this.target;
    // unbind clears the target, so calling it again throws rather than touching a detached
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
  }
}
