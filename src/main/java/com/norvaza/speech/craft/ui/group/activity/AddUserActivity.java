/*
 * Title-bar screen that hosts an AddUserFragment with the add_contacts string as its title; it
 * overrides isFitSystemWindows to return false and getStateColor to return a transparent colour.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.support.v4.app.Fragment;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.group.fragment.AddUserFragment;

/**
 * 添加联系人
 */

public class AddUserActivity extends BaseTitleActivity {

    @Override
    public boolean isFitSystemWindows() {
        return false;
    }

    @Override
    public int getStateColor() {
        return R.color.transparent;
    }

    @Override
    public Fragment initFragment() {
        return AddUserFragment.getInstance();
    }

    @Override
    public String getTitleText() {
     return    getResources().getString(R.string.add_contacts);
    }
}
