/*
 * Supplies BaseTitleActivity with a ModifyPwdFragment from getInstance() and the modify_pwd string
 * as its title.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.support.v4.app.Fragment;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.user.fragment.ModifyPwdFragment;

public class ModifyPwdActivity extends BaseTitleActivity {

    @Override
    public Fragment initFragment() {
        return ModifyPwdFragment.getInstance();
    }

    @Override
    public String getTitleText() {
        // Read from resources, so the title follows the device locale.
        return getResources().getString(R.string.modify_pwd);
    }
}
