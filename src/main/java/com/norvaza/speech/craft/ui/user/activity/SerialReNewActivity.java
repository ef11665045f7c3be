/*
 * Serial-number renewal screen: a non-empty serial shows a loading dialog and goes to the
 * presenter's recharge call. A successful recharge chains into getServerUserInfo, and the loading
 * dialog stays open across both calls until that second reply. Once user info arrives, a toast is
 * shown, ReNewSuccessActivity is opened and this screen finishes. A recharge failure shows its
 * message and closes the dialog; a user-info failure only closes the dialog.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.ui.base.BaseActivity;
import com.norvaza.speech.craft.ui.user.contact.SerialReNewContact;
import com.norvaza.speech.craft.ui.user.presenter.SerialReNewPresenter;
import com.norvaza.widget.LoadingDialogUtil;

public class SerialReNewActivity extends BaseActivity<SerialReNewContact.Presenter> implements SerialReNewContact.View {

    /**
     * Authority snapshot read once from UserRepository in onCreate.
     */
    LoginResponse.Authority authority;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_serial)
    EditText etSerial;//序列号
    @BindView(R.id.tv_once_update)
    TextView tvOnceUpdate;
    @BindView(R.id.ib_back)
    ImageButton ibBack;

    @Override
    protected int getLayoutId() {
        return R.layout.serial_renew_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authority = UserRepository.getInstance().getAuthority();
        new SerialReNewPresenter(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("序列号续费");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvOnceUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge();
            }
        });
    }

    private void recharge() {
        String serial = etSerial.getText().toString();
        // Only an empty field is rejected here; any other text, whitespace included, is sent to
        // the presenter.
        if (TextUtils.isEmpty(serial)) {
            ToastUtils.show(this, "请输入正确的序号！");
        } else {
            LoadingDialogUtil.showLoading(this);
            mPresenter.recharge(serial);
        }
    }

    @Override
    public void setPresenter(SerialReNewContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRechargeSuccess() {
        // The loading dialog is not dismissed here because the user-info request still has to
        // finish.
        mPresenter.getServerUserInfo();
    }

    @Override
    public void onRechargeFails(String message, Integer code) {
        ToastUtils.show(this, message);
        LoadingDialogUtil.disDialog();
    }

    @Override
    public void onServerUserInfoSuccess(UserInfo userInfo) {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(this, "升级完成！");
        Intent intent = new Intent();
        intent.setClass(this, ReNewSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onServerUserInfoFails(String message, Integer code) {
        // Closes the dialog without telling the user, even though the recharge itself already
        // succeeded.
        LoadingDialogUtil.disDialog();
    }
}
