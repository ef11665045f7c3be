/*
 * Attaches the fragment's refresh layout and post list to their views by id, and detaches them
 * again. The constructor looks up each id in the given root view and casts it, failing when a view
 * is missing or of another type. unbind can succeed once, and afterwards the fragment's two view
 * fields are null.
 */
package com.norvaza.speech.craft.ui.wechat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.widget.refresh.CustomRefreshLayout;

public class WeChatCircleGroupFragment_ViewBinding implements Unbinder {
  private WeChatCircleGroupFragment target;

  @UiThread
  public WeChatCircleGroupFragment_ViewBinding(WeChatCircleGroupFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", CustomRefreshLayout.class);
    target.rvFriendCricle = Utils.findRequiredViewAsType(source, R.id.rv_friend_cricle, "field 'rvFriendCricle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatCircleGroupFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rvFriendCricle = null;
  }
}
