/*
 * Drives one screen of the start run according to its activity type; StartRun calls act once per
 * started activity and then starts whatever the screen opened. The guide is left from its last
 * page, and the login form is filled and submitted only when an account was given. On the main
 * screen each tab is opened and handed back to the run for a screenshot.
 */
package com.norvaza.speech.craft;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.norvaza.speech.craft.ui.GuideActivity;
import com.norvaza.speech.craft.ui.user.activity.LoginRegActivity;
import com.norvaza.speech.craft.ui.user.fragment.LoginFragment;

/**
 * What a person does on the screens of the start run: leaves the guide by tapping its last page,
 * logs in when an account was given, and looks at each page of the main screen.
 */
final class StartActions {
    private StartActions() {
    }

    /**
     * Returns the view of the attached LoginFragment; throws when the fragment manager holds none,
     * for example before the form is attached.
     */
    static View loginForm(LoginRegActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no login form");
    }

    static void act(Activity activity, String account, String password, StartRun run) throws Exception {
        if (activity instanceof GuideActivity) {
            ViewPager pager = activity.findViewById(R.id.viewPager);
            // Jumps to the last page without animation, then settles so that page's view exists
            // before the clicks.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            TestSupport.settle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).hasOnClickListeners()) {
                    pager.getChildAt(i).performClick();
                }
            }
        } else if (activity instanceof LoginRegActivity && account != null) {
            View form = loginForm((LoginRegActivity) activity);
            ((EditText) form.findViewById(R.id.et_account)).setText(account);
            ((EditText) form.findViewById(R.id.et_pwd)).setText(password);
            activity.findViewById(R.id.tv_login).performClick();
            // Peeks rather than takes the next intent, so the run's startNext still finds it; a
            // toast also ends the wait, so the login need not open a screen for the run to go on.
            TestSupport.idleUntil(() -> org.robolectric.Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity() != null
                    || org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        } else if (activity instanceof MainActivity) {
            int[] tabs = {R.id.ll_tab_wechat_circle, R.id.ll_tab_group, R.id.ll_tab_mine};
            for (int tab : tabs) {
                activity.findViewById(tab).performClick();
                run.show(activity);
            }
        }
    }
}
