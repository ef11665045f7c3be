/*
 * Follows the same pattern as the renewal screen: a ReNewSuccessFragment from getInstance() and a
 * literal title string rather than a string resource.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.support.v4.app.Fragment;

import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.user.fragment.ReNewSuccessFragment;

public class ReNewSuccessActivity extends BaseTitleActivity {

    @Override
    public Fragment initFragment() {
        return ReNewSuccessFragment.getInstance();
    }

    @Override
    public String getTitleText() {
        return "续费成功！";
    }
}
