/*
 * Connects the four view fields of AddGroupActivity to views in its layout and clears them again
 * later. The one-argument constructor searches the window's decor view, while the two-argument one
 * looks up each id under the given source view and casts it; a view that is missing or of the
 * wrong type makes the lookup fail, and the message names the field. unbind sets the fields and
 * the stored target to null.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class AddGroupActivity_ViewBinding implements Unbinder {
  private AddGroupActivity target;

  @UiThread
  public AddGroupActivity_ViewBinding(AddGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupActivity_ViewBinding(AddGroupActivity target, View source) {
    this.target = target;

    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
    target.cbWechatState = Utils.findRequiredViewAsType(source, R.id.cb_wechat_state, "field 'cbWechatState'", CheckBox.class);
    target.tvOnceCreate = Utils.findRequiredViewAsType(source, R.id.tv_once_create, "field 'tvOnceCreate'", TextView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupActivity target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGroupName = null;
    target.cbWechatState = null;
    target.tvOnceCreate = null;
    target.ivCancel = null;
  }
}
