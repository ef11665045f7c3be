/*
 * Title screen for sending feedback; it only supplies its title and hosts a FeedBackFragment.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.support.v4.app.Fragment;

import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.user.fragment.FeedBackFragment;

public class FeedBackActivity extends BaseTitleActivity {

    @Override
    public Fragment initFragment() {
        return FeedBackFragment.getInstance();
    }

    @Override
    public String getTitleText() {
        return "意见反馈";
    }
}
