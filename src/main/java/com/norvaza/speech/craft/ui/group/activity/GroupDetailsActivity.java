/*
 * Shows a group's details in a GroupDetailsFragment under a fixed title. A top-right "more" button
 * opens GroupSettingActivity for the same GroupInfo. When that screen returns a result code equal
 * to DISSOLVE_REQUEST_CODE, this screen closes too.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.group.fragment.GroupDetailsFragment;
import com.norvaza.speech.craft.ui.group.fragment.GroupSettingFragment;

public class GroupDetailsActivity extends BaseTitleActivity {

    private GroupInfo groupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Read before super.onCreate, so groupInfo is already set if initFragment runs during that
        // call.
        groupInfo = (GroupInfo) intent.getSerializableExtra("groupInfo");
        super.onCreate(savedInstanceState);
        ibRight.setImageResource(R.drawable.more_icon);
        ibRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GroupDetailsActivity.this, GroupSettingActivity.class);
                intent.putExtra("groupInfo", groupInfo);
                // Started for a result so that onActivityResult can react to what the settings
                // screen returns.
                startActivityForResult(intent, GroupSettingFragment.DISSOLVE_REQUEST_CODE);

            }
        });
    }


    @Override
    public Fragment initFragment() {
        return GroupDetailsFragment.getInstance(groupInfo);
    }

    @Override
    public String getTitleText() {
        return "群组信息";
    }

    @Override
    public boolean isHideRightImg() {
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only when the request code and the result code both equal DISSOLVE_REQUEST_CODE.
        // Any other result leaves this screen open.
        if(GroupSettingFragment.DISSOLVE_REQUEST_CODE == requestCode &&requestCode == resultCode){
            finish();
        }
    }
}
