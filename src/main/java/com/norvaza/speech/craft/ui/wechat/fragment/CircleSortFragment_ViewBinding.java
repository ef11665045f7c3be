/*
 * Binds a swipe-menu list, a header layout and a delete label from the fragment's root view into
 * its fields, and releases them in unbind. Binding must follow inflation. The fields hold the
 * views until unbind is called once; a repeat call throws.
 */
package com.norvaza.speech.craft.ui.wechat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.widget.swipe.SwipeMenuRecyclerView;

public class CircleSortFragment_ViewBinding implements Unbinder {
  private CircleSortFragment target;

  @UiThread
  public CircleSortFragment_ViewBinding(CircleSortFragment target, View source) {
    this.target = target;

    // SwipeMenuRecyclerView is the class checked here, so the view with srv_data in the layout
    // must be of that type or a subclass.
    target.srvData = Utils.findRequiredViewAsType(source, R.id.srv_data, "field 'srvData'", SwipeMenuRecyclerView.class);
    target.llSortHeader = Utils.findRequiredViewAsType(source, R.id.ll_sort_header, "field 'llSortHeader'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleSortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srvData = null;
    target.llSortHeader = null;
    target.tvDelete = null;
  }
}
