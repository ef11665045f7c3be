/*
 * Connects the fragment's operate icon, refresh layout and post list to views found by id in the
 * given root. Each view is cast to its field's type, and the lookup fails if a view is missing or
 * of another type. unbind clears the three fields and its target reference, so it can run once; a
 * second call throws IllegalStateException.
 */
package com.norvaza.speech.craft.ui.wechat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.widget.refresh.CustomRefreshLayout;

public class WeChatCircleUserFragment_ViewBinding implements Unbinder {
  private WeChatCircleUserFragment target;

  @UiThread
  public WeChatCircleUserFragment_ViewBinding(WeChatCircleUserFragment target, View source) {
    this.target = target;

    target.ivOperate = Utils.findRequiredViewAsType(source, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", CustomRefreshLayout.class);
    target.rvFriendCricle = Utils.findRequiredViewAsType(source, R.id.rv_friend_cricle, "field 'rvFriendCricle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatCircleUserFragment target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOperate = null;
    target.smartRefreshLayout = null;
    target.rvFriendCricle = null;
  }
}
