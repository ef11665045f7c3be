/*
 * Shows the screen that follows a password change, where one tapped view closes the hosting
 * activity.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.speech.craft.R;

public class ModifyPwdFinishFragment extends BaseFragment implements View.OnClickListener{


    @BindView(R.id.etv_modfiy_pwd_finish)
    TextView etvModfiyPwdFinish;

    @Override
    public int getLayoutId() {
        return R.layout.modify_pwd_finish_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        etvModfiyPwdFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.etv_modfiy_pwd_finish:
                // Finishing the host activity returns the user to whatever screen lies beneath it.
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
