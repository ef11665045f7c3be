/*
 * Binds the main screen's tab bar views and its pager into a MainActivity, and releases them
 * again. The constructor finds each view by id under a root view, which defaults to the window's
 * decor view, and stores it in the activity's fields. unbind later sets those same fields to null.
 * The calls must come in that order, once each: the stored target is the shared state, and unbind
 * fails if it has already been cleared.
 */
package com.norvaza.speech.craft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. The constructor sets it and unbind clears it, so null
     * means the bindings are gone.
     */
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the decor view as the search root so that any id in the activity's whole window can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or if the view is not of the given
        // class. The quoted text names the field in that error.
        target.ivTabHome = Utils.findRequiredViewAsType(source, R.id.iv_tab_home, "field 'ivTabHome'", ImageView.class);
        target.tvTabHome = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'tvTabHome'", TextView.class);
        target.llTabHome = Utils.findRequiredViewAsType(source, R.id.ll_tab_home, "field 'llTabHome'", LinearLayout.class);
        target.ivTabWechatCircle = Utils.findRequiredViewAsType(source, R.id.iv_tab_wechat_circle, "field 'ivTabWechatCircle'", ImageView.class);
        target.tvTabWechatCircle = Utils.findRequiredViewAsType(source, R.id.tv_tab_wechat_circle, "field 'tvTabWechatCircle'", TextView.class);
        target.llTabWechatCircle = Utils.findRequiredViewAsType(source, R.id.ll_tab_wechat_circle, "field 'llTabWechatCircle'", LinearLayout.class);
        target.ivTabGroup = Utils.findRequiredViewAsType(source, R.id.iv_tab_group, "field 'ivTabGroup'", ImageView.class);
        target.tvTabGroup = Utils.findRequiredViewAsType(source, R.id.tv_tab_group, "field 'tvTabGroup'", TextView.class);
        target.llTabGroup = Utils.findRequiredViewAsType(source, R.id.ll_tab_group, "field 'llTabGroup'", LinearLayout.class);
        target.ivTabMine = Utils.findRequiredViewAsType(source, R.id.iv_tab_mine, "field 'ivTabMine'", ImageView.class);
        target.tvTabMine = Utils.findRequiredViewAsType(source, R.id.tv_tab_mine, "field 'tvTabMine'", TextView.class);
        target.llTabmine = Utils.findRequiredViewAsType(source, R.id.ll_tab_mine, "field 'llTabmine'", LinearLayout.class);
        // Found as a plain View, so no type check is made for this field.
        target.vTabMessageMine = Utils.findRequiredView(source, R.id.v_tab_message_mine, "field 'vTabMessageMine'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second call to unbind stops here with an exception instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the activity's views be released after unbinding.
        target.ivTabHome = null;
        target.tvTabHome = null;
        target.llTabHome = null;
        target.ivTabWechatCircle = null;
        target.tvTabWechatCircle = null;
        target.llTabWechatCircle = null;
        target.ivTabGroup = null;
        target.tvTabGroup = null;
        target.llTabGroup = null;
        target.ivTabMine = null;
        target.tvTabMine = null;
        target.llTabmine = null;
        target.vTabMessageMine = null;
        target.viewPager = null;
    }
}
