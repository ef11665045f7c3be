/*
 * Finds the RecyclerView and SearchLayout of an AddGroupMemberFragment under the given root view
 * and stores them in the fragment's fields. unbind later sets those fields back to null. The
 * constructor has to run before the fragment reads them.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.widget.SearchLayout;

public class AddGroupMemberFragment_ViewBinding implements Unbinder {
  private AddGroupMemberFragment target;

  @UiThread
  public AddGroupMemberFragment_ViewBinding(AddGroupMemberFragment target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.slSearch = Utils.findRequiredViewAsType(source, R.id.sl_search, "field 'slSearch'", SearchLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupMemberFragment target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.slSearch = null;
  }
}
