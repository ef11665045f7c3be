/*
 * Shows the label sharing fragment with a visible right-hand confirm button, which asks the
 * fragment to share the label to a group.
 */
package com.norvaza.speech.craft.ui.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.home.fragment.ShareLabelFragment;

public class ShareLabelActivity extends BaseTitleActivity {
    private LabelInfo labelInfo; // 要分享的分类
    ShareLabelFragment shareLabelFragment;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so that labelInfo is already set if the base setup calls
        // initFragment.
        labelInfo = (LabelInfo)getIntent().getSerializableExtra("labelInfo");
        super.onCreate(savedInstanceState);

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Depends on initFragment having stored the fragment in shareLabelFragment; the
                // click only delegates to it.
                shareLabelFragment.shareLabelToGroup();
            }
        });
    }

    @Override
    public Fragment initFragment() {
        shareLabelFragment = ShareLabelFragment.getInstance(labelInfo);
        return shareLabelFragment;
    }

    @Override
    public String getTitleText() {
        return "分享分类";
    }

    @Override
    public String getRightBtnContent() {
        return  "确定";
    }

    @Override
    public boolean isHideRightBtn() {
        return false;
    }
}
