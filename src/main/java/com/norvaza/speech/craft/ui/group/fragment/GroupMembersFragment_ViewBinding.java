/*
 * Connects the seven views GroupMembersFragment drives to the fragment's fields: the edit and
 * removal bars, their buttons, the select-all checkbox, the confirm label and the member grid.
 * Lookups run once in the constructor against the given source view, and unbind nulls the fields
 * again. unbind may be called only once after construction.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class GroupMembersFragment_ViewBinding implements Unbinder {
  private GroupMembersFragment target;

  @UiThread
  public GroupMembersFragment_ViewBinding(GroupMembersFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type. So every id must exist in the layout in both modes, even when its bar is
    // hidden.
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llAddUser = Utils.findRequiredViewAsType(source, R.id.ll_add_user, "field 'llAddUser'", LinearLayout.class);
    target.llRemoveUser = Utils.findRequiredViewAsType(source, R.id.ll_remove_user, "field 'llRemoveUser'", LinearLayout.class);
    target.llRemove = Utils.findRequiredViewAsType(source, R.id.ll_remove, "field 'llRemove'", LinearLayout.class);
    target.cbCheckedAll = Utils.findRequiredViewAsType(source, R.id.cb_checked_all, "field 'cbCheckedAll'", CheckBox.class);
    target.tvRemoveUser = Utils.findRequiredViewAsType(source, R.id.tv_remove_user, "field 'tvRemoveUser'", TextView.class);
    target.rvGroupUser = Utils.findRequiredViewAsType(source, R.id.rv_group_user, "field 'rvGroupUser'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMembersFragment target = this.target;
    // A repeated unbind fails here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, the fragment no longer holds any of the bound views after unbinding.
    target.llEdit = null;
    target.llAddUser = null;
    target.llRemoveUser = null;
    target.llRemove = null;
    target.cbCheckedAll = null;
    target.tvRemoveUser = null;
    target.rvGroupUser = null;
  }
}
