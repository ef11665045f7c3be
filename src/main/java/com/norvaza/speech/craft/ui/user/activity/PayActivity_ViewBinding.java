/*
 * Binds the payment chooser of a PayActivity: the radio group, its two radio buttons, the pay
 * action, the close icon and the amount label. All are found under the window or a given root and
 * released by unbind. The group and its buttons are looked up by separate ids, so each must be
 * present on its own.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // The one-argument form searches from the window's decor view, so the layout must be set
    // before it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    // Each call throws if the id is missing or the view is not of the stated class. For example, a
    // CheckBox under rb_wechat_pay would fail the RadioButton check.
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    target.rbWechatPay = Utils.findRequiredViewAsType(source, R.id.rb_wechat_pay, "field 'rbWechatPay'", RadioButton.class);
    target.rbZfbPay = Utils.findRequiredViewAsType(source, R.id.rb_zfb_pay, "field 'rbZfbPay'", RadioButton.class);
    target.tvOncePay = Utils.findRequiredViewAsType(source, R.id.tv_once_pay, "field 'tvOncePay'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw rather than repeat the work.
    this.target = null;

    target.rgPay = null;
    target.rbWechatPay = null;
    target.rbZfbPay = null;
    target.tvOncePay = null;
    target.ivClose = null;
    target.tvPayMoney = null;
  }
}
