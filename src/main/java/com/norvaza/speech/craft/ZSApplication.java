/*
 * Sets up process-wide services when the app starts, and exposes a shared application context and
 * database session through static getters. onCreate first records the application context, because
 * initDb reads it. It then decides whether to show the small floating window, opens the database,
 * and configures the share, analytics and crash reporting libraries. getDaoSession opens the
 * database lazily if no session exists yet, so it relies on onCreate having already set the
 * context.
 */
package com.norvaza.speech.craft;

import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.norvaza.speech.craft.dao.DaoMaster;
import com.norvaza.speech.craft.dao.DaoSession;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.ui.user.fragment.SettingFragment;
import com.norvaza.speech.craft.utils.SharePreferenceUtils;
import com.norvaza.speech.craft.view.FloatWindowSmallView;
import com.norvaza.speech.craft.widget.WindowViewManager;

public class ZSApplication extends MultiDexApplication {
    private static Context mContext = null;
    private static DaoSession mDaoSession = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this.getApplicationContext();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        //初始化悬浮窗状态
        boolean show = SharePreferenceUtils.getBoolean(this, SettingFragment.SHOW_SUSPEND, true);
        // A stored token is taken as the sign of a logged-in user.
        boolean isLogin = UserRepository.getInstance().getTokenInfo() != null;
        // The temporary-close flag is reset to false on every process start, so its value never
        // carries over from a previous run.
        SharePreferenceUtils.putBoolean(this, SettingFragment.TEMP_CLOSE_SUSPEND, false);

        // The floating window is added only when the setting allows it and a user is logged in.
        // The setting counts as allowed if it was never saved.
        if (show && isLogin) {
            WindowViewManager.addView(FloatWindowSmallView.getInstance(this));
        }

        //数据库初始化
        initDb();
        //友盟分享
        umengConfig();
        //talkingData
        talkingData();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public static Context getZSApplicationContext() {
        return mContext;
    }

    private static void initDb() {
        // Opens or creates the file Speech.db and wraps a writable connection in the single
        // session that the whole app shares.
        DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(mContext, "Speech.db", null);
        DaoMaster daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        mDaoSession = daoMaster.newSession();
    }

    public static DaoSession getDaoSession() {
        // Opens the database on demand if no session exists yet. mContext must already be set when
        // this runs.
        if (mDaoSession == null) {
            initDb();
        }
        return mDaoSession;
    }

    /**
     * 友盟分享配置
     */
    private void umengConfig() {
        UMConfigure.init(mContext, 1, null);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET",
                "http://sns.whalecloud.com/sina2/callback");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 初始化TalkingData
     */
    public void talkingData() {
        // Turns on TalkingData logging before init, then has it report uncaught exceptions.
        TCAgent.LOG_ON = true;
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
    }

}
