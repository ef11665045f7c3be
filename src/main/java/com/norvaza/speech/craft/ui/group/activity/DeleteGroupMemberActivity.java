/*
 * Title-bar screen for removing members from the group named by the groupId intent extra. It shows
 * the right text button, and tapping it opens a confirmation AlertDialog; the dialog's positive
 * button asks the hosted DeleteGroupMemberFragment to remove members.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.group.fragment.DeleteGroupMemberFragment;
import com.norvaza.speech.craft.widget.AlertDialog;

public class DeleteGroupMemberActivity extends BaseTitleActivity{

    String mGroupId;
    DeleteGroupMemberFragment deleteGroupMemberFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because the base onCreate calls initFragment, which builds
        // the fragment from mGroupId.
        mGroupId = getIntent().getStringExtra("groupId");
        super.onCreate(savedInstanceState);
         btnRight.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 final AlertDialog alertDialog = new AlertDialog(DeleteGroupMemberActivity.this, "确定要删除吗？", true, true);
                 alertDialog.positive.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         deleteGroupMemberFragment.removeMember();
                     }
                 });
                 alertDialog.show();
             }
         });

    }

    @Override
    public boolean isHideRightBtn() {
        return false;
    }

    @Override
    public Fragment initFragment() {
        // The fragment reference is kept so that the dialog's positive button can call
        // removeMember on it.
        deleteGroupMemberFragment = DeleteGroupMemberFragment.getInstance(mGroupId);
        return deleteGroupMemberFragment;
    }

    @Override
    public String getTitleText() {
        return "删除成员";
    }

    @Override
    public String getRightBtnContent() {
        return "完成";
    }
}
