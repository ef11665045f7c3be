/*
 * Supplies BaseTitleActivity with a ReNewFragment from getInstance() and a title given as a
 * literal string, not a string resource.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.support.v4.app.Fragment;

import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.user.fragment.ReNewFragment;

public class ReNewActivity extends BaseTitleActivity {

    @Override
    public Fragment initFragment() {
        return ReNewFragment.getInstance();
    }

    @Override
    public String getTitleText() {
        return "续费";
    }
}
