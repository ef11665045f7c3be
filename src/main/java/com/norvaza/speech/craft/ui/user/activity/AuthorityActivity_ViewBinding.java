/*
 * Connects AuthorityActivity to its layout: the constructor finds each of its ten view fields by
 * id under a root view and checks it against the field's class, and unbind sets them all back to
 * null. The one-argument constructor uses the activity window's decor view as that root.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class AuthorityActivity_ViewBinding implements Unbinder {
  private AuthorityActivity target;

  @UiThread
  public AuthorityActivity_ViewBinding(AuthorityActivity target) {
    // The decor view is the top of the window's view tree, so every view added through the content
    // layout sits beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorityActivity_ViewBinding(AuthorityActivity target, View source) {
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wv_data = Utils.findRequiredViewAsType(source, R.id.wv_data, "field 'wv_data'", WebView.class);
    target.rgUpdate = Utils.findRequiredViewAsType(source, R.id.rg_update, "field 'rgUpdate'", RadioGroup.class);
    target.rbOnlineUpdate = Utils.findRequiredViewAsType(source, R.id.rb_online_update, "field 'rbOnlineUpdate'", RadioButton.class);
    target.rbSerialUpdate = Utils.findRequiredViewAsType(source, R.id.rb_serial_update, "field 'rbSerialUpdate'", RadioButton.class);
    target.tvOnceUpdate = Utils.findRequiredViewAsType(source, R.id.tv_once_update, "field 'tvOnceUpdate'", TextView.class);
    // rlSerial is declared as a plain View, so only its presence is checked, not its class.
    target.rlSerial = Utils.findRequiredView(source, R.id.rl_serial, "field 'rlSerial'");
    target.etSerial = Utils.findRequiredViewAsType(source, R.id.et_serial, "field 'etSerial'", EditText.class);
    target.ivSerialCancle = Utils.findRequiredViewAsType(source, R.id.iv_serial_cancle, "field 'ivSerialCancle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorityActivity target = this.target;
    // A null target means unbind has already run, and a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvTitle = null;
    // After this, any later use of a bound field, for example in a presenter callback that arrives
    // late, finds null.
    target.wv_data = null;
    target.rgUpdate = null;
    target.rbOnlineUpdate = null;
    target.rbSerialUpdate = null;
    target.tvOnceUpdate = null;
    target.rlSerial = null;
    target.etSerial = null;
    target.ivSerialCancle = null;
  }
}
