/*
 * A titled screen that hosts CircleSortFragment for the circle list passed in the intent under
 * "circleListInfos", with a visible right button labelled save that calls the fragment's
 * saveCircleSort.
 */
package com.norvaza.speech.craft.ui.wechat.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norvaza.speech.craft.bean.CircleListInfo;
import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.wechat.fragment.CircleSortFragment;

import java.util.List;

public class CircleSortActivity extends BaseTitleActivity {
    CircleSortFragment mCircleSortFragment;
    private List<CircleListInfo> circleListInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
         // The list is read before super.onCreate so it is already set whenever initFragment is
         // called.
         circleListInfos = (List<CircleListInfo>) getIntent().getSerializableExtra("circleListInfos");
        super.onCreate(savedInstanceState);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCircleSortFragment is assigned only in initFragment, so the save button relies
                // on that having run.
                mCircleSortFragment.saveCircleSort();
            }
        });
    }

    @Override
    public Fragment initFragment() {
        return mCircleSortFragment = CircleSortFragment.getInstance(circleListInfos);
    }

    @Override
    public String getTitleText() {
        return "操作";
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
