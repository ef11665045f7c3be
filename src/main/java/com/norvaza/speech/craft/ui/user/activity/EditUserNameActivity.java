/*
 * Title screen for editing the user name; it hosts an EditUserNameFragment built from the nickName
 * intent extra.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.user.fragment.EditUserNameFragment;

public class EditUserNameActivity extends BaseTitleActivity {

    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate so the value is already set if the base class
        // calls initFragment from there.
        nickName= getIntent().getStringExtra("nickName");
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment initFragment() {

     return EditUserNameFragment.getInstance(nickName);
    }

    @Override
    public String getTitleText() {
        return "用户名称";
    }


}
