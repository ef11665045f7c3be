/*
 * Binds the four views that GroupMessageFragment marks with @BindView by finding each id in the
 * inflated root and casting it to the field's type; unbind sets them back to null.
 */
package com.norvaza.speech.craft.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.widget.refresh.CustomRefreshLayout;
import com.norvaza.widget.NoScrollListView;

public class GroupMessageFragment_ViewBinding implements Unbinder {
  private GroupMessageFragment target;

  @UiThread
  public GroupMessageFragment_ViewBinding(GroupMessageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", CustomRefreshLayout.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
    target.nlvUnHandler = Utils.findRequiredViewAsType(source, R.id.nlv_unHandler, "field 'nlvUnHandler'", NoScrollListView.class);
    target.nlvHasHandler = Utils.findRequiredViewAsType(source, R.id.nlv_has_handler, "field 'nlvHasHandler'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMessageFragment target = this.target;
    // A second unbind fails fast, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.tvOperate = null;
    target.nlvUnHandler = null;
    target.nlvHasHandler = null;
  }
}
