/*
 * Looks up an avatar image, a name label and their two container layouts in an inflated layout and
 * stores them in the fragment's fields. unbind later nulls those fields. Binding must happen after
 * the layout exists, and unbind may run only once per instance.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  @UiThread
  public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // a layout change fails here at bind time rather than later in the fragment.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.llAvatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'llAvatar'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.llUserName = Utils.findRequiredViewAsType(source, R.id.ll_user_name, "field 'llUserName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first means any later unbind call hits the guard above.
    this.target = null;

    target.ivUserAvatar = null;
    target.llAvatar = null;
    target.tvUserName = null;
    target.llUserName = null;
  }
}
