/*
 * Login screen, also offering password reset, registration and a manual update check. A login
 * request shows a loading dialog. A successful login then triggers a speech craft fetch, and only
 * that fetch's success opens MainActivity, optionally adds the floating window and posts a
 * LoginEvent. The update check compares version codes, then either installs an already downloaded
 * APK or binds DownloadService, whose progress listener drives DownLoadDialog. isBindService and
 * conn tie the binding together across dialog dismissal, download completion and onDestroy.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvoro.apk.service.DownloadService;
import com.zalvoro.apk.utils.APPUtil;
import com.zalvoro.apk.view.DownLoadDialog;
import com.norvaza.common.eventbus.LoginEvent;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.request.LoginRequest;
import com.norvaza.speech.craft.bean.response.LabelSpeechResponse;
import com.norvaza.speech.craft.bean.response.UpdateResponse;
import com.norvaza.speech.craft.ui.base.BaseActivity;
import com.norvaza.speech.craft.ui.user.contact.LoginContact;
import com.norvaza.speech.craft.ui.user.fragment.SettingFragment;
import com.norvaza.speech.craft.ui.user.presenter.LoginPresenter;
import com.norvaza.speech.craft.utils.SharePreferenceUtils;
import com.norvaza.speech.craft.view.FloatWindowSmallView;
import com.norvaza.speech.craft.widget.WindowViewManager;
import com.norvaza.widget.LoadingDialogUtil;

import java.io.File;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContact.LoginView, View.OnClickListener {
    @BindView(R.id.tv_top_bg_register)
    TextView tvTopBgRegister;
    @BindView(R.id.tv_top_bg_login)
    TextView tvTopBgLogin;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_child_account)
    EditText etChildAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_once_register)
    TextView tvOnceRegister;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    DownLoadDialog downLoadDialog;
    /**
     * True from a successful bindService until the dismiss or completion handler unbinds; it
     * blocks a second bind and tells onDestroy whether to unbind.
     */
    boolean isBindService = false;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void setPresenter(LoginContact.Presenter presenter) {
        mPresenter = (LoginPresenter) presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not kept here; mPresenter is only set through setPresenter.
        new LoginPresenter(this);
        initView();
    }

    public void initView() {
        tvLogin.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        tvOnceRegister.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_pwd:
                loadToForgetPwd();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_once_register:
                loadToRegister();
                break;
            case R.id.tv_update:
                updateVersion();
                break;
        }
    }

    private void login() {
        // The same dialog spans the login and the speech craft request that follows; onLoginFails,
        // onSpeechCraftSuccess or onSpeechCraftFails dismisses it.
        LoadingDialogUtil.showLoading(this);
        String accout = etAccount.getText().toString();
        String childAccout = etChildAccount.getText().toString();
        String pwd = etPwd.getText().toString();
        LoginRequest loginRequest = new LoginRequest(accout, childAccout, pwd);
        mPresenter.userLogin(loginRequest);
    }

    private void updateVersion() {
        LoadingDialogUtil.showLoading(this);
        mPresenter.getServerVersion();
    }

    @Override
    public int getStateColor() {
        return R.color.transparent;
    }

    @Override
    public boolean isFitSystemWindows() {
        return false;
    }

    private void loadToForgetPwd(){
        Intent intent = new Intent();
        intent.setClass(this, ForgetPwdActivity.class);
        // With SINGLE_TOP, an instance already on top of the stack is reused instead of stacking a
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void loadToRegister(){
        Intent intent = new Intent();
        intent.setClass(this, RegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // Navigation waits for the speech data, and the loading dialog stays up meanwhile.
        mPresenter.getSpeechCraftInfo(new BaseRequest());
    }

    @Override
    public void onLoginFails(String message, int code) {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(this, message);
    }

    @Override
    public void onUpdateVersionSuccess(UpdateResponse updateResponse) {
        LoadingDialogUtil.disDialog();
        int versionCode = APPUtil.getVersionCode(this);
        // Example: installed 12 and server 12 shows the up-to-date toast; server 13 opens the
        // install dialog.
        if (versionCode >= updateResponse.getVersionCode()) {
            ToastUtils.show(this, "当前已是最新版本！");
        } else {
            StringBuilder content = new StringBuilder();
            content.append(updateResponse.getDescriptionStr());
            new MaterialDialog.Builder(this)
                    .content(content)
                    .positiveText("立刻安装").negativeText("稍后安装")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // When the APK for this version code was already downloaded, it is
                            // installed from its file with no network use.
                            if (APPUtil.checkNewApkDownLoad(LoginActivity.this, updateResponse.getVersionCode())) {
                                APPUtil.installApk(LoginActivity.this, Uri.fromFile(new File(APPUtil.getNewApkPath(LoginActivity.this, updateResponse.getVersionCode()))));
                            } else {
                                // Stops a second bind and dialog while a download is already
                                // bound.
                                if (!isBindService) {
                                    downLoadDialog = new DownLoadDialog(LoginActivity.this, R.style.MyDialogStyle);
                                    Intent intent = new Intent(LoginActivity.this, DownloadService.class);
                                    intent.putExtra("download_url", "https://www.app-download.example/" + updateResponse.getDownLoadUrl());
                                    intent.putExtra("download_immediately", true);
                                    intent.putExtra("new_versioncode", updateResponse.getVersionCode());
                                    // BIND_AUTO_CREATE creates the service if needed; the extras
                                    // carry the URL, immediate start and target version, and the
                                    // return value records whether binding succeeded.
                                    isBindService = bindService(intent, conn, Context.BIND_AUTO_CREATE);

                                    downLoadDialog.show();
                                    // Whether the user dismisses it or onComplete does, the dialog
                                    // unbinds and clears the flag; unbindService throws on a
                                    // connection that is no longer bound, and the catch absorbs
                                    // that after onComplete has already unbound.
                                    downLoadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            try{
                                                LoginActivity.this.unbindService(conn);
                                            }catch (Exception e){

                                            }
                                            isBindService = false;
                                        }
                                    });
                                }
                            }
                            dialog.dismiss();
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * One shared instance, because unbindService must receive the same connection that bindService
     * used.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            DownloadService downloadService = binder.getService();
            // 接口回调，download中onProgress方法回传进度时，更新主线程进度条
            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {

                @Override
                public void onProgress(float fraction) {
                    // Scaled by 100 and truncated, so a fraction of 0.456 shows as 45.
                    downLoadDialog.setNumberProgressBar((int) (fraction * 100));
                }

                @Override
                public void onComplete(String path) {
                    try {
                        // Unbinds before dismissing, so the dismiss listener's later unbind throws
                        // and is caught.
                        LoginActivity.this.unbindService(conn);
                    }catch (Exception e){

                    }
                    isBindService = false;
                    downLoadDialog.setNumberProgressBar(0);
                    downLoadDialog.dismiss();
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBindService) {
            unbindService(conn);
        }
    }

    @Override
    public void onUpdateFails(String message, int code) {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(this, message);
    }

    @Override
    public void onSpeechCraftSuccess(LabelSpeechResponse labelSpeechResponse) {
        LoadingDialogUtil.disDialog();
        // Defaults to true when the setting was never saved.
        boolean showSuspend = SharePreferenceUtils.getBoolean(this, SettingFragment.SHOW_SUSPEND, true);
        if (showSuspend) {
            try {
                // A failure to attach the floating window is caught, so login still reaches the
                // main screen.
                WindowViewManager.addView(FloatWindowSmallView.getInstance(this));
            }catch (Exception e){
                System.out.println();
            }
        }
        // CLEAR_TOP with NEW_TASK, then finish, so this screen does not stay under MainActivity.
        loadToMain();
        EventBusUtil.sendEvent(new LoginEvent());
    }

    @Override
    public void onSpeechCraftFails(String message, int code) {
        // The login itself succeeded, but the user stays on this screen with only a toast.
        LoadingDialogUtil.disDialog();
        ToastUtils.show(this, message);
    }

    private void loadToMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * NEW_TASK lets this be called from a Context that is not an Activity; CLEAR_TOP removes
     * activities above an existing login screen.
     */
    public static void loadToLogin(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
