/*
 * Binds EditGroupActivity's group-name EditText and save TextView by id, searching the decor view
 * by default, and nulls both on unbind.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class EditGroupActivity_ViewBinding implements Unbinder {
  private EditGroupActivity target;

  @UiThread
  public EditGroupActivity_ViewBinding(EditGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGroupActivity_ViewBinding(EditGroupActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this constructor throw, so the layout must
    // keep both views with these types.
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGroupActivity target = this.target;
    // Repeated unbind calls throw, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGroupName = null;
    target.tvSave = null;
  }
}
