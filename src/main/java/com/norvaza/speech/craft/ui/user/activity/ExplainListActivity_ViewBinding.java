/*
 * Connects ExplainListActivity to its layout: each of its nine view fields is found by id under a
 * root view and checked against the field's class, and unbind sets them back to null.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class ExplainListActivity_ViewBinding implements Unbinder {
  private ExplainListActivity target;

  @UiThread
  public ExplainListActivity_ViewBinding(ExplainListActivity target) {
    // When no root is given, the activity window's decor view is used, so any view in the content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExplainListActivity_ViewBinding(ExplainListActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, naming the field, before the activity
    // uses any of these views.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.tvXiaoMi = Utils.findRequiredViewAsType(source, R.id.tv_xiaomi, "field 'tvXiaoMi'", TextView.class);
    target.tvChuizi = Utils.findRequiredViewAsType(source, R.id.tv_chuizi, "field 'tvChuizi'", TextView.class);
    target.tvHuawei = Utils.findRequiredViewAsType(source, R.id.tv_huawei, "field 'tvHuawei'", TextView.class);
    target.tvMeiZu = Utils.findRequiredViewAsType(source, R.id.tv_meizu, "field 'tvMeiZu'", TextView.class);
    target.tvOppo = Utils.findRequiredViewAsType(source, R.id.tv_oppo, "field 'tvOppo'", TextView.class);
    target.tvVivo = Utils.findRequiredViewAsType(source, R.id.tv_vivo, "field 'tvVivo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplainListActivity target = this.target;
    // The stored target marks the binding as live, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.tvXiaoMi = null;
    target.tvChuizi = null;
    target.tvHuawei = null;
    target.tvMeiZu = null;
    target.tvOppo = null;
    target.tvVivo = null;
  }
}
