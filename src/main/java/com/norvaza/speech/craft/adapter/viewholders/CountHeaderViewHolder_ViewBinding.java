/*
 * Sets and clears the view field of a CountHeaderViewHolder: the constructor finds the TextView in
 * the source view, and unbind nulls that field and drops the holder.
 */
package com.norvaza.speech.craft.adapter.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class CountHeaderViewHolder_ViewBinding implements Unbinder {
  private CountHeaderViewHolder target;

  @UiThread
  public CountHeaderViewHolder_ViewBinding(CountHeaderViewHolder target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if tv_header_name is absent or is not a TextView.
    target.tvHeaderName = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tvHeaderName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountHeaderViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderName = null;
  }
}
