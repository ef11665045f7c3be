/*
 * Binds the old and new password inputs and the submit view of a ModifyPwdFragment from its root
 * view. unbind clears all three and may run only once.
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

public class ModifyPwdFragment_ViewBinding implements Unbinder {
  private ModifyPwdFragment target;

  @UiThread
  public ModifyPwdFragment_ViewBinding(ModifyPwdFragment target, View source) {
    this.target = target;

    target.etOriginalPwd = Utils.findRequiredViewAsType(source, R.id.et_original_pwd, "field 'etOriginalPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    // etvModfiyPwd is checked only as a TextView, so any TextView subclass at etv_modfiy_pwd
    // passes. The field and id keep the same spelling.
    target.etvModfiyPwd = Utils.findRequiredViewAsType(source, R.id.etv_modfiy_pwd, "field 'etvModfiyPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdFragment target = this.target;
    // Throws on a repeated unbind; target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOriginalPwd = null;
    target.etNewPwd = null;
    target.etvModfiyPwd = null;
  }
}
