/*
 * Connects the views of the group details layout to fields of GroupDetailsFragment, then clears
 * them again. The constructor looks up eight views by id inside the source view and stores each
 * one, cast to its expected type, in the matching fragment field. unbind reverses this and drops
 * the fragment reference, so it may run only once after construction.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;
import com.norvaza.widget.flowlayout.TagFlowLayout;

public class GroupDetailsFragment_ViewBinding implements Unbinder {
  private GroupDetailsFragment target;

  @UiThread
  public GroupDetailsFragment_ViewBinding(GroupDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type. So a layout that drops one of these ids fails here instead of leaving a null
    // field.
    target.rvGroupUsers = Utils.findRequiredViewAsType(source, R.id.rv_group_users, "field 'rvGroupUsers'", RecyclerView.class);
    target.tvGroupMore = Utils.findRequiredViewAsType(source, R.id.tv_group_more, "field 'tvGroupMore'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvManagerLabel = Utils.findRequiredViewAsType(source, R.id.tv_manager_label, "field 'tvManagerLabel'", TextView.class);
    target.tflLabel = Utils.findRequiredViewAsType(source, R.id.tfl_label, "field 'tflLabel'", TagFlowLayout.class);
    target.tvLookWechat = Utils.findRequiredViewAsType(source, R.id.tv_look_wechat, "field 'tvLookWechat'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.tvNoTag = Utils.findRequiredViewAsType(source, R.id.tv_no_tag, "field 'tvNoTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailsFragment target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means this object no longer holds the fragment once unbind
    // returns.
    this.target = null;

    target.rvGroupUsers = null;
    target.tvGroupMore = null;
    target.tvGroupName = null;
    target.tvManagerLabel = null;
    target.tflLabel = null;
    target.tvLookWechat = null;
    target.llShare = null;
    target.tvNoTag = null;
  }
}
