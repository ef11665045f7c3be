/*
 * Connects GroupMemberFragment's member grid to its rvGroupMember field and clears it on unbind.
 * unbind may run only once after construction.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class GroupMemberFragment_ViewBinding implements Unbinder {
  private GroupMemberFragment target;

  @UiThread
  public GroupMemberFragment_ViewBinding(GroupMemberFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a RecyclerView.
    target.rvGroupMember = Utils.findRequiredViewAsType(source, R.id.rv_group_member, "field 'rvGroupMember'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberFragment target = this.target;
    // A repeated unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroupMember = null;
  }
}
