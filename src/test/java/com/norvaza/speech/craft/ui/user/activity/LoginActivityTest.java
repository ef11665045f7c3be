/*
 * Walks the LoginActivity and RegisterActivity pair against the test server. It registers with a
 * phone code, follows the success dialog back to a fresh login screen, and logs in to reach
 * MainActivity. `dialogSaying` waits for a showing dialog whose views contain a given text and
 * returns it. A second test calls the speech-load failure callback directly to check that the
 * loading dialog closes.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.data.repository.UserRepository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older pair of screens: LoginActivity → RegisterActivity → back to LoginActivity → main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static Dialog dialogSaying(String text) {
        // Dialogs appear after the click returns, so this polls until the latest dialog is showing
        // and its window holds the text.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void registerOnTheOlderScreensThenLogIn() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_once_register).performClick();
        Activity register = TestSupport.startNext();
        assertTrue(register instanceof RegisterActivity);
        // Company registration is refused on the phone; the dialog is dismissed so that the
        // success dialog later becomes the latest one.
        register.findViewById(R.id.tv_company_account).performClick();
        dialogSaying("手机端暂不支持企业账户注册，请去管理端完成相应业务！").dismiss();

        String account = "old" + System.nanoTime() % 1000000;
        String phone = TestSupport.newPhone();
        type(register, R.id.et_phone, phone);
        TextView codeButton = register.findViewById(R.id.tv_verify_code);
        codeButton.performClick();
        // Waiting for the countdown label ensures the code has been requested before `lastCode`
        // reads it.
        TestSupport.idleUntil(() -> "60s".equals(codeButton.getText().toString()));
        type(register, R.id.et_account, account);
        type(register, R.id.et_pwd, "secret1");
        type(register, R.id.et_pwd_repeat, "secret1");
        type(register, R.id.et_verify_code, TestSupport.server().lastCode(phone));
        register.findViewById(R.id.tv_register).performClick();
        // The success dialog's finish button is what sends the user back to the login screen.
        dialogSaying("恭喜\n 注册成功").findViewById(R.id.tv_finish).performClick();

        Intent back = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The return to login clears the task, so the register screen does not stay on the back
        // stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
        assertTrue(register.isFinishing());
        Activity login2 = TestSupport.startNext();
        assertTrue(login2 instanceof LoginActivity);
        type(login2, R.id.et_account, account);
        type(login2, R.id.et_pwd, "secret1");
        login2.findViewById(R.id.tv_login).performClick();
        // Login finishes on another thread; the next start request shows that it did.
        TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertTrue(TestSupport.startNext() instanceof MainActivity);
        // The logged-in account is kept in UserRepository, where later screens read it.
        assertEquals(account, UserRepository.getInstance().getUserInfo().company_account);
    }

    @Test
    public void aFailedSpeechLoadAfterLoginClosesTheLoadingDialogAndSaysWhy() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "speechless");
        type(login, R.id.et_pwd, "secret1");
        login.findViewById(R.id.tv_login).performClick();
        // The loading dialog shows right away on the tap, before any answer comes back.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Calls the failure callback directly with a message and code -1; the dialog must close
        // and the message must appear as a toast.
        login.onSpeechCraftFails("网络连接失败", -1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }
}
