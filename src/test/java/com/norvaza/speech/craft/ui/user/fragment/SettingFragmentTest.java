/*
 * Drives SettingActivity under Robolectric against the shared test server. It covers logging out,
 * the floating-window and permission switches with the version label, the explanation pages,
 * recreation and the update download. open builds the screen, lets it settle and clears its
 * recorded starts, so each tap's intent is the first one read. Two system pieces are replaced:
 * appOps installs FakeOps as the screen's appops service, and the download test sets
 * robolectric.bindRealServices while the file is fetched from the test server. Tests that change
 * the server's release restore it in finally.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.service.WFInputService;
import com.norvaza.speech.craft.ui.user.activity.ExplainListActivity;
import com.norvaza.speech.craft.ui.user.activity.LoginRegActivity;
import com.norvaza.speech.craft.ui.user.activity.SettingActivity;
import com.norvaza.speech.craft.utils.SharePreferenceUtils;
import com.norvaza.speech.craft.view.FloatWindowSmallView;
import com.zalvoro.apk.utils.APPUtil;
import com.zalvoro.apk.view.DownLoadDialog;
import com.zalvoro.apk.view.NumberProgressBar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: log out, the switches and version label, and the update check with its download. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /**
     * shadowOf(app) records the intents started in this application; the tests read and clear them
     * through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The floating window's holders are static; a new Robolectric application per test needs them empty. */
    @Before
    public void before() throws Exception {
        TestSupport.freshProcess();
    }

    private SettingActivity open() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.settle();
        // Drops the starts the screen made while settling, so getNextStartedActivity returns the
        // intent from the test's own tap.
        shadowOf(app).clearNextStartedActivities();
        return settings;
    }

    @Test
    public void logOutClearsTheStoredUserAndLeavesOnlyTheLoginScreen() {
        TestSupport.newUser("logout");
        SettingActivity settings = open();
        settings.findViewById(R.id.tv_out_login).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginRegActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly these two: the login screen starts in a new task and the old
        // task is cleared, so it ends up alone.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(settings.isFinishing());
        // Logout empties both the token and the user info in UserRepository.
        assertNull(UserRepository.getInstance().getTokenInfo());
        assertNull(UserRepository.getInstance().getUserInfo());
    }

    @Test
    public void switchesShowTheWindowAndOpenThePermissionPagesAndTheVersionIsShown() {
        SettingActivity settings = open();
        // The label is a fixed prefix followed by the version name, here 2.13.
        assertEquals("当前版本 2.13", TestSupport.text(settings, R.id.tv_current_version));
        FloatWindowSmallView window = FloatWindowSmallView.getInstance(settings);
        ToggleButton suspend = settings.findViewById(R.id.tb_suspend_off);
        // With no stored preference, the switch starts checked and the window attached.
        assertTrue(suspend.isChecked() && window.isAttachedToWindow());
        // Turning the switch off detaches the window at once.
        suspend.performClick();
        assertFalse(window.isAttachedToWindow());
        // remembered, also after a reopened screen has read the overlay permission as granted
        SettingActivity again = open();
        // The reopened screen must see the overlay permission as granted before it reads its
        // switches.
        appOps(again, AppOpsManager.MODE_ALLOWED);
        // The switches are read 300 ms after resuming, so the looper is advanced by exactly that
        // much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(((ToggleButton) again.findViewById(R.id.tb_check_suspend_permission)).isChecked());
        suspend = again.findViewById(R.id.tb_suspend_off);
        assertFalse(suspend.isChecked() || window.isAttachedToWindow());
        // Passing true as the default means this assert can pass only if false was actually stored
        // under SHOW_SUSPEND.
        assertFalse(SharePreferenceUtils.getBoolean(app, SettingFragment.SHOW_SUSPEND, true));
        suspend.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(window.isAttachedToWindow());
        // The default of false proves that true was written when the switch was turned back on.
        assertTrue(SharePreferenceUtils.getBoolean(app, SettingFragment.SHOW_SUSPEND, false));

        // no overlay permission: the switch stays off and the overlay settings page opens
        appOps(settings, AppOpsManager.MODE_IGNORED);
        ToggleButton overlay = settings.findViewById(R.id.tb_check_suspend_permission);
        overlay.performClick();
        assertFalse(overlay.isChecked());
        // A refused permission leaves the switch unchecked and starts the overlay-permission
        // settings page instead.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());

        // accessibility: off opens its settings; enabled for WFInputService it reads on after resuming
        ToggleButton auto = settings.findViewById(R.id.tb_check_auto_permission);
        auto.performClick();
        assertFalse(auto.isChecked());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // These two secure settings mark the service as enabled: the global accessibility flag
        // plus package/class of WFInputService.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + WFInputService.class.getName());
        // A new screen resumes and reads the accessibility state again after the 300 ms delay.
        SettingActivity resumed = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(((ToggleButton) resumed.findViewById(R.id.tb_check_auto_permission)).isChecked());
    }

    @Test
    public void aRecreatedScreenShowsOnePageAndLeavingRightAfterResumingIsSafe() {
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        screen.recreate();
        // After recreate the frame holds one child, not a second copy of the page.
        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.contentFrame)).getChildCount());
        // the permission switches are read 300 ms after resuming, by then the screen is gone
        screen.pause().stop().destroy();
        // Idling past the delayed read after destroy must not throw; completing is the whole
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void explainPagesShowTheChosenBrandsImages() {
        // tv_explain opens ExplainListActivity.
        open().findViewById(R.id.tv_explain).performClick();
        Activity list = TestSupport.startNext();
        assertTrue(list instanceof ExplainListActivity);
        assertEquals("悬浮窗开启引导", TestSupport.text(list, R.id.tv_title));
        // The chosen entry opens its guide as a ViewPager with four pages.
        list.findViewById(R.id.tv_huawei).performClick();
        Activity pages = TestSupport.startNext();
        ViewPager pager = pages.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(shownImages(pages).contains(R.mipmap.huawei1));
        // Jumps to the last page without animation, then settles so that page's fragment has a
        // view.
        pager.setCurrentItem(3, false);
        TestSupport.settle();
        assertTrue(shownImages(pages).contains(R.mipmap.huawei4));
        // The list's back button finishes it.
        list.findViewById(R.id.ib_back).performClick();
        assertTrue(list.isFinishing());
    }

    /**
     * For each fragment that has a view, collects the resource id its ImageView's drawable was
     * created from; fragments without a view are skipped.
     */
    private static List<Integer> shownImages(Activity pages) {
        List<Integer> ids = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) pages).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                ImageView image = f.getView().findViewById(R.id.iv_image);
                ids.add(shadowOf(image.getDrawable()).getCreatedFromResId());
            }
        }
        return ids;
    }

    /**
     * The screen reads the overlay permission through AppOpsManager.checkOp(int, int, String) by
     * reflection, which Robolectric's AppOps does not answer: the screen gets one with that method.
     */
    private static void appOps(Activity screen, int mode) {
        ((ShadowContextImpl) Shadow.extract(screen.getBaseContext())).setSystemService("appops", new FakeOps(mode));
    }

    /**
     * A plain class, not an AppOpsManager: the screen calls checkOp by reflection, so only a
     * method with that name and signature is needed.
     */
    public static class FakeOps {
        private final int mode;

        FakeOps(int mode) {
            this.mode = mode;
        }

        public int checkOp(int op, int uid, String packageName) {
            // Only op 24 gets the mode under test; every other op answers MODE_ERRORED.
            return op == 24 ? mode : AppOpsManager.MODE_ERRORED;
        }
    }

    @Test
    public void aNewerReleaseIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        // Lets the test server serve uploaded files, so the download URL resolves.
        TestSupport.serveFiles();
        byte[] apk = new byte[300000];
        // The seeded Random makes the 300000 bytes repeatable; at the end they are compared with
        // the downloaded file.
        new Random(7).nextBytes(apk);
        // the release file is put on the server through its one upload of raw bytes (the avatar)
        LoginResponse uploader = TestSupport.newUser("apk");
        // The avatar upload stores raw bytes and returns their URL in headimgurl; the base64
        // payload follows a data prefix ending in @.
        String url = TestSupport.call("POST", "user/editUser.cl", "token", uploader.token, "nickname", "apk",
                "dataImg", "data:image/jpeg;base64@" + Base64.encodeToString(apk, Base64.NO_WRAP))
                .getAsJsonObject("data").get("headimgurl").getAsString();
        // setRelease takes a path relative to the server, so the base URL is cut off the front of
        // the returned URL.
        TestSupport.server().setRelease(20, "2.14", "新版本说明", url.substring(TestSupport.server().baseUrl().length()));
        // Set only for this test and cleared in finally, so the other tests run without it.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            SettingActivity settings = open();
            // The screen checks for updates on its own and puts the newest version name in the
            // update label; the test waits for 2.14.
            TestSupport.idleUntil(() -> "检查更新（最新版本 2.14）".equals(TestSupport.text(settings, R.id.tv_update)));
            settings.findViewById(R.id.tv_update).performClick();
            MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals("新版本说明", offer.getContentView().getText().toString());
            // Accepting the offer starts the download and shows DownLoadDialog.
            offer.getActionButton(DialogAction.POSITIVE).performClick();

            DownLoadDialog progress = (DownLoadDialog) ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            NumberProgressBar bar = progress.findViewById(R.id.numberProgressBar);
            // shown keeps the highest progress seen during the loop, so a later reading doesn't
            // hide that 100 was reached.
            int shown = 0;
            long deadline = System.currentTimeMillis() + 15000;
            // Runs main-looper tasks one at a time while the download posts progress, sleeping 5
            // ms when idle, until the installer intent is recorded; the 15 s deadline turns a
            // stalled download into a failure instead of a hang.
            while (shadowOf(app).peekNextStartedActivity() == null) {
                ShadowLooper looper = shadowOf(Looper.getMainLooper());
                if (looper.isIdle()) {
                    Thread.sleep(5);
                } else {
                    looper.runOneTask();
                }
                shown = Math.max(shown, bar.getProgress());
                assertTrue("download not finished in time", System.currentTimeMillis() < deadline);
            }
            // The bar reached 100 and the dialog closed before the install intent was started.
            assertEquals(100, shown);
            assertFalse(progress.isShowing());
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The install intent opens the file with the Android package MIME type.
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file at getNewApkPath for version code 20 holds exactly the uploaded bytes.
            assertArrayEquals(apk, Files.readAllBytes(Paths.get(APPUtil.getNewApkPath(app, 20))));

            // once downloaded, "立刻安装" installs the stored file without a second download
            settings.findViewById(R.id.tv_update).performClick();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
            // The latest dialog is still the MaterialDialog offer, so no DownLoadDialog was opened
            // for a second download.
            assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        } finally {
            System.clearProperty("robolectric.bindRealServices");
            TestSupport.server().setRelease(19, "2.13", "", "");
        }
    }
}
