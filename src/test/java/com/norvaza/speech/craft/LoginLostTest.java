/*
 * Logs in a new user, then overwrites the stored token with one the server never issued and starts
 * the main screen, whose own calls draw the 20001 answer. The test waits for the app to clear the
 * token, then checks that the login screen was started and the user record is gone.
 */
package com.norvaza.speech.craft;

import android.content.Intent;

import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.ui.user.activity.LoginRegActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A call answered 20001 (login lost) clears the stored user and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginLostTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLeadsBackToTheLoginScreen() {
        TestSupport.newUser("lost");
        // Replaces the real token saved by newUser, so the main screen's first calls carry a token
        // the server does not know.
        UserRepository.getInstance().saveTokenInfo("0123456789abcdef0123456789abcdef");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleUntil(() -> UserRepository.getInstance().getTokenInfo() == null);

        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginRegActivity.class.getName(), login.getComponent().getClassName());
        assertNull(UserRepository.getInstance().getUserInfo());
        // The server itself refuses this token with 20001, so the app's reaction above was caused
        // by that answer.
        assertEquals(20001, TestSupport.call("GET", "speechcraft/main.cl", "token", "0123456789abcdef0123456789abcdef")
                .get("status").getAsInt());
    }
}
