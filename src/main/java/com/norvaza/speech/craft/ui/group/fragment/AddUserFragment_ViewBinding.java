/*
 * Fills five view fields of an AddUserFragment from the given root view and clears them again in
 * unbind. The fields are a search box, a search button, two NoScrollListViews and an invite label.
 * The fragment may only use these fields between the constructor and unbind, and unbind may run
 * only once.
 */
package com.norvaza.speech.craft.ui.group.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;
import com.norvaza.widget.NoScrollListView;

public class AddUserFragment_ViewBinding implements Unbinder {
  private AddUserFragment target;

  @UiThread
  public AddUserFragment_ViewBinding(AddUserFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing under source or
    // the view is of another type. So a layout without any one of these five views fails here, not
    // later.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ibSearch = Utils.findRequiredViewAsType(source, R.id.ib_search, "field 'ibSearch'", ImageButton.class);
    target.nlvAddContacts = Utils.findRequiredViewAsType(source, R.id.nlv_add_contacts, "field 'nlvAddContacts'", NoScrollListView.class);
    target.nlvAddGroup = Utils.findRequiredViewAsType(source, R.id.nlv_add_group, "field 'nlvAddGroup'", NoScrollListView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUserFragment target = this.target;
    // unbind is one-shot: after the first call target is null, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ibSearch = null;
    target.nlvAddContacts = null;
    target.nlvAddGroup = null;
    target.tvInvite = null;
  }
}
