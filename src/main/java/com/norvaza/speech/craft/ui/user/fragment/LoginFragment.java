/*
 * Runs the login screen and the app-update check, each through the presenter, with a shared
 * loading dialog. A login sends the three typed fields as a LoginRequest. A good result fetches
 * speech-craft info next, and only that second result opens the main screen and posts a
 * LoginEvent. The update check compares the server's version code with the installed one. It then
 * installs an APK already on disk or binds DownloadService and shows progress in a DownLoadDialog.
 * isBindService, downLoadDialog and conn are shared between the update dialog, the service
 * callbacks and onDestroy, and together they track whether a binding is open.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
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
import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.request.LoginRequest;
import com.norvaza.speech.craft.bean.response.LabelSpeechResponse;
import com.norvaza.speech.craft.bean.response.UpdateResponse;
import com.norvaza.speech.craft.ui.user.activity.ForgetPwdActivity;
import com.norvaza.speech.craft.ui.user.contact.LoginContact;
import com.norvaza.speech.craft.ui.user.presenter.LoginPresenter;
import com.norvaza.speech.craft.utils.SharePreferenceUtils;
import com.norvaza.speech.craft.view.FloatWindowSmallView;
import com.norvaza.speech.craft.widget.WindowViewManager;
import com.norvaza.widget.LoadingDialogUtil;

import java.io.File;

public class LoginFragment extends BaseFragment<LoginPresenter> implements LoginContact.LoginView, View.OnClickListener {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_company_account)
    EditText etCompanyAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    /**
     * Created just before each bind, and read by the progress callbacks in conn, so conn must not
     * report progress before this is set.
     */
    DownLoadDialog downLoadDialog;

    /**
     * Holds the return value of bindService, so it stays false when binding fails and a later tap
     * can try again.
     */
    boolean isBindService = false;

    public LoginFragment() {
        // The new presenter is not stored here, and in this class mPresenter is set only in
        // setPresenter, so later mPresenter calls depend on that callback having run.
        new LoginPresenter(this);
    }

    public static LoginFragment getInstance() {
        LoginFragment loginFragment = new LoginFragment();
        return loginFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_fragment;
    }

    @Override
    public void setPresenter(LoginContact.Presenter presenter) {
        // The cast throws ClassCastException if any presenter other than a LoginPresenter is
        // handed in.
        mPresenter = (LoginPresenter) presenter;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        tvForgetPwd.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_pwd:
                loadToForgetPwd();
                break;
            case R.id.tv_update:
                updateVersion();
                break;
            default:
                break;
        }
    }

    /**
     * Fields go to the presenter as typed, with no empty-field check. The loading dialog opened
     * here stays up until onLoginFails or the speech-craft result.
     */
    public void login() {
        LoadingDialogUtil.showLoading(getActivity());
        String accout = etAccount.getText().toString();
        String childAccout = etCompanyAccount.getText().toString();
        String pwd = etPwd.getText().toString();
        // Argument order is account, company (child) account, then password, matching the three
        // fields above.
        LoginRequest loginRequest = new LoginRequest(accout, childAccout, pwd);
        mPresenter.userLogin(loginRequest);
    }

    private void updateVersion() {
        // Dismissed in onUpdateVersionSuccess or onUpdateFails, whichever the presenter reports.
        LoadingDialogUtil.showLoading(getActivity());
        mPresenter.getServerVersion();
    }

    private void loadToForgetPwd() {
        Intent intent = new Intent();
        intent.setClass(getContext(), ForgetPwdActivity.class);
        // SINGLE_TOP reuses a ForgetPwdActivity already on top instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // The UserInfo argument is not used, and the loading dialog from login stays open through
        // this second request.
        mPresenter.getSpeechCraftInfo(new BaseRequest());

    }

    @Override
    public void onLoginFails(String message, int code) {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void onUpdateVersionSuccess(UpdateResponse updateResponse) {
        LoadingDialogUtil.disDialog();
        // Example: installed 12 and server 12 (or lower) gives the up-to-date toast, while
        // installed 12 and server 13 opens the install dialog.
        int versionCode = APPUtil.getVersionCode(getActivity());
        if (versionCode >= updateResponse.getVersionCode()) {
            ToastUtils.show(getActivity(), "当前已是最新版本！");
        } else {
            StringBuilder content = new StringBuilder();
            content.append(updateResponse.getDescriptionStr());
            new MaterialDialog.Builder(getActivity())
                    .content(content)
                    .positiveText("立刻安装")
                    .negativeText("稍后安装")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // If an APK for this exact version code is already downloaded, it is
                            // installed at once and no service is bound.
                            if (APPUtil.checkNewApkDownLoad(getActivity(), updateResponse.getVersionCode())) {
                                APPUtil.installApk(getActivity(), Uri.fromFile(new File(APPUtil.getNewApkPath(getActivity(), updateResponse.getVersionCode()))));
                            } else {
                                // This guard stops a second bind while a download is running. It
                                // is cleared again in onComplete and when the dialog is dismissed.
                                if (!isBindService) {
                                    downLoadDialog = new DownLoadDialog(getActivity(), R.style.MyDialogStyle);
                                    Intent intent = new Intent(getActivity(), DownloadService.class);
                                    intent.putExtra("download_url", "https://www.download.example/" + updateResponse.getDownLoadUrl());
                                    intent.putExtra("download_immediately", true);
                                    intent.putExtra("new_versioncode", updateResponse.getVersionCode());
                                    // The service connection is conn. Its onServiceConnected wires
                                    // progress into downLoadDialog, which is why the dialog is
                                    // created first.
                                    isBindService = getActivity().bindService(intent, conn, getActivity().BIND_AUTO_CREATE);
                                    downLoadDialog.show();
                                    downLoadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            // Both this listener and onComplete unbind, and
                                            // dismissing from onComplete runs this listener too.
                                            // The second unbind then throws, which is why the
                                            // exception is swallowed.
                                            try {
                                                getActivity().unbindService(conn);
                                            } catch (Exception e) {

                                            }
                                            isBindService = false;
                                        }
                                    });
                                }
                            }
                            // Closes the choice dialog whichever branch ran, so the download
                            // dialog is the only one left on screen.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only while a download binding is still open. Otherwise unbindService would throw
        // for a connection that is not bound.
        if (isBindService) {
            getActivity().unbindService(conn);
        }
    }

    @Override
    public void onUpdateFails(String message, int code) {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void onSpeechCraftSuccess(LabelSpeechResponse labelSpeechResponse) {
        LoadingDialogUtil.disDialog();
        // The floating window defaults to shown when the setting has never been saved.
        boolean showSuspend = SharePreferenceUtils.getBoolean(getActivity(), SettingFragment.SHOW_SUSPEND, true);
        if (showSuspend) {
            // A failure to add the floating window is caught, so the move to the main screen and
            // the LoginEvent still happen.
            try {
                WindowViewManager.addView(FloatWindowSmallView.getInstance(getActivity()));
            } catch (Exception e) {
                System.out.println();
            }
        }
        loadToMain();
        EventBusUtil.sendEvent(new LoginEvent());
    }

    @Override
    public void onSpeechCraftFails(String message, int code) {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(getActivity(), message);
    }

    private void loadToMain() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MainActivity.class);
        // CLEAR_TOP with NEW_TASK, plus finishing the host activity right after, keeps the login
        // screen out of the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the service returns a DownloadService.DownloadBinder, meaning it
            // runs in this app's own process.
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            DownloadService downloadService = binder.getService();
            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    // The fraction is scaled to a whole percent. For example, 0.456 becomes 45.6
                    // and is truncated to 45.
                    downLoadDialog.setNumberProgressBar((int) (fraction * 100));
                }

                @Override
                public void onComplete(String path) {
                    try {
                        getActivity().unbindService(conn);
                    } catch (Exception e) {

                    }
                    isBindService = false;
                    // The bar is reset to zero before dismissing, so a reused dialog would not
                    // start from the last value.
                    downLoadDialog.setNumberProgressBar(0);
                    downLoadDialog.dismiss();
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
}
