/*
 * Tests the change-password flow reached from Settings, with the server checking the old password
 * and storing the new one. open starts Settings, lets it settle, drops the activity starts it made
 * on its own, then taps the entry and takes ModifyPwdActivity from the recorded intents. submit
 * fills both fields and clicks the button. login posts straight to the server's login endpoint and
 * returns its status, so each test can prove which password the server holds afterwards without
 * going through the app's screens.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.app.Activity;
import android.widget.EditText;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.ui.user.activity.ModifyPwdActivity;
import com.norvaza.speech.craft.ui.user.activity.ModifyPwdFinishActivity;
import com.norvaza.speech.craft.ui.user.activity.SettingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the password: Settings → ModifyPwdActivity → ModifyPwdFinishActivity. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdFragmentTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @Before
    public void freshWindow() throws Exception {
        TestSupport.freshProcess();
    }

    private static Activity open() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.settle();
        // Clearing the starts made while settling makes the next recorded start the one from
        // tv_modify_pwd.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        settings.findViewById(R.id.tv_modify_pwd).performClick();
        Activity form = TestSupport.startNext();
        assertTrue(form instanceof ModifyPwdActivity);
        return form;
    }

    private static void submit(Activity form, String oldPwd, String newPwd) {
        ((EditText) form.findViewById(R.id.et_original_pwd)).setText(oldPwd);
        ((EditText) form.findViewById(R.id.et_new_pwd)).setText(newPwd);
        form.findViewById(R.id.etv_modfiy_pwd).performClick();
    }

    private static int login(String account, String password) {
        // Returns only the status field: in these tests 1 is what a working password gets, and
        // 20005 is what the old password gets after a change.
        return TestSupport.call("POST", "client/login.cl", "company_account", account, "password", password,
                "l_type", "1").get("status").getAsInt();
    }

    @Test
    public void theServerTakesTheNewPasswordAndTheFinishScreenShows() {
        String account = TestSupport.newUser("modpwd").user.company_account;
        Activity form = open();
        // newUser accounts use secret1; secret_2 contains an underscore, which the form's rule of
        // 6 to 20 letters, digits or underscores accepts.
        submit(form, "secret1", "secret_2");
        TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Activity finish = TestSupport.startNext();
        assertTrue(finish instanceof ModifyPwdFinishActivity);
        assertTrue(form.isFinishing());
        // After the change the server refuses the old password with status 20005 and accepts the
        // new one with status 1.
        assertEquals(20005, login(account, "secret1"));
        assertEquals(1, login(account, "secret_2"));
        // The finish screen's button closes it.
        finish.findViewById(R.id.etv_modfiy_pwd_finish).performClick();
        assertTrue(finish.isFinishing());
    }

    @Test
    public void emptyOrMalformedInputAndAWrongOldPasswordAreRefused() {
        String account = TestSupport.newUser("modpwd").user.company_account;
        Activity form = open();
        submit(form, "", "secret2");
        assertEquals("原始密码不能为空！", ShadowToast.getTextOfLatestToast());
        submit(form, "secret1", "");
        assertEquals("新密码不能为空！", ShadowToast.getTextOfLatestToast());
        // abc-12 has six characters, but the hyphen is outside the allowed set, so the form
        // refuses it before any request.
        submit(form, "secret1", "abc-12");
        assertEquals("密码为6-20位(字母/数字/下划线)！", ShadowToast.getTextOfLatestToast());
        // Well-formed input reaches the server, which rejects the old password; the toast arrives
        // asynchronously, hence the wait.
        submit(form, "wrong1", "secret2");
        TestSupport.idleUntil(() -> "密码不正确!".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The refused change leaves the original password working on the server.
        assertEquals(1, login(account, "secret1"));
    }
}
