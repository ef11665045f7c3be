/*
 * Handles the change-password form. A tap on the submit view validates the old and new password
 * fields, then sends a ModifyPwdRequest through the presenter. A successful change opens the
 * finish screen and closes this one, while a failure only shows the server message.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.request.ModifyPwdRequest;
import com.norvaza.speech.craft.ui.user.activity.ModifyPwdFinishActivity;
import com.norvaza.speech.craft.ui.user.contact.ModifyPwdContact;
import com.norvaza.speech.craft.ui.user.presenter.ModifyPwdPresenter;
import com.norvaza.speech.craft.utils.RegexUtils;

public class ModifyPwdFragment extends BaseFragment<ModifyPwdPresenter> implements ModifyPwdContact.View, View.OnClickListener {

    @BindView(R.id.et_original_pwd)
    EditText etOriginalPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.etv_modfiy_pwd)
    TextView etvModfiyPwd;

    public static ModifyPwdFragment getInstance() {
        ModifyPwdFragment modifyPwdFragment = new ModifyPwdFragment();
        return modifyPwdFragment;
    }

    public ModifyPwdFragment() {
        // The presenter is discarded here, so mPresenter holds a value only once the presenter
        // calls setPresenter.
        new ModifyPwdPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.modify_pwd_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        etvModfiyPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etv_modfiy_pwd:
                loadToModifyPwdFinish();
                break;
            default:
                break;
        }
    }


    private void loadToModifyPwdFinish() {
        String oldPwd = etOriginalPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        // Checks run in order, and only the first failing one shows a toast. Both fields must be
        // non-empty, and the new password must also pass RegexUtils.isPassword.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.show(getActivity(), "原始密码不能为空！");
        } else if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.show(getActivity(), "新密码不能为空！");
        } else if (!RegexUtils.isPassword(newPwd)) {
            ToastUtils.show(getActivity(), "密码为6-20位(字母/数字/下划线)！");
        } else {
            // The new password fills the first two arguments and the old password the third.
            mPresenter.modifyPwd(new ModifyPwdRequest(newPwd, newPwd, oldPwd));
        }
    }

    @Override
    public void setPresenter(ModifyPwdContact.Presenter presenter) {
        mPresenter = (ModifyPwdPresenter) presenter;
    }

    @Override
    public void onModifyPwdSuccess() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ModifyPwdFinishActivity.class);
        startActivity(intent);
        // Finishing the host activity keeps the form out of the back stack once the finish screen
        // is open.
        getActivity().finish();
    }

    @Override
    public void onModifyPwdFails(String message, Integer code) {
        // The form keeps its typed values, so the user can correct them and submit again.
        ToastUtils.show(getContext(), message);
    }
}
