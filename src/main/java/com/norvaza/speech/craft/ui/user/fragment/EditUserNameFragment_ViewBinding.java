/*
 * Finds the confirm label and the name input of an EditUserNameFragment in its root view and
 * assigns them to its fields. unbind clears them and may be called only once.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class EditUserNameFragment_ViewBinding implements Unbinder {
  private EditUserNameFragment target;

  @UiThread
  public EditUserNameFragment_ViewBinding(EditUserNameFragment target, View source) {
    this.target = target;

    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserNameFragment target = this.target;
    // A repeated unbind throws here; the fields were already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSure = null;
    target.etUserName = null;
  }
}
