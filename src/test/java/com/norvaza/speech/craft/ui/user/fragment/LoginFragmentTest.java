/*
 * Exercises LoginRegActivity's login form and its update button under Robolectric, against the
 * shared test server. loginWith builds the activity, finds the LoginFragment through fragment,
 * fills in the account and password and clicks login. The tests then run the looper until a toast,
 * a started activity or a dialog shows what the asynchronous server call produced. Accounts get a
 * nanoTime suffix so repeated runs against the same server don't collide. The update test changes
 * the server's release and restores it in finally, so later tests still see version 19.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.ui.user.activity.LoginRegActivity;
import com.norvaza.speech.craft.view.FloatWindowSmallView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in and the update check on the login screen (LoginRegActivity with LoginFragment). */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @Before
    public void freshWindow() throws Exception {
        TestSupport.freshProcess();
    }

    /**
     * Returns the first fragment of the given type held by the support FragmentManager. It is
     * package-private so RegisterFragmentTest can reuse it, and it throws AssertionError instead
     * of returning null, so a missing fragment fails with its name.
     */
    static <T extends Fragment> T fragment(LoginRegActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static LoginRegActivity loginWith(String account, String password) {
        LoginRegActivity activity = Robolectric.buildActivity(LoginRegActivity.class).setup().get();
        // The form fields live in the fragment's view, but the login button is found through the
        // activity.
        View form = fragment(activity, LoginFragment.class).getView();
        ((EditText) form.findViewById(R.id.et_account)).setText(account);
        ((EditText) form.findViewById(R.id.et_pwd)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    @Test
    public void loginStoresTheUserAndOpensTheMainScreenWithTheFloatingWindow() {
        // The modulo keeps the suffix to at most six digits (nanoTime 123456789012 gives 789012),
        // so the name stays short yet differs between runs.
        String account = "login" + System.nanoTime() % 1000000;
        TestSupport.register(account, "secret1");
        LoginRegActivity activity = loginWith(account, "secret1");
        // Login is asynchronous, so the looper runs until the next activity has been recorded as
        // started.
        TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertTrue(TestSupport.startNext() instanceof MainActivity);
        assertTrue(activity.isFinishing());
        UserRepository repo = UserRepository.getInstance();
        assertEquals(account, repo.getUserInfo().company_account);
        // The authority stored for a freshly registered account gives 10 for getZJFLSL.
        assertEquals(10, repo.getAuthority().getZJFLSL());
        // the stored token is the one the server handed out
        assertEquals(account, TestSupport.call("GET", "user/userInfo.cl", "token", repo.getTokenInfo())
                .getAsJsonObject("data").get("company_account").getAsString());
        // Login also attaches the floating window returned by getInstance, so it must be on screen
        // now.
        assertTrue(FloatWindowSmallView.getInstance(activity).isAttachedToWindow());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefusedOnTheForm() {
        String account = "badpwd" + System.nanoTime() % 1000000;
        TestSupport.register(account, "secret1");

        // Empty fields are refused on the form before any request, so their toasts are set
        // synchronously; only the wrong password needs a wait for the server.
        loginWith("", "secret1");
        assertEquals("账户名称不能为空！", ShadowToast.getTextOfLatestToast());
        loginWith(account, "");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        loginWith(account, "wrong1");
        TestSupport.idleUntil(() -> "密码不正确!".equals(ShadowToast.getTextOfLatestToast()));

        // A refused login starts no activity and stores no token.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertNull(UserRepository.getInstance().getTokenInfo());
    }

    @Test
    public void aFailedSpeechLoadAfterLoginClosesTheLoadingDialogAndSaysWhy() {
        // This account is never registered. The test only needs the loading dialog that the click
        // opens, then calls the failure callback directly with a message and -1 instead of waiting
        // for a server answer.
        LoginRegActivity activity = loginWith("speechless", "secret1");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        fragment(activity, LoginFragment.class).onSpeechCraftFails("网络连接失败", -1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedScreenHoldsOneLoginAndOneRegisterForm() {
        ActivityController<LoginRegActivity> screen = Robolectric.buildActivity(LoginRegActivity.class).setup();
        // recreate tears the activity down and rebuilds it; the content frame must still hold
        // exactly two children, not extra copies added by restored fragments.
        screen.recreate();
        assertEquals(2, ((ViewGroup) screen.get().findViewById(R.id.contentFrame)).getChildCount());
    }

    @Test
    public void updateCheckSaysNoUpdateOrOffersTheServersNewerRelease() {
        LoginRegActivity activity = Robolectric.buildActivity(LoginRegActivity.class).setup().get();
        View update = fragment(activity, LoginFragment.class).getView().findViewById(R.id.tv_update);
        update.performClick();
        // With no newer release on the server, the check only shows a toast.
        TestSupport.idleUntil(() -> "没有要升级的APP!".equals(ShadowToast.getTextOfLatestToast()));

        // The arguments are version code, version name, release notes and the file path under the
        // server's base URL, as the settings download test shows by passing a path cut from a full
        // URL.
        TestSupport.server().setRelease(20, "2.14", "修复了若干问题", "apk/none.apk");
        try {
            update.performClick();
            // Waits until the offer dialog is showing and its text includes the release notes
            // given to setRelease.
            TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && TestSupport.texts(
                    ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修复了若干问题"));
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals("立刻安装", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
            // The negative button closes the offer without starting a download.
            dialog.getActionButton(DialogAction.NEGATIVE).performClick();
            assertTrue(!dialog.isShowing());
        } finally {
            // Restores the release the other tests expect, even when an assertion above fails.
            TestSupport.server().setRelease(19, "2.13", "", "");
        }
    }
}
