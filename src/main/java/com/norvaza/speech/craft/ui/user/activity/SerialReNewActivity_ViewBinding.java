/*
 * Binds four views of a SerialReNewActivity: the title, serial input, update label and back
 * button. They are found under the window or a given root, and unbind clears them.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class SerialReNewActivity_ViewBinding implements Unbinder {
  private SerialReNewActivity target;

  @UiThread
  public SerialReNewActivity_ViewBinding(SerialReNewActivity target) {
    // Uses the decor view as the root. The content view has to be set before this, or the lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SerialReNewActivity_ViewBinding(SerialReNewActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSerial = Utils.findRequiredViewAsType(source, R.id.et_serial, "field 'etSerial'", EditText.class);
    target.tvOnceUpdate = Utils.findRequiredViewAsType(source, R.id.tv_once_update, "field 'tvOnceUpdate'", TextView.class);
    // ibBack is checked as an ImageButton. An ImageView at ib_back would not pass and would make
    // binding throw.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SerialReNewActivity target = this.target;
    // Rejects a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etSerial = null;
    target.tvOnceUpdate = null;
    target.ibBack = null;
  }
}
