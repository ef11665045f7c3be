/*
 * Looks up the tab strip, pager, search icon and top background image of a HomeFragment in its
 * root view and assigns them to its fields. unbind reverses this. The pairing of tabLayout with
 * viewPager is done elsewhere; this class only hands over the references.
 */
package com.norvaza.speech.craft.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.widget.TriangleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    // tivTopBg must be a TriangleImageView (or subclass) in the layout. A plain ImageView under
    // tiv_top_bg makes this lookup throw.
    target.tivTopBg = Utils.findRequiredViewAsType(source, R.id.tiv_top_bg, "field 'tivTopBg'", TriangleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Throws if this binding was already unbound; otherwise it forgets the target, then nulls each
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ivSearch = null;
    target.tivTopBg = null;
  }
}
