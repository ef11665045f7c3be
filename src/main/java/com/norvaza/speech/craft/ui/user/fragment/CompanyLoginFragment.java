/*
 * Fragment that only inflates login_company_fragment, with no presenter, arguments or view setup.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.os.Bundle;
import android.view.View;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.speech.craft.R;

public class CompanyLoginFragment extends BaseFragment {

    /**
     * Calls no setArguments, so the fragment carries no argument Bundle.
     */
    public static CompanyLoginFragment getInstance() {
        CompanyLoginFragment fragment = new CompanyLoginFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_company_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {

    }
}
