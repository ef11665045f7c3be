/*
 * Edits which labels are shared with a group. The label list and group id from the Intent build a
 * ShareGroupLabelFragment, and the title bar's Save button asks that fragment to push the update.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.group.fragment.ShareGroupLabelFragment;

import java.util.List;

public class ShareGroupLabelActivity extends BaseTitleActivity {

    private List<LabelInfo> shareLabel;
    private String mGroupId;
    ShareGroupLabelFragment shareGroupLabelFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Unchecked cast of the Serializable extra. The list and id are read before super.onCreate
        // so both are set if initFragment runs during it.
        shareLabel = (List<LabelInfo>) intent.getSerializableExtra("labelInfos");
        mGroupId = intent.getStringExtra("groupId");
        super.onCreate(savedInstanceState);

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the fragment stored by initFragment; that field is null until initFragment
                // has run.
                shareGroupLabelFragment.updateShareLabel();
            }
        });


    }

    @Override
    public Fragment initFragment() {
        // Stores the instance so the Save button's listener can reach it.
        shareGroupLabelFragment = ShareGroupLabelFragment.getInstance(shareLabel, mGroupId);
        return shareGroupLabelFragment;
    }


    @Override
    public String getRightBtnContent() {
        return "保存";
    }

    @Override
    public boolean isHideRightBtn() {
        return false;
    }
}
