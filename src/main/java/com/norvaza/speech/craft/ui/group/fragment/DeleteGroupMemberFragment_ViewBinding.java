/*
 * Binds DeleteGroupMemberFragment's refresh layout and member list. The constructor looks each one
 * up by id in the inflated view and assigns it to the fragment field, throwing if a view is
 * missing or has the wrong type. unbind sets both fields back to null.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.widget.refresh.CustomRefreshLayout;

public class DeleteGroupMemberFragment_ViewBinding implements Unbinder {
  private DeleteGroupMemberFragment target;

  @UiThread
  public DeleteGroupMemberFragment_ViewBinding(DeleteGroupMemberFragment target, View source) {
    this.target = target;

    target.customRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'customRefreshLayout'", CustomRefreshLayout.class);
    target.rvGroupMember = Utils.findRequiredViewAsType(source, R.id.rv_group_member, "field 'rvGroupMember'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteGroupMemberFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customRefreshLayout = null;
    target.rvGroupMember = null;
  }
}
