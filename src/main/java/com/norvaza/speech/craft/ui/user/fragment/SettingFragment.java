/*
 * Settings screen for the floating overlay window, overlay and accessibility permissions, logout,
 * help, feedback, password change and app updates. initView reads two saved flags to decide
 * whether the floating window shows, wires the toggles and click handlers, and asks the presenter
 * for the server version, which comes back through onUpdateVersionSuccess or onUpdateFails.
 * onResume re-reads both permission states after a short delay so the toggles match what the user
 * changed in system settings. An update either installs an APK already on disk or binds
 * DownloadService, whose progress drives a DownLoadDialog until completion unbinds it.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvoro.apk.service.DownloadService;
import com.zalvoro.apk.utils.APPUtil;
import com.zalvoro.apk.view.DownLoadDialog;
import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.response.UpdateResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.service.WFInputService;
import com.norvaza.speech.craft.ui.user.activity.ExplainListActivity;
import com.norvaza.speech.craft.ui.user.activity.FeedBackActivity;
import com.norvaza.speech.craft.ui.user.activity.LoginRegActivity;
import com.norvaza.speech.craft.ui.user.activity.ModifyPwdActivity;
import com.norvaza.speech.craft.ui.user.contact.SettingContact;
import com.norvaza.speech.craft.ui.user.presenter.SettingPresenter;
import com.norvaza.speech.craft.utils.AppUtils;
import com.norvaza.speech.craft.utils.SharePreferenceUtils;
import com.norvaza.speech.craft.utils.window.SettingsCompat;
import com.norvaza.speech.craft.view.FloatWindowSmallView;
import com.norvaza.speech.craft.widget.WindowViewManager;
import com.norvaza.widget.LoadingDialogUtil;

import java.io.File;
import java.lang.reflect.Method;

public class SettingFragment extends BaseFragment<SettingPresenter> implements SettingContact.View, View.OnClickListener {
    @BindView(R.id.tv_modify_pwd)
    TextView tvModifyPwd;  //修改密码
    @BindView(R.id.tb_suspend_off)
    ToggleButton tbSuspendOff;  //悬浮窗开关
    @BindView(R.id.tv_out_login)
    TextView tvOutLogin;  //退出登录
    @BindView(R.id.tv_explain)
    TextView tvExplain;  //说明
    @BindView(R.id.tv_update)
    TextView tvUpdate;  //版本更新
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;    //当前版本
    @BindView(R.id.tb_check_suspend_permission)    //悬浮窗开启状态
            ToggleButton tbCheckSuspendPermission;  //悬浮窗开关
    @BindView(R.id.tb_check_auto_permission)    //自动输入状态
            ToggleButton tbCheckAutoPermission;  //自动输入开关
    @BindView(R.id.tv_feedback)    //问题反馈按钮
            TextView tvFeedback;

    /**
     * Latest server version info, null until onUpdateVersionSuccess stores it; update() uses the
     * null case to decide whether to fetch first.
     */
    UpdateResponse updateResponse;
    /**
     * Loaded in initView with a default of true, so the floating window is on when nothing has
     * been saved yet.
     */
    private boolean showSuspend = false;    //是否显示悬浮窗
    /**
     * Loaded in initView with a default of false; when true, the window is closed at startup even
     * if showSuspend is true.
     */
    private boolean tempCloseSuspend = true; //是否临时关闭悬浮窗

    /**
     * Keys under which SharePreferenceUtils stores the two flags above.
     */
    public static String SHOW_SUSPEND = "show_suspend";
    public static String TEMP_CLOSE_SUSPEND = "temp_close_suspend";

    /**
     * Builds the presenter with this view; the result is not kept here, and within this class
     * mPresenter is assigned only in setPresenter.
     */
    public SettingFragment() {
        new SettingPresenter(this);
    }

    public static SettingFragment getInstance() {
        return new SettingFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {

        tvModifyPwd.setOnClickListener(this);

        // Example: saved show=true and temp=true leaves the toggle checked but takes the else
        // branch below, closing the window.
        showSuspend = SharePreferenceUtils.getBoolean(context, SHOW_SUSPEND, true);

        tempCloseSuspend = SharePreferenceUtils.getBoolean(context, TEMP_CLOSE_SUSPEND, false);

        tbSuspendOff.setChecked(showSuspend);
        if (showSuspend && !tempCloseSuspend) {
            WindowViewManager.addView(FloatWindowSmallView.getInstance(getActivity()));
        } else {
            WindowViewManager.colseView();
        }
        // Registered after setChecked above, so restoring the saved state neither adds or closes
        // the window nor rewrites the preference; only user changes reach this listener.
        tbSuspendOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    WindowViewManager.addView(FloatWindowSmallView.getInstance(getActivity()));
                } else {
                    WindowViewManager.colseView();
                }
                // Persists the choice so the next initView restores the same toggle state.
                SharePreferenceUtils.putBoolean(getContext(), SHOW_SUSPEND, isChecked);
            }
        });

        // The toggle does not keep the user's tap: the listener re-reads the real overlay
        // permission, forces the toggle to match it, and opens the system overlay settings when it
        // is off.
        tbCheckSuspendPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                boolean on = getAppOps(getActivity());
                tbCheckSuspendPermission.setChecked(on);
                if (!on) {
                    loadSystemSetting();
                }
            }
        });
        // Same pattern for the accessibility service: the toggle mirrors isAccessibilitySettingsOn
        // and opens the accessibility settings when the service is not enabled.
        tbCheckAutoPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                boolean on = isAccessibilitySettingsOn(getActivity());
                tbCheckAutoPermission.setChecked(on);
                if (!on) {
                    loadToSettingAccessibility();
                }
            }
        });

        // Fills the current_version format string with this package's installed version name.
        tvCurrentVersion.setText(getResources().getString(R.string.current_version, AppUtils.getAppVersionName(getActivity(), AppUtils.getAppPackageName(getActivity()))));
        tvOutLogin.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
        tvExplain.setOnClickListener(this);
        tbCheckSuspendPermission.setOnClickListener(this);
        tbCheckAutoPermission.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        // Fetches the server version at startup so the update label can show it; isClick is still
        // false, so no update dialog opens from this call.
        mPresenter.getServerVersion();
    }

    @Override
    public void onResume() {
        super.onResume();
        //todo 小坑 此处加防抖动
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                boolean on = getAppOps(getActivity());
                tbCheckSuspendPermission.setChecked(on);
                boolean on2 = isAccessibilitySettingsOn(getActivity());
                tbCheckAutoPermission.setChecked(on2);
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        // The two permission toggles also use this listener but have no case here, so they fall to
        // default; their behaviour lives in the checked-change listeners.
        switch (v.getId()) {
            case R.id.tv_modify_pwd: //修改密码
                loadToModifyPwd();
                break;
            case R.id.tv_out_login:  //退出登录
                outLogin();
                break;
            case R.id.tv_explain:  //说明
                loadToExplain();
                break;
            case R.id.tv_update:   //版本更新
                update();
                break;
            case R.id.tv_feedback:
                loadFeedBack();
                break;
            default:

                break;
        }
    }

    private void update() {
        // Without version data yet, shows a loading dialog, refetches, and sets isClick so the
        // reply continues into updateApk; otherwise the dialog opens at once.
        if (this.updateResponse == null) {
            LoadingDialogUtil.showLoading(getActivity());
            mPresenter.getServerVersion();
            isClick = true;
        }else {
            updateApk();
        }
    }

    /**
     * @describe(打开系统无障碍页面)
     */
    private void loadToSettingAccessibility() {
        // Falls back to the general settings screen when no activity handles the accessibility
        // settings action.
        try {
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * @describe(加载到修改密码页面)
     */
    private void loadToModifyPwd() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ModifyPwdActivity.class);
        startActivity(intent);
    }

    /**
     * @describe(加载到说明页面)
     */
    private void loadToExplain() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ExplainListActivity.class);
        startActivity(intent);
    }

    /**
     * @describe(退出登录)
     */
    private void outLogin() {
        // User info is cleared before the login screen starts; NEW_TASK with CLEAR_TASK removes
        // the existing activities so Back cannot return to this logged-in screen.
        UserRepository.getInstance().clearUserInfo();
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginRegActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * 加载到问题反馈页面
     */
    private void loadFeedBack() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), FeedBackActivity.class);
        startActivity(intent);
        // Also finishes the host activity, so leaving the feedback page does not come back here.
        getActivity().finish();
    }

    /**
     * 到设置页面选择
     */
    private void loadSystemSetting() {
        SettingsCompat.manageDrawOverlays(getActivity());
    }


    //判断是否下载apk
    private boolean isClick = false;

    /**
     * @describe(版本更新UI)
     */
    @Override
    public void onUpdateVersionSuccess(UpdateResponse updateResponse) {
        // Closes the loading dialog that update() may have shown before the refetch.
        LoadingDialogUtil.disDialog();
        this.updateResponse = updateResponse;
        if (isClick) {
            updateApk();
        }
        // The label shows the server's version name whether or not the user asked to update.
        tvUpdate.setText(getResources().getString(R.string.check_version, updateResponse.getVersionName()));
    }

    private void updateApk() {
        // Compares the installed versionCode with the server's: local 12 vs server 12 gives the
        // up-to-date toast, while server 13 opens the install dialog.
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
                            //版本是否存在
                            if (APPUtil.checkNewApkDownLoad(getActivity(), updateResponse.getVersionCode())) {
                                APPUtil.installApk(getActivity(), Uri.fromFile(new File(APPUtil.getNewApkPath(getActivity(), updateResponse.getVersionCode()))));
                            } else {
                                // isBindService blocks a second bind, and a second dialog, while a
                                // download service is already bound.
                                if (!isBindService) {
                                    // The dialog is created before binding because conn's progress
                                    // callback writes to downLoadDialog.
                                    downLoadDialog = new DownLoadDialog(getActivity(), R.style.MyDialogStyle);
                                    Intent intent = new Intent(getActivity(), DownloadService.class);
                                    // The server path is appended to a fixed base URL; the
                                    // immediate-start flag and the target versionCode go along as
                                    // extras.
                                    intent.putExtra("download_url", "https://www.apk-server.example/" + updateResponse
                                            .getDownLoadUrl());
                                    intent.putExtra("download_immediately", true);
                                    intent.putExtra("new_versioncode", updateResponse.getVersionCode());
                                    // bindService's return value is kept so this guard, the
                                    // dismiss handler and onDestroy know whether an unbind is due.
                                    isBindService = getActivity().bindService(intent, conn, Context
                                            .BIND_AUTO_CREATE);
                                    downLoadDialog.show();
                                    // Dismissing the dialog, whether by the user or by onComplete,
                                    // unbinds; the exception is swallowed because onComplete may
                                    // already have unbound.
                                    downLoadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            try {
                                                getActivity().unbindService(conn);
                                            } catch (Exception e) {
                                            }
                                            isBindService = false;
                                        }
                                    });
                                }
                            }
                            // Closes the prompt in both branches, after the install or the
                            // download has started.
                            dialog.dismiss();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    boolean isBindService = false;
    DownLoadDialog downLoadDialog;

    /**
     * On connect, casts the binder to DownloadService's binder and registers a listener that turns
     * progress into the dialog's bar.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            DownloadService downloadService = binder.getService();
            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    // Fraction is scaled to a percentage and truncated by the int cast, e.g. 0.425
                    // becomes 42.
                    downLoadDialog.setNumberProgressBar((int) (fraction * 100));
                }

                @Override
                public void onComplete(String path) {
                    // Completion unbinds, resets the bound flag, clears the bar and dismisses the
                    // dialog; that dismiss runs onDismiss, whose second unbind is caught.
                    try {
                        getActivity().unbindService(conn);
                    } catch (Exception e) {
                    }
                    isBindService = false;
                    downLoadDialog.setNumberProgressBar(0);
                    downLoadDialog.dismiss();
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            System.out.println("MainActivityV2已经解绑");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only while still bound, since a download that completed or was dismissed already
        // unbound.
        if (isBindService) {
            getActivity().unbindService(conn);
        }
    }

    @Override
    public void onUpdateFails(String error, int code) {
        LoadingDialogUtil.disDialog();
    }

    @Override
    public void setPresenter(SettingContact.Presenter presenter) {
        mPresenter = (SettingPresenter) presenter;
    }

    /**
     * @describe(应用是否有权限弹出全局窗口)
     */
    public static boolean getAppOps(Context context) {
        // Calls AppOpsManager.checkOp through reflection with a fixed op code, this process's uid
        // and package name; a missing service, missing method or any exception all yield false.
        boolean isOps = false;
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return isOps;
            }
            Class appOpsClass = object.getClass();
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;

            Method method = appOpsClass.getMethod("checkOp", paramTypes);
            if (method == null) {
                return isOps;
            }

            Object[] args = new Object[3];
            args[0] = 24;
            // Outside an incoming IPC call, Binder.getCallingUid returns this process's own uid.
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();

            int mode = (Integer) method.invoke(object, args);
            // Any mode other than MODE_ALLOWED, including ignored or default, counts as not
            // permitted.
            isOps = mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {

        }
        return isOps;
    }

    /**
     * 检测辅助功能是否开启
     */
    private boolean isAccessibilitySettingsOn(Context mContext) {
        // Starts at 0 so a missing ACCESSIBILITY_ENABLED setting counts as disabled and the method
        // returns false.
        int accessibilityEnabled = 0;
        // Builds the "package/class" form used in the enabled-services setting, with
        // WFInputService's canonical class name.
        final String service = AppUtils.getAppPackageName(mContext)
                + "/" + WFInputService.class.getCanonicalName();
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);

        } catch (Settings.SettingNotFoundException e) {
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // The setting is a colon-separated list; "a/b.C:d/e.F" splits into "a/b.C" and
            // "d/e.F", each compared case-insensitively with service.
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


}
