/*
 * Tests the forgotten-password screen reached from LoginRegActivity against the test server.
 * `requestCode` fills in the phone, taps the code button, waits for the countdown, and reads back
 * the code the server recorded. The form is then submitted, and the result is checked by toasts
 * and by raw client/login.cl calls. One test also checks that destroying the screen ends the
 * countdown's timer thread.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Resetting a forgotten password with a phone code (login form → ForgetPwdActivity). */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static int login(String account, String password) {
        // Returns only the status field; the test expects 1 for the new password and 20005 for the
        // old one.
        return TestSupport.call("POST", "client/login.cl", "company_account", account, "password", password,
                "l_type", "1").get("status").getAsInt();
    }

    /** Asks for a reset code and waits for the countdown's first tick; returns the code the server sent. */
    private static String requestCode(Activity a, String phone) {
        type(a, R.id.et_phone, phone);
        TextView button = a.findViewById(R.id.tv_verify_code);
        button.performClick();
        // The label turning "60s" is taken as the sign that the request went through, so
        // `lastCode` is read only after it.
        TestSupport.idleUntil(() -> "60s".equals(button.getText().toString()));
        return TestSupport.server().lastCode(phone);
    }

    private static Activity open() {
        LoginRegActivity login = Robolectric.buildActivity(LoginRegActivity.class).setup().get();
        // Goes through the real link on the login form, so the intent the app starts is what gets
        // tested; `startNext` builds the activity from it.
        login.findViewById(R.id.tv_forget_pwd).performClick();
        return TestSupport.startNext();
    }

    @Test
    public void newPasswordReplacesTheOldOne() {
        // nanoTime modulo 1000000 gives at most six digits, which keeps account names short while
        // differing from run to run.
        String account = "forget" + System.nanoTime() % 1000000;
        String phone = TestSupport.register(account, "oldpass1");
        Activity a = open();
        assertTrue(a instanceof ForgetPwdActivity);
        type(a, R.id.et_verify_code, requestCode(a, phone));
        type(a, R.id.et_pwd, "newpass1");
        type(a, R.id.et_pwd_repeat, "newpass1");
        a.findViewById(R.id.tv_submit).performClick();
        // A successful reset finishes the screen, so the toast and logins are checked only after
        // that.
        TestSupport.idleUntil(a::isFinishing);

        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
        // The old password must no longer log in, and the new one must.
        assertEquals(20005, login(account, "oldpass1"));
        assertEquals(1, login(account, "newpass1"));
    }

    @Test
    public void leavingTheScreenEndsItsCountdownTimer() {
        // Takes a snapshot of the live threads so that only timer threads created by this screen
        // are considered afterwards.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<ForgetPwdActivity> screen = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        requestCode(screen.get(), TestSupport.register("timer" + System.nanoTime() % 1000000, "oldpass1"));
        screen.pause().stop().destroy();
        // "Timer-" is the default name java.util.Timer gives its thread; the condition holds only
        // once every such thread started since the snapshot has ended.
        TestSupport.idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("Timer-") && !before.contains(t)));
    }

    @Test
    public void unknownPhoneMismatchAndWrongCodeAreRefused() {
        Activity a = open();
        // A phone that was never registered is refused at the code request itself, before any code
        // is sent.
        type(a, R.id.et_phone, TestSupport.newPhone());
        a.findViewById(R.id.tv_verify_code).performClick();
        TestSupport.idleUntil(() -> "忘记密码 账号验证失败!".equals(ShadowToast.getTextOfLatestToast()));

        String phone = TestSupport.register("forget" + System.nanoTime() % 1000000, "oldpass1");
        String code = requestCode(a, phone);
        type(a, R.id.et_verify_code, code);
        type(a, R.id.et_pwd, "newpass1");
        type(a, R.id.et_pwd_repeat, "newpass2");
        a.findViewById(R.id.tv_submit).performClick();
        // The mismatch is caught on the screen without a request, so the toast can be asserted at
        // once without waiting.
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_pwd_repeat, "newpass1");
        // Picks a code that cannot equal the real one, whatever the server sent.
        type(a, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.tv_submit).performClick();
        TestSupport.idleUntil(() -> "验证码错误!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
