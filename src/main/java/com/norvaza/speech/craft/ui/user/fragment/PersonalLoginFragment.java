/*
 * Supplies a fragment that only inflates login_personal_fragment. It has no presenter, bound views
 * or setup logic, and getInstance returns a new instance with no arguments.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.os.Bundle;
import android.view.View;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.speech.craft.R;

public class PersonalLoginFragment extends BaseFragment {

    public static PersonalLoginFragment getInstance(){
        PersonalLoginFragment personalLoginFragment = new PersonalLoginFragment();
        return personalLoginFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_personal_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {

    }

}
