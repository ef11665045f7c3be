/*
 * Binds AddUserOneGroupActivity's account field, find button, result list, title and close icon to
 * the views with the matching ids, searching the decor view unless a source view is passed. unbind
 * releases all five.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class AddUserOneGroupActivity_ViewBinding implements Unbinder {
  private AddUserOneGroupActivity target;

  @UiThread
  public AddUserOneGroupActivity_ViewBinding(AddUserOneGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddUserOneGroupActivity_ViewBinding(AddUserOneGroupActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view is not of the requested
    // class, so a layout change there breaks construction.
    target.etAccountName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'etAccountName'", EditText.class);
    target.tvFind = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'tvFind'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCloseWindow = Utils.findRequiredViewAsType(source, R.id.iv_close_window, "field 'ivCloseWindow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUserOneGroupActivity target = this.target;
    // Only one unbind is allowed per binding: the first call nulls target, and a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccountName = null;
    target.tvFind = null;
    target.rvData = null;
    target.tvTitle = null;
    target.ivCloseWindow = null;
  }
}
