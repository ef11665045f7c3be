/*
 * Shows a group's members through GroupMembersFragment, built from the group id and the status
 * integer passed in the Intent. The static startActivity packs those two extras under the same
 * keys that onCreate reads, so callers do not build the Intent themselves.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.group.fragment.GroupMembersFragment;

public class GroupMembersActivity extends BaseTitleActivity {


    private String groupId;
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        // Defaults to 0 when the extra is absent, and is passed unchanged to the fragment.
        status = intent.getIntExtra("status", 0);
        // Both extras are read first, so they are set if initFragment is called from the base
        // onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.group_member);
    }


    @Override
    public Fragment initFragment() {
        return GroupMembersFragment.getInstance(groupId, status);
    }

    /**
     * Uses "groupId" and "status" as keys, matching onCreate. Changing one side without the other
     * would leave the fragment with null or 0.
     */
    public static void startActivity(Context context, String groupId, int status) {
        Intent intent = new Intent();
        intent.putExtra("groupId", groupId);
        intent.putExtra("status", status);
        intent.setClass(context, GroupMembersActivity.class);
        context.startActivity(intent);
    }
}
