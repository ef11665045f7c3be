/*
 * Sets the checkbox and image fields of a CountItemViewHolder from a source view; unbind clears
 * both fields and releases the holder, so each binding can be cleared only once.
 */
package com.norvaza.speech.craft.adapter.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class CountItemViewHolder_ViewBinding implements Unbinder {
  private CountItemViewHolder target;

  @UiThread
  public CountItemViewHolder_ViewBinding(CountItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has another view type, so a layout missing either
    // view fails while the holder is built.
    target.cbLabelName = Utils.findRequiredViewAsType(source, R.id.cb_label_name, "field 'cbLabelName'", CheckBox.class);
    target.ivLabelimg = Utils.findRequiredViewAsType(source, R.id.iv_label_img, "field 'ivLabelimg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind throw rather than pass.
    this.target = null;

    target.cbLabelName = null;
    target.ivLabelimg = null;
  }
}
