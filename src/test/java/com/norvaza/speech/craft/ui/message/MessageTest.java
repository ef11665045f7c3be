/*
 * Drives group invitations through the app and the server together. `invite` posts invitations
 * from an owner to a user, and `as(user)` switches the app to that user. The tests then walk
 * MainActivity, MessageTypeActivity, GroupMessageActivity and GroupMessageOneOperateActivity,
 * checking what the lists show and what the server reports through direct `data` calls. Rows are
 * matched by the exact sentence `line` builds, so any change to the app's invitation wording must
 * be made there too. Each test makes its own owner and user with distinct prefixes.
 */
package com.norvaza.speech.craft.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.ui.message.activity.GroupMessageActivity;
import com.norvaza.speech.craft.ui.message.activity.GroupMessageOneOperateActivity;
import com.norvaza.speech.craft.ui.message.activity.MessageTypeActivity;
import com.norvaza.speech.craft.ui.user.fragment.MineFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.norvaza.speech.craft.ui.group.GroupSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group invitations as messages: one user invites, the other reads, agrees or refuses. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test in the class so every helper below has the server to talk to.
        TestSupport.server();
    }

    private static void invite(LoginResponse from, String groupIds, LoginResponse to) {
        // One request invites `to` into every group in the comma-separated `groupIds`, so "a,b"
        // yields two invitations; the first test's badge expects "2" for exactly this reason.
        data("POST", "usergroup/inviteToJoinGroup.cl", "token", from.token, "group_ids", groupIds, "user_id", to.user.user_id);
    }

    private static String line(LoginResponse from, String group) {
        // Rebuilds the sentence the app shows for an invitation: the inviter's login name, the
        // fixed wording, and the group name in corner brackets.
        return from.user.login_name + " 邀请您加入群组「" + group + "」";
    }

    /** The list row that shows this text. */
    private static View row(ListView list, String text) {
        // Walks only the children the ListView has laid out, not its adapter, so a row that is not
        // currently on screen would not be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every text the list shows, which makes a wording mismatch easy
        // to see.
        throw new AssertionError(text + " not in " + TestSupport.texts(list));
    }

    private static int unread(LoginResponse user) {
        // Reads the unread count from the server directly, independent of what the UI displays.
        return data("GET", "app/queryUnReadCount.cl", "token", user.token).getAsInt();
    }

    @Test
    public void theMineTabCountsUnreadInvitationsUntilTheGroupMessagesAreOpened() {
        LoginResponse owner = TestSupport.newUser("mown");
        LoginResponse user = TestSupport.newUser("muser");
        // Two groups in one call give two invitations, which the Mine tab badge must show as "2".
        invite(owner, group(owner, "一组") + "," + group(owner, "二组"), user);

        as(user);
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = started.get();
        View mine = page(main, MineFragment.class);
        // The badge is filled in after the screen is set up, so this polls until it is visible
        // before its text is read.
        until(() -> mine.findViewById(R.id.tv_message_count).getVisibility() == View.VISIBLE);
        assertTrue(TestSupport.texts(mine).contains("2"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_tab_message_mine).getVisibility());

        click(mine, "消息通知");
        MessageTypeActivity types = next(MessageTypeActivity.class);
        // Drops earlier start requests so that the null check after "系统消息" sees only what that tap
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(types, "系统消息");
        assertEquals("正在开发中！", toast());
        // System messages only show a toast and must start no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        click(types, "群组消息");
        GroupMessageActivity messages = next(GroupMessageActivity.class);
        waitText(messages, line(owner, "二组"));
        assertTrue(texts(messages).contains(line(owner, "一组")));
        // Opening the group messages marks them read: the badge and the tab dot both hide, and the
        // server count below drops to 0.
        assertEquals(View.GONE, mine.findViewById(R.id.tv_message_count).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.v_tab_message_mine).getVisibility());
        assertEquals(0, unread(user));
        // Tears MainActivity down fully so it does not linger into later tests.
        started.pause().stop().destroy();
    }

    @Test
    public void agreeingJoinsTheGroupRefusingDoesNotAndBothMoveToHandled() {
        LoginResponse owner = TestSupport.newUser("magr");
        LoginResponse user = TestSupport.newUser("magu");
        String agreed = group(owner, "同意组");
        String refused = group(owner, "拒绝组");
        invite(owner, agreed + "," + refused, user);

        as(user);
        GroupMessageActivity messages = open(GroupMessageActivity.class, new Intent());
        // The screen keeps two lists: invitations still waiting and those already answered.
        ListView pending = messages.findViewById(R.id.nlv_unHandler);
        ListView handled = messages.findViewById(R.id.nlv_has_handler);
        waitText(messages, line(owner, "同意组"));
        // Clicks the 同意 button inside that group's own row, not the first 同意 on the screen.
        click(row(pending, line(owner, "同意组")), "同意");
        // The row moves from pending to handled only after the server answers, so this polls.
        until(() -> TestSupport.texts(handled).contains(line(owner, "同意组")));
        assertTrue(TestSupport.texts(row(handled, line(owner, "同意组"))).contains("已同意"));
        assertFalse(TestSupport.texts(pending).contains(line(owner, "同意组")));
        // Agreeing must add the user to the group on the server, not only in the list.
        assertNotNull(groupOf(user, agreed));

        click(row(pending, line(owner, "拒绝组")), "拒绝");
        until(() -> TestSupport.texts(handled).contains(line(owner, "拒绝组")));
        assertTrue(TestSupport.texts(row(handled, line(owner, "拒绝组"))).contains("已拒绝"));
        // Once both invitations are answered, nothing is left in the pending list.
        assertEquals(0, pending.getChildCount());
        assertNull(groupOf(user, refused));
        // Only the agreed group appears among the user's groups; the refused one was never joined.
        assertEquals(Arrays.asList("同意组"), names(user));
    }

    @Test
    public void batchHandlingAppliesToTheTickedInvitationsOnly() {
        LoginResponse owner = TestSupport.newUser("mbat");
        LoginResponse user = TestSupport.newUser("mbatu");
        invite(owner, group(owner, "甲") + "," + group(owner, "乙") + "," + group(owner, "丙"), user);

        as(user);
        GroupMessageActivity messages = open(GroupMessageActivity.class, new Intent());
        waitText(messages, line(owner, "丙"));
        // Batch handling opens a separate screen where invitations are ticked before one action is
        // applied to all of them.
        click(messages, "批量处理");
        GroupMessageOneOperateActivity batch = next(GroupMessageOneOperateActivity.class);
        waitText(batch, line(owner, "乙"));
        // Tapping a row ticks it; 甲 and 丙 are ticked and 乙 is left alone.
        click(batch, line(owner, "甲"));
        click(batch, line(owner, "丙"));
        click(batch, "同意");
        waitToast("操作成功！");
        // Handled invitations leave the batch screen asynchronously, so this polls until 甲 is
        // gone.
        until(() -> !texts(batch).contains(line(owner, "甲")));
        assertTrue(texts(batch).contains(line(owner, "乙")));
        assertFalse(texts(batch).contains(line(owner, "丙")));
        // Membership matches exactly the ticked groups, in the order `groups` returns them.
        assertEquals(Arrays.asList("甲", "丙"), names(user));

        click(batch, line(owner, "乙"));
        click(batch, "拒绝");
        until(() -> !texts(batch).contains(line(owner, "乙")));
        assertEquals(Arrays.asList("甲", "丙"), names(user));
        // After 乙 is refused, the server's message list filtered by these type and status values
        // is empty, so a refusal also counts as handled.
        assertEquals(0, data("GET", "app/messageList.cl", "token", user.token, "message_type", "2", "message_status", "1").getAsJsonArray().size());
    }

    /**
     * Keeps the order `groups(user)` returns; callers compare against exact lists, so the order
     * matters.
     */
    private static List<String> names(LoginResponse user) {
        List<String> out = new ArrayList<>();
        for (GroupInfo g : groups(user)) {
            out.add(g.group_name);
        }
        return out;
    }
}
