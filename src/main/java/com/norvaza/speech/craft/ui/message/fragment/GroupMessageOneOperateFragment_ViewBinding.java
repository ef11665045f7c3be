/*
 * Binds the four views that GroupMessageOneOperateFragment marks with @BindView by finding each id
 * in the inflated root and casting it; unbind sets them back to null.
 */
package com.norvaza.speech.craft.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class GroupMessageOneOperateFragment_ViewBinding implements Unbinder {
  private GroupMessageOneOperateFragment target;

  @UiThread
  public GroupMessageOneOperateFragment_ViewBinding(GroupMessageOneOperateFragment target,
      View source) {
    this.target = target;

    // Throws if an id is missing or has the wrong view type; the quoted text names the field in
    // that error.
    target.cbAllSelect = Utils.findRequiredViewAsType(source, R.id.cb_all_select, "field 'cbAllSelect'", CheckBox.class);
    target.lv_data = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lv_data'", ListView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMessageOneOperateFragment target = this.target;
    // A second unbind fails fast, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAllSelect = null;
    target.lv_data = null;
    target.tvAgree = null;
    target.tvRefuse = null;
  }
}
