/*
 * Shows one circle's group fragment, taking the circle id and name from the intent extras
 * "circleId" and "circleName" and using the name as the title. The right image button shows an add
 * icon and opens an AddCirclePopWindow anchored on it.
 */
package com.norvaza.speech.craft.ui.wechat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.wechat.fragment.WeChatCircleGroupFragment;
import com.norvaza.speech.craft.widget.AddCirclePopWindow;

public class FriendGroupActivity extends BaseTitleActivity {

    private AddCirclePopWindow mAddCirclePopWindow;
    private String mCircleId, mCircleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so mCircleId and mCircleName are set whenever
        // initFragment and getTitleText are called.
        Intent intent = getIntent();
        mCircleId = intent.getStringExtra("circleId");
        mCircleName = intent.getStringExtra("circleName");
        super.onCreate(savedInstanceState);
        ibRight.setImageResource(R.drawable.add_friend_icon);
        ibRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
    }

    @Override
    public Fragment initFragment() {
        // A missing "circleId" extra reaches the fragment as null.
        return WeChatCircleGroupFragment.getInstance(mCircleId);
    }

    @Override
    public boolean isHideRightImg() {
        return false;
    }

    @Override
    public String getTitleText() {
        return mCircleName;
    }

    private void showPop() {
        // The popup is built on the first tap and reused afterwards.
        if (mAddCirclePopWindow == null) {
            mAddCirclePopWindow = new AddCirclePopWindow(this);
        }
        mAddCirclePopWindow.show(ibRight);
    }

}
