/*
 * Title-bar screen for adding members that hosts an AddGroupMemberFragment for the group id passed
 * in the groupId intent extra.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.group.fragment.AddGroupMemberFragment;

public class AddGroupMemberActivity extends BaseTitleActivity {

    String mGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate because the base onCreate calls initFragment, which uses
        // mGroupId.
        mGroupId = getIntent().getStringExtra("groupId");
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment initFragment() {
        return AddGroupMemberFragment.getInstance(mGroupId);
    }

    @Override
    public String getTitleText() {
        return "添加成员";
    }
}
