/*
 * Binds fourteen views of a RegisterActivity. They include four text inputs, the code label and
 * two eye icons, plus register, account, back and code-image controls. The one-argument
 * constructor searches from the window's decor view. The other searches a given root. Every lookup
 * is required, and the first one that fails stops the constructor. unbind nulls all fourteen
 * fields and can be called only once.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Relies on the activity's content already being set; otherwise the decor view holds none of
    // these ids and binding throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // The order here does not matter for correctness, but an exception part way through leaves the
    // earlier fields set and the later ones null.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdRepeat = Utils.findRequiredViewAsType(source, R.id.et_pwd_repeat, "field 'etPwdRepeat'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.tvVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    // ivPwdEye and ivPwdEyeRepeat are distinct ids. Each must be an ImageView in the layout, or
    // binding fails naming that field.
    target.ivPwdEye = Utils.findRequiredViewAsType(source, R.id.iv_pwd_eye, "field 'ivPwdEye'", ImageView.class);
    target.ivPwdEyeRepeat = Utils.findRequiredViewAsType(source, R.id.iv_pwd_eye_repeat, "field 'ivPwdEyeRepeat'", ImageView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvCompanyAccount = Utils.findRequiredViewAsType(source, R.id.tv_company_account, "field 'tvCompanyAccount'", TextView.class);
    target.tvHasAccount = Utils.findRequiredViewAsType(source, R.id.tv_has_account, "field 'tvHasAccount'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.tvSaveCode = Utils.findRequiredViewAsType(source, R.id.tv_save_code, "field 'tvSaveCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding no longer refers to the activity, and a repeated unbind throws
    // above.
    this.target = null;

    // Each field is set to null so the activity holds none of these views through this binding
    // once unbind returns.
    target.etAccount = null;
    target.etPhone = null;
    target.etPwd = null;
    target.etPwdRepeat = null;
    target.etVerifyCode = null;
    target.tvVerifyCode = null;
    target.ivPwdEye = null;
    target.ivPwdEyeRepeat = null;
    target.tvRegister = null;
    target.tvCompanyAccount = null;
    target.tvHasAccount = null;
    target.ivBack = null;
    target.ivCode = null;
    target.tvSaveCode = null;
  }
}
