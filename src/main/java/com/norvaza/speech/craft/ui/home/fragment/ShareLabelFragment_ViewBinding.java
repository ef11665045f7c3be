/*
 * Binds ShareLabelFragment's seven view fields by id from a root view and nulls them on unbind.
 * Each lookup throws with the field named if the id is missing or the view has another type.
 * unbind throws IllegalStateException if it is called a second time.
 */
package com.norvaza.speech.craft.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class ShareLabelFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are bound. A null value here means the binding has been released.
   */
  private ShareLabelFragment target;

  @UiThread
  public ShareLabelFragment_ViewBinding(ShareLabelFragment target, View source) {
    this.target = target;

    target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tvLabelName'", TextView.class);
    target.rvShareUser = Utils.findRequiredViewAsType(source, R.id.rv_share_user, "field 'rvShareUser'", RecyclerView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.rgShareLabel = Utils.findRequiredViewAsType(source, R.id.rg_share_label, "field 'rgShareLabel'", RadioGroup.class);
    target.rbKeepPrivate = Utils.findRequiredViewAsType(source, R.id.rb_keep_private, "field 'rbKeepPrivate'", RadioButton.class);
    target.rbSharePublic = Utils.findRequiredViewAsType(source, R.id.rb_share_public, "field 'rbSharePublic'", RadioButton.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareLabelFragment target = this.target;
    // The target is cleared before the fields are nulled, so a repeated call finds null here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabelName = null;
    target.rvShareUser = null;
    target.llShare = null;
    target.rgShareLabel = null;
    target.rbKeepPrivate = null;
    target.rbSharePublic = null;
    target.cbSelectAll = null;
  }
}
