/*
 * User-info screen that hosts UserInfoFragment in the titled base layout, shows a right-hand
 * button labelled with the save string that triggers the fragment's save, and passes activity
 * results on to the gallery-crop helper.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.user.fragment.UserInfoFragment;

import uk.co.senab.photoview.SimpleRxGalleryCropFinal;

public class UserInfoActivity extends BaseTitleActivity {

    /**
     * Set only in initFragment and used later by the right-button click.
     */
    UserInfoFragment userInfoFragment;

    @Override
    public Fragment initFragment() {
        userInfoFragment = UserInfoFragment.getInstance();
        return userInfoFragment;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click relies on userInfoFragment having been assigned through initFragment by the
        // time the button is pressed.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfoFragment.save();
            }
        });
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.user_info);
    }

    @Override
    public boolean isHideRightBtn() {
        return false;
    }

    @Override
    public String getRightBtnContent() {
        return getResources().getString(R.string.save);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base handling, every result returned to this activity is also handed to the
        // shared crop helper, so picks and crops can complete.
        SimpleRxGalleryCropFinal.get().onActivityResult(requestCode, resultCode, data);
    }
}
