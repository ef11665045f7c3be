/*
 * Binds the three share-option labels of a SpeechShareActivity. It searches either the window's
 * decor view or a root view given by the caller. unbind drops the references once, and a second
 * call throws.
 */
package com.norvaza.speech.craft.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class SpeechShareActivity_ViewBinding implements Unbinder {
  private SpeechShareActivity target;

  @UiThread
  public SpeechShareActivity_ViewBinding(SpeechShareActivity target) {
    // Searches the whole window from the decor view down. The activity's content must already be
    // set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeechShareActivity_ViewBinding(SpeechShareActivity target, View source) {
    this.target = target;

    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeechShareActivity target = this.target;
    // Guards against a repeated unbind; the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQq = null;
    target.tvWechat = null;
    target.tvCancel = null;
  }
}
