/*
 * Screen that hosts a GroupMessageFragment in the base titled activity, using the group_message
 * string resource as its title.
 */
package com.norvaza.speech.craft.ui.message.activity;

import android.support.v4.app.Fragment;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.message.fragment.GroupMessageFragment;

public class GroupMessageActivity extends BaseTitleActivity{
    @Override
    public Fragment initFragment() {
        // Builds a new fragment on each call; the fragment's constructor attaches its own
        // presenter.
        return GroupMessageFragment.getInstance();
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.group_message);
    }
}
