/*
 * Binds two text labels, an edit box, two RecyclerViews and a checkbox from a root view into the
 * activity's fields, and nulls them again in unbind. The one-argument constructor searches the
 * activity's whole window, so it must be called after the content view is set. The two-argument
 * form lets a caller pass any root view.
 */
package com.norvaza.speech.craft.ui.wechat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class AddFriendCircleActivity_ViewBinding implements Unbinder {
  private AddFriendCircleActivity target;

  @UiThread
  public AddFriendCircleActivity_ViewBinding(AddFriendCircleActivity target) {
    // The decor view covers the full window, content layout included; before setContentView none
    // of the ids below exist, and the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendCircleActivity_ViewBinding(AddFriendCircleActivity target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
    // CheckBox is the class checked here, so cb_select_all must be a CheckBox or a subclass, or
    // binding fails.
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target already null and throws at the guard above.
    this.target = null;

    target.tvCancel = null;
    target.tvSend = null;
    target.etContent = null;
    target.rvImage = null;
    target.rvGroup = null;
    target.cbSelectAll = null;
  }
}
