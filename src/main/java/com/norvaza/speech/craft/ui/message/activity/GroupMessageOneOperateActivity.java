/*
 * Screen that hosts the batch agree/refuse fragment in the base titled activity, using the
 * one_operate string resource as its title.
 */
package com.norvaza.speech.craft.ui.message.activity;

import android.support.v4.app.Fragment;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.message.fragment.GroupMessageOneOperateFragment;

public class GroupMessageOneOperateActivity extends BaseTitleActivity{
    @Override
    public Fragment initFragment() {
        // Builds a new fragment on each call; its constructor creates its own presenter.
        return GroupMessageOneOperateFragment.getInstance();
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.one_operate);
    }
}
