/*
 * Hosts a GroupSettingFragment for the GroupInfo passed in the launching Intent, under a fixed
 * title, and keeps a reference to the fragment it creates.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.group.fragment.GroupSettingFragment;

public class GroupSettingActivity extends BaseTitleActivity {


    GroupInfo mGroupInfo;
    GroupSettingFragment groupSettingFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so mGroupInfo is set if initFragment runs during it.
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        super.onCreate(savedInstanceState);

    }


    @Override
    public Fragment initFragment() {
        // Kept in a field; the field stays null until initFragment has been called.
        groupSettingFragment = GroupSettingFragment.getInstance(mGroupInfo);
        return groupSettingFragment;
    }

    @Override
    public String getTitleText() {
        return "群组设置";
    }
}
