/*
 * Binds four views of a GroupFragment from its root view: the list, the refresh layout, the title
 * text and the add icon. unbind releases them all at once. Between the two calls the fragment's
 * fields hold live views. After unbind they are null, and a second unbind throws.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.widget.refresh.CustomRefreshLayout;

public class GroupFragment_ViewBinding implements Unbinder {
  private GroupFragment target;

  @UiThread
  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    // The field smartRefreshLayout is filled from id refreshLayout and must be a
    // CustomRefreshLayout. The field name and the id differ, so renaming one does not rename the
    // other.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", CustomRefreshLayout.class);
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvGroupTitle'", TextView.class);
    target.ivAddGroup = Utils.findRequiredViewAsType(source, R.id.iv_add_group, "field 'ivAddGroup'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes any later unbind fail fast, instead of nulling the same
    // fields twice.
    this.target = null;

    target.rvData = null;
    target.smartRefreshLayout = null;
    target.tvGroupTitle = null;
    target.ivAddGroup = null;
  }
}
