/*
 * Binds DissolveGroupActivity's cancel and confirm TextViews by id and clears them on unbind; the
 * single-argument constructor searches the activity's decor view.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class DissolveGroupActivity_ViewBinding implements Unbinder {
  private DissolveGroupActivity target;

  @UiThread
  public DissolveGroupActivity_ViewBinding(DissolveGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DissolveGroupActivity_ViewBinding(DissolveGroupActivity target, View source) {
    this.target = target;

    // Both ids must exist under source as TextViews, or construction throws.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DissolveGroupActivity target = this.target;
    // unbind may be called once; a repeat throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvSure = null;
  }
}
