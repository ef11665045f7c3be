/*
 * Supplies BaseTitleActivity with a newly constructed ModifyPwdFinishFragment and the same
 * modify_pwd title as the password change screen, so both steps share one heading.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.support.v4.app.Fragment;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.user.fragment.ModifyPwdFinishFragment;

public class ModifyPwdFinishActivity extends BaseTitleActivity {

    @Override
    public Fragment initFragment() {
        return new ModifyPwdFinishFragment();
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.modify_pwd);
    }
}
