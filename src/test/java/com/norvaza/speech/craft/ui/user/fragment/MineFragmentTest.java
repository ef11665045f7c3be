/*
 * Checks what the Mine tab of MainActivity shows for the user that TestSupport.newUser leaves
 * stored, and that its unread-message count follows the server without a tap. invite creates a
 * group with the inviter's token and invites the user, which the server counts as one unread
 * message. The tab's labels are then polled on the looper until the count text changes. This class
 * has no per-test freshProcess, so the test relies on the second newUser call being the stored
 * user.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.bean.response.LoginResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The Mine tab: the stored user's name and membership, and the server's unread count kept fresh. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    static View mineTab(MainActivity main) {
        // Clicking the tab brings up its fragment; the loop then finds MineFragment among the
        // activity's fragments and returns its view.
        main.findViewById(R.id.ll_tab_mine).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** The inviter asks the user into a new group: one more unread message for the user on the server. */
    private static void invite(LoginResponse inviter, LoginResponse user) {
        // Each call makes a new group, named with a five-digit nanoTime suffix, so every invite is
        // a new invitation; the id from the response is sent as group_ids.
        String group = TestSupport.call("POST", "usergroup/edit.cl", "token", inviter.token, "group_name",
                "g" + System.nanoTime() % 100000).getAsJsonObject("data").get("id").getAsString();
        TestSupport.call("POST", "usergroup/inviteToJoinGroup.cl", "token", inviter.token, "group_ids", group,
                "user_id", user.user.user_id);
    }

    private static String text(View tab, int id) {
        TextView view = tab.findViewById(id);
        // A hidden view reads as (hidden), so a test can tell a label that isn't shown from one
        // that is empty.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "(hidden)";
    }

    @Test
    public void showsTheStoredUserAndTheUnreadCountRefreshedWhileTheTabLives() {
        LoginResponse inviter = TestSupport.newUser("inviter");
        LoginResponse user = TestSupport.newUser("mine");
        invite(inviter, user);
        View tab = mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The count arrives from the server asynchronously, so the looper runs until the label
        // reads 1.
        TestSupport.idleUntil(() -> "1".equals(text(tab, R.id.tv_message_count)));

        assertEquals(user.user.company_account, text(tab, R.id.tv_user_name));
        assertEquals("普通用户", text(tab, R.id.tv_expire_time).trim());
        // For this user the renew label is hidden while the upgrade view stays visible.
        assertEquals("(hidden)", text(tab, R.id.tv_renew));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_user_update).getVisibility());
        // the tab asks again every 10 s (first after 5 s): a new invitation shows up without a tap
        invite(inviter, user);
        TestSupport.idleUntil(() -> "2".equals(text(tab, R.id.tv_message_count)));
    }
}
