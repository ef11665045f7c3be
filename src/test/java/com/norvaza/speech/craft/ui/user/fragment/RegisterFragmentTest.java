/*
 * Covers the register side of LoginRegActivity: requesting a phone code, the form's checks, the
 * server's refusals and the 60-second countdown on the code button. open builds the activity and
 * taps tv_register once to switch sides, then keeps the activity and its RegisterFragment in
 * fields for the helpers. The same tv_register id later submits the filled form. requestCode waits
 * for the countdown's first tick and then asks the test server for the code it issued. The
 * countdown test reaches into the fragment's unTimer and handler to drive the ticks without
 * waiting a real minute.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.ui.user.activity.LoginRegActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Registering with a phone code on the register side of LoginRegActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    private LoginRegActivity activity;
    private RegisterFragment register;

    private void open() {
        activity = Robolectric.buildActivity(LoginRegActivity.class).setup().get();
        activity.findViewById(R.id.tv_register).performClick(); // switches to the register side
        // Lets the switch of sides finish before RegisterFragment is looked up.
        TestSupport.settle();
        register = LoginFragmentTest.fragment(activity, RegisterFragment.class);
    }

    private void type(int id, String text) {
        ((EditText) register.getView().findViewById(id)).setText(text);
    }

    private TextView codeButton() {
        return register.getView().findViewById(R.id.tv_verify_code);
    }

    /** Asks for a phone code and waits for the countdown's first tick; returns the code the server sent. */
    private String requestCode(String phone) {
        type(R.id.et_phone, phone);
        codeButton().performClick();
        // Waits for the first tick, when the label reads 60s, before reading the code from the
        // server.
        TestSupport.idleUntil(() -> "60s".equals(codeButton().getText().toString()));
        return TestSupport.server().lastCode(phone);
    }

    @Test
    public void registersWithThePhoneCodeThenShowsTheLoginForm() {
        open();
        String phone = TestSupport.newPhone();
        // The six-digit nanoTime suffix keeps account names distinct between runs.
        String account = "reg" + System.nanoTime() % 1000000;
        String code = requestCode(phone);
        type(R.id.et_account, account);
        type(R.id.et_pwd, "secret1");
        type(R.id.et_verify_code, code);
        // On the register side, tv_register submits the form instead of switching sides.
        activity.findViewById(R.id.tv_register).performClick();
        // Matches the success dialog's whole label, including its newline and space.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜\n 注册成功"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_finish).performClick();
        TestSupport.settle();
        assertFalse(dialog.isShowing());
        // Closing the dialog hides the register form and shows the login form again.
        assertTrue(register.isHidden());
        assertFalse(LoginFragmentTest.fragment(activity, LoginFragment.class).isHidden());
        // The new account logs in at the server with status 1.
        assertEquals(1, TestSupport.call("POST", "client/login.cl", "company_account", account,
                "password", "secret1", "l_type", "1").get("status").getAsInt());
    }

    @Test
    public void formChecksAndServerRefusalsAreShown() {
        open();
        // The value register returns is used as the phone here, so requesting a code for it meets
        // the server's check for an already registered phone.
        String taken = TestSupport.register("taken" + System.nanoTime() % 1000000, "secret1");
        type(R.id.et_phone, taken);
        codeButton().performClick();
        TestSupport.idleUntil(() -> "注册手机号已存在!".equals(ShadowToast.getTextOfLatestToast()));

        // The account field is still empty, so the form refuses the submit on its own.
        activity.findViewById(R.id.tv_register).performClick();
        assertEquals("账户不能为空！", ShadowToast.getTextOfLatestToast());
        type(R.id.et_account, "reg" + System.nanoTime() % 1000000);
        // This ten-digit number fails the form's phone format check.
        type(R.id.et_phone, "2345678901");
        activity.findViewById(R.id.tv_register).performClick();
        assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());

        String phone = TestSupport.newPhone();
        String code = requestCode(phone);
        type(R.id.et_pwd, "secret1");
        // Guarantees a code that differs from the real one: 000000, unless the server sent exactly
        // that, in which case 111111.
        type(R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.tv_register).performClick();
        TestSupport.idleUntil(() -> "验证码错误!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCodeButtonCountsDownSixtySecondsBeforeItCanBeUsedAgain() {
        open();
        requestCode(TestSupport.newPhone());
        // The button cannot be clicked while the countdown runs.
        assertFalse(codeButton().isClickable());
        // UnTimer ticks on a java.util.Timer once a second (not on the looper's clock): after the
        // first real tick the remaining 60 ticks are delivered to the fragment's handler directly.
        register.unTimer.cancelTimer();
        // After the 60s tick, 59 more tick messages bring the label down to 1s (60 − 59 = 1).
        for (int i = 0; i < 59; i++) {
            register.handler.sendEmptyMessage(0);
        }
        // The queued messages are handled only when the main looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals("1s", codeButton().getText().toString());
        assertFalse(codeButton().isClickable());
        // One more tick ends the countdown: the label resets and the button becomes clickable
        // again.
        register.handler.sendEmptyMessage(0);
        ShadowLooper.idleMainLooper();
        assertEquals("获取验证码", codeButton().getText().toString());
        assertTrue(codeButton().isClickable());
    }
}
