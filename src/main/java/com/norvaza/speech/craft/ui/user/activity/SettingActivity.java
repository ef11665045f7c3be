/*
 * Settings screen that places SettingFragment inside the titled base layout and takes its title
 * from the setting string resource.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.support.v4.app.Fragment;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.user.fragment.SettingFragment;

public class SettingActivity extends BaseTitleActivity {
    @Override
    public Fragment initFragment() {
        return SettingFragment.getInstance();
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.setting);
    }
}
