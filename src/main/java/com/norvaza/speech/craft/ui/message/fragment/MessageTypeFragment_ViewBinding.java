/*
 * Looks up the four views the message-type fragment uses, the group and system message rows and
 * their count labels, in the given root view and stores them on the fragment; unbind later sets
 * those fields back to null.
 */
package com.norvaza.speech.craft.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class MessageTypeFragment_ViewBinding implements Unbinder {
  private MessageTypeFragment target;

  @UiThread
  public MessageTypeFragment_ViewBinding(MessageTypeFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different
    // class, so a layout change shows up here instead of as a null later.
    target.rlGroupMessage = Utils.findRequiredViewAsType(source, R.id.rl_group_message, "field 'rlGroupMessage'", RelativeLayout.class);
    target.tvGroupMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_group_message_count, "field 'tvGroupMessageCount'", TextView.class);
    target.rlSystemMeesage = Utils.findRequiredViewAsType(source, R.id.rl_system_message, "field 'rlSystemMeesage'", RelativeLayout.class);
    target.tvSystemMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_system_message_count, "field 'tvSystemMessageCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTypeFragment target = this.target;
    // target also marks the binding as live: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGroupMessage = null;
    target.tvGroupMessageCount = null;
    target.rlSystemMeesage = null;
    target.tvSystemMessageCount = null;
  }
}
