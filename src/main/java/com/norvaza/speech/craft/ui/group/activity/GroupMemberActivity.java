/*
 * Lists a group's members in a GroupMemberFragment. The member list and group id come from the
 * launching Intent, and the member count is shown in the title.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.group.fragment.GroupMemberFragment;

import java.util.ArrayList;

public class GroupMemberActivity extends BaseTitleActivity {
    String mGroupId;
    ArrayList<UserInfo> userInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Read before super.onCreate so the list and id are set if initFragment runs during it.
        // The field's initial empty list is replaced here, by null if the extra is missing.
        userInfos = (ArrayList) intent.getSerializableExtra("userInfos");
        mGroupId = intent.getStringExtra("groupId");
        super.onCreate(savedInstanceState);

    }


    @Override
    public Fragment initFragment() {
        return GroupMemberFragment.getInstance(userInfos, mGroupId);
    }

    @Override
    public String getTitleText() {
        // Treats a null list as zero members. For example, a list of 5 gives "群组成员(5)" and a
        // missing list gives "群组成员(0)".
        return "群组成员(" + (userInfos == null ? 0 : userInfos.size()) + ")";
    }
}
