/*
 * Screen for editing a nickname. The factory stores the current name in the argument Bundle, and
 * initView pre-fills the text field from it. Tapping tv_sure validates the field. A valid name
 * goes back to the hosting activity as a "nickName" Intent extra with
 * UserInfoFragment.EDIT_NAME_RESULT as the result code, and the activity is then finished.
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
import com.norvaza.speech.craft.utils.RegexUtils;

public class EditUserNameFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.et_user_name)
    EditText etUserName;

    /**
     * Holds only the initial name from the arguments; editFinish reads the field afresh into a
     * local of the same name that shadows this field.
     */
    private String nickName;

    public static EditUserNameFragment getInstance(String nickName) {
        EditUserNameFragment fragment = new EditUserNameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nickName", nickName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_username_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        tvSure.setOnClickListener(this);
        Bundle bundle = getArguments();
        // Without arguments the field keeps whatever the layout gives it, and nickName stays null.
        if (bundle != null) {
            nickName = bundle.getString("nickName");
            etUserName.setText(nickName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                editFinish();
                break;
        }
    }

    private void editFinish() {
        String nickName = etUserName.getText().toString();
        // The checks run in order: an empty field is rejected before the emoji check, and only
        // input that passes both is returned.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.show(getActivity(), "请输入用户名！");
        } else if (RegexUtils.hasContainsEmoji(nickName)) {
            ToastUtils.show(getActivity(), "用户名不能含有特殊字符！");
        } else {
            Intent intent = new Intent();
            intent.putExtra("nickName", nickName);
            getActivity().setResult(UserInfoFragment.EDIT_NAME_RESULT, intent);
            // Finishing right after setResult delivers the result to the caller; on either failed
            // check the screen stays open showing a toast.
            getActivity().finish();
        }
    }
}
