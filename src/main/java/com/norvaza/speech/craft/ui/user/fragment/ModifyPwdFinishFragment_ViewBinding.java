/*
 * Butter Knife binding for ModifyPwdFinishFragment, which fills its one view field from the
 * inflated layout and clears it on unbind.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class ModifyPwdFinishFragment_ViewBinding implements Unbinder {
  private ModifyPwdFinishFragment target;

  @UiThread
  public ModifyPwdFinishFragment_ViewBinding(ModifyPwdFinishFragment target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or is not a TextView, naming the field in the
    // message.
    target.etvModfiyPwdFinish = Utils.findRequiredViewAsType(source, R.id.etv_modfiy_pwd_finish, "field 'etvModfiyPwdFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdFinishFragment target = this.target;
    // A second unbind throws here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etvModfiyPwdFinish = null;
  }
}
