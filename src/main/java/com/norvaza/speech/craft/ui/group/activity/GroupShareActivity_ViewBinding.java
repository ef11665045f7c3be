/*
 * Binds seven TextView fields of GroupShareActivity to the views with matching ids, using the
 * decor view unless a source is given. unbind clears all seven, so the activity holds no view
 * references afterwards.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class GroupShareActivity_ViewBinding implements Unbinder {
  private GroupShareActivity target;

  @UiThread
  public GroupShareActivity_ViewBinding(GroupShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupShareActivity_ViewBinding(GroupShareActivity target, View source) {
    this.target = target;

    // Lookups run in field order, and the first missing or non-TextView id throws, leaving the
    // later fields unset.
    target.tvWechatCircle = Utils.findRequiredViewAsType(source, R.id.tv_wechat_circle, "field 'tvWechatCircle'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvWeibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvQqSpace = Utils.findRequiredViewAsType(source, R.id.tv_qq_space, "field 'tvQqSpace'", TextView.class);
    target.tvShareCopy = Utils.findRequiredViewAsType(source, R.id.tv_share_copy, "field 'tvShareCopy'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupShareActivity target = this.target;
    // unbind works once: target is nulled before the fields, and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there must be added here
    // too.
    target.tvWechatCircle = null;
    target.tvWechat = null;
    target.tvWeibo = null;
    target.tvQq = null;
    target.tvQqSpace = null;
    target.tvShareCopy = null;
    target.tvCancel = null;
  }
}
