/*
 * Screen for raising the account level through one of two routes chosen by a radio group: an
 * online payment that opens PayActivity with the plan details, or redeeming a serial number
 * through the presenter. Plan details are requested from the presenter during setup and cached in
 * mealInfo. Both routes end by reloading the user from the server, either after a successful
 * recharge or when a PayEvent arrives on the event bus. A successful reload posts
 * UserInfoUpdateModel and closes the screen, and a web view shows a fixed remote page.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvoro.pay.event.PayEvent;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.MealInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.MealRequest;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.model.UserInfoUpdateModel;
import com.norvaza.speech.craft.ui.base.BaseActivity;
import com.norvaza.speech.craft.ui.user.contact.AuthorityContact;
import com.norvaza.speech.craft.ui.user.presenter.AuthorityPresenter;
import com.norvaza.widget.LoadingDialogUtil;

import org.greenrobot.eventbus.Subscribe;

public class AuthorityActivity extends BaseActivity<AuthorityContact.Presenter> implements AuthorityContact.View {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_data)
    WebView wv_data;
    @BindView(R.id.rg_update)
    RadioGroup rgUpdate;
    @BindView(R.id.rb_online_update)
    RadioButton rbOnlineUpdate;
    @BindView(R.id.rb_serial_update)
    RadioButton rbSerialUpdate;
    @BindView(R.id.tv_once_update)
    TextView tvOnceUpdate;

    @BindView(R.id.rl_serial)
    View rlSerial;
    @BindView(R.id.et_serial)
    EditText etSerial;
    @BindView(R.id.iv_serial_cancle)
    ImageView ivSerialCancle;

    /**
     * Stays null until onGetMealInfoSuccess stores the plan details.
     */
    private MealInfo mealInfo;

    /**
     * True while the serial route is selected; it decides which path the update button takes.
     */
    private boolean isSerial = false;

    LoginResponse.Authority authority;

    /**
     * payEvent can only receive PayEvent while the screen is registered on the event bus, and
     * returning true here asks for that registration.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.authority_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authority = UserRepository.getInstance().getAuthority();
        // mPresenter is filled only through setPresenter, and initView calls it at its end, so the
        // presenter must exist before initView runs.
        new AuthorityPresenter(this);
        initView();
    }

    private void initView() {
        // The page gets no file access but keeps JavaScript on, since it is loaded from a remote
        // address.
        WebSettings settings = wv_data.getSettings();
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        wv_data.loadUrl("https://www.app.example/public/app/version/index.html");
        rgUpdate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves both the row visibility and isSerial unchanged.
                switch (checkedId) {
                    case R.id.rb_online_update:
                        rlSerial.setVisibility(View.GONE);
                        isSerial = false;
                        break;
                    case R.id.rb_serial_update:
                        rlSerial.setVisibility(View.VISIBLE);
                        isSerial = true;
                        break;
                }
            }
        });
        tvTitle.setText("升级等级");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvOnceUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSerial) {
                    recharge();
                } else {
                    charge();
                }
            }
        });

        etSerial.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = etSerial.getText().toString();
                // The clear icon shows only while the serial field has text; tapping it empties
                // the field, which runs this watcher again and hides the icon.
                if (TextUtils.isEmpty(content)) {
                    ivSerialCancle.setVisibility(View.GONE);
                } else {
                    ivSerialCancle.setVisibility(View.VISIBLE);
                }
            }
        });

        ivSerialCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSerial.setText("");
            }
        });

        mPresenter.getMealInfo(new MealRequest());
    }

    private void recharge() {
        String serial = etSerial.getText().toString();
        // Only an empty field is rejected here. Any other text goes to the presenter unchanged,
        // behind a loading dialog that the recharge failure or user-reload callbacks dismiss.
        if (TextUtils.isEmpty(serial)) {
            ToastUtils.show(this, "请输入正确的序列号！");
            return;
        }
        LoadingDialogUtil.showLoading(this);
        mPresenter.recharge(serial);
    }

    private void charge() {
        // Without cached plan details, nothing opens: a new getMealInfo request goes out instead,
        // and the user has to tap again after it succeeds.
        if (mealInfo == null) {
            mPresenter.getMealInfo(new MealRequest());
        } else {
            Intent intent = new Intent();
            intent.setClass(this, PayActivity.class);
            intent.putExtra("mealInfo", mealInfo);
            startActivity(intent);
            overridePendingTransition(-1, -1);
        }
    }

    @Override
    public void setPresenter(AuthorityContact.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * A successful recharge does not close the screen yet. The loading dialog stays up while the
     * user is reloaded, and onServerUserInfoSuccess or onServerUserInfoFails dismisses it.
     */
    @Override
    public void onRechargeSuccess() {
        mPresenter.getServerUserInfo();
    }

    @Override
    public void onRechargeFails(String message, Integer code) {
        ToastUtils.show(this, message);
        LoadingDialogUtil.disDialog();
    }

    @Override
    public void onGetMealInfoSuccess(MealInfo mealInfo) {
        this.mealInfo = mealInfo;
    }

    @Override
    public void onGetMealInfoFails(String message, Integer code) {

    }

    /**
     * UserInfoUpdateModel is posted on the event bus for any subscriber before this screen closes.
     */
    @Override
    public void onServerUserInfoSuccess(UserInfo userInfo) {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(this, "升级完成！");
        EventBusUtil.sendEvent(new UserInfoUpdateModel());
        finish();
    }

    @Override
    public void onServerUserInfoFails(String message, Integer code) {
        LoadingDialogUtil.disDialog();
    }

    /**
     * A PayEvent is handled the same way as a successful recharge: the loading dialog is shown and
     * the user is reloaded, so onServerUserInfoSuccess then closes this screen.
     */
    @Subscribe
    public void payEvent(PayEvent payEvent) {
        LoadingDialogUtil.showLoading(this);
        mPresenter.getServerUserInfo();
    }
}
