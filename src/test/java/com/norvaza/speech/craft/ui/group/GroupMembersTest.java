/*
 * Exercises the invite and remove screens of a group against the test server. Each test sets up
 * users, groups and members through the server endpoints in GroupSteps, switches the app's login
 * with as, then drives the screens. It checks the result both through toasts and on-screen text
 * and through the server's own lists. Invitations stay pending until the invited user agrees, so
 * an invited user is never yet a member.
 */
package com.norvaza.speech.craft.ui.group;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.ui.group.activity.AddGroupMemberActivity;
import com.norvaza.speech.craft.ui.group.activity.AddUserActivity;
import com.norvaza.speech.craft.ui.group.activity.AddUserOneGroupActivity;
import com.norvaza.speech.craft.ui.group.activity.DeleteGroupMemberActivity;
import com.norvaza.speech.craft.ui.group.activity.GroupDetailsActivity;
import com.norvaza.speech.craft.ui.group.activity.GroupMembersActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.norvaza.speech.craft.ui.group.GroupSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Inviting, removing and managing the members of a group: the owner acts, the others are invited or removed. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** The groups the user has pending invitations to, as the server keeps them. */
    private static List<String> invitations(LoginResponse user) {
        // Collects the event_name of each message the server returns for these filters; the tests
        // compare these names with group names.
        List<String> out = new ArrayList<>();
        for (JsonElement m : data("GET", "app/messageList.cl", "token", user.token, "message_type", "2", "message_status", "1").getAsJsonArray()) {
            out.add(m.getAsJsonObject().get("event_name").getAsString());
        }
        return out;
    }

    /**
     * Must follow the click that opens the dialog, since it takes whichever dialog was shown most
     * recently and clicks its yes button.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
    }

    @Test
    public void theAddTileFindsAUserAsTheyTypeAndInvitesThem() {
        LoginResponse owner = TestSupport.newUser("ginv");
        LoginResponse member = TestSupport.newUser("ginm");
        LoginResponse friend = TestSupport.newUser("ginf");
        String id = group(owner, "邀请组");
        // The member joins first so that the second search below finds someone already in the
        // group.
        join(owner, id, member);

        as(owner);
        click(details(owner, id), "添加");
        AddGroupMemberActivity add = next(AddGroupMemberActivity.class);
        ((EditText) add.findViewById(R.id.et_search)).setText(friend.user.company_account);
        // Rows are labelled as nickname followed by the usercode in brackets, and the match must
        // be exact.
        waitText(add, friend.user.nickname + "(" + friend.user.usercode + ")");
        click(add, "邀请");
        waitToast("邀请用户成功！");
        assertTrue(texts(add).contains("已邀请"));
        assertEquals(Arrays.asList("邀请组"), invitations(friend));
        // The invitation is pending, so the friend is not yet in the group's list.
        assertNull(groupOf(friend, id));

        ((EditText) add.findViewById(R.id.et_search)).setText(member.user.company_account);
        waitText(add, member.user.nickname + "(" + member.user.usercode + ")");
        click(add, "邀请");
        // Inviting an existing member still reaches the server, which answers with this message.
        waitToast("群组已存在用户!");
    }

    @Test
    public void aNicknameWithAClosingBracketIsListedWithItsCode() {
        LoginResponse owner = TestSupport.newUser("gbra");
        LoginResponse friend = TestSupport.newUser("gbrf");
        // The nickname is changed on the server to contain a closing bracket, to check that the
        // row label is still built as the whole nickname then the code in brackets.
        data("POST", "user/editUser.cl", "token", friend.token, "nickname", "王)五");
        as(owner);
        // Opened straight from an intent with the groupId extra, the way its caller passes it.
        AddGroupMemberActivity add = open(AddGroupMemberActivity.class, new Intent().putExtra("groupId", group(owner, "括号组")));
        ((EditText) add.findViewById(R.id.et_search)).setText(friend.user.company_account);
        waitText(add, "王)五(" + friend.user.usercode + ")");
    }

    @Test
    public void aContactIsInvitedIntoTheChosenGroupsOnly() {
        LoginResponse owner = TestSupport.newUser("gcon");
        LoginResponse friend = TestSupport.newUser("gconf");
        group(owner, "甲组");
        group(owner, "乙组");

        as(owner);
        AddUserActivity add = open(AddUserActivity.class, new Intent());
        // With no user chosen, the screen refuses before any request and shows the toast at once,
        // so no wait is needed.
        click(add, "邀请");
        assertEquals("请选择邀请用户!", toast());
        ((EditText) add.findViewById(R.id.et_search)).setText(friend.user.company_account);
        // Unlike the add tile, this screen searches only when its search button is pressed.
        add.findViewById(R.id.ib_search).performClick();
        waitText(add, friend.user.login_name);
        click(add, "邀请");
        assertEquals("请选择添加群组!", toast());
        // Only one of the owner's two groups is ticked, and the server list below shows that only
        // that one was invited.
        click(add, "乙组");
        click(add, "邀请");
        waitToast("邀请用户成功！");
        assertEquals(Arrays.asList("乙组"), invitations(friend));
    }

    @Test
    public void theOwnerRemovesATickedMemberAndTheGridFollows() {
        LoginResponse owner = TestSupport.newUser("grem");
        LoginResponse member = TestSupport.newUser("gremm");
        String id = group(owner, "删除组");
        join(owner, id, member);

        // A plain member tries to remove the owner; the screen sends the request and the server
        // refuses it.
        as(member);
        DeleteGroupMemberActivity refused = open(DeleteGroupMemberActivity.class, new Intent().putExtra("groupId", id));
        waitText(refused, owner.user.nickname);
        click(refused, owner.user.nickname);
        click(refused, "完成");
        // Removal asks first, and nothing is sent until yes is clicked.
        confirm();
        waitToast("没有操作权限!");

        as(owner);
        GroupDetailsActivity details = details(owner, id);
        assertTrue(texts(details).contains(member.user.nickname));
        click(details, "删除");
        DeleteGroupMemberActivity remove = next(DeleteGroupMemberActivity.class);
        waitText(remove, member.user.nickname);
        click(remove, member.user.nickname);
        click(remove, "完成");
        confirm();
        waitToast("删除成功！");
        // Handing the result back lets the details screen reload its member grid, which the next
        // assertion reads.
        back(details, remove);
        assertFalse(texts(details).contains(member.user.nickname));
        assertEquals(Arrays.asList(owner.user.nickname), members(owner, id));
        // The removed member no longer has the group in their own list.
        assertNull(groupOf(member, id));
    }

    @Test
    public void theMemberScreenInvitesByAccountAndRemovesTickedMembers() {
        LoginResponse owner = TestSupport.newUser("gman");
        LoginResponse member = TestSupport.newUser("gmanm");
        LoginResponse friend = TestSupport.newUser("gmanf");
        String id = group(owner, "管理组");
        join(owner, id, member);

        as(owner);
        // With status 0 the screen shows the add and remove actions checked just below.
        GroupMembersActivity manage = open(GroupMembersActivity.class, new Intent().putExtra("groupId", id).putExtra("status", 0));
        waitText(manage, member.user.nickname);
        assertTrue(texts(manage).containsAll(Arrays.asList(owner.user.nickname, "添加成员", "移除成员")));
        click(manage, "添加成员");
        AddUserOneGroupActivity invite = next(AddUserOneGroupActivity.class);
        ((EditText) invite.findViewById(R.id.et_account_name)).setText(friend.user.company_account);
        click(invite, "查找");
        waitText(invite, friend.user.nickname);
        click(invite, "邀请");
        waitToast("邀请用户成功！");
        assertTrue(invite.isFinishing());
        assertEquals(Arrays.asList("管理组"), invitations(friend));

        // Choosing remove finishes this screen and opens a new one of the same class in the
        // removing mode, which next picks up.
        click(manage, "移除成员");
        assertTrue(manage.isFinishing());
        GroupMembersActivity removing = next(GroupMembersActivity.class);
        waitText(removing, member.user.nickname);
        // The confirm button label carries the number of ticked members, starting at 0; ticking
        // one member makes it 1, which is the label clicked next.
        assertTrue(texts(removing).containsAll(Arrays.asList("全选", "确定移除（0）")));
        click(removing, member.user.nickname);
        click(removing, "确定移除（1）");
        waitToast("删除用户成功！");
        // The list reloads after the delete without a fixed delay, so the test polls until the
        // name is gone.
        until(() -> !texts(removing).contains(member.user.nickname));
        assertEquals(Arrays.asList(owner.user.nickname), members(owner, id));
    }
}
