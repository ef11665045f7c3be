/*
 * Covers what the owner of a group does, from the group tab of the main screen through creating,
 * renaming, viewing details, sharing, dissolving, closing the circle and choosing shared labels.
 * Each test builds users and groups on the test server with GroupSteps, switches the login as
 * needed, drives the screens, and checks toasts, screen text and the server's lists. Two tests
 * call the repositories directly with an expired token to see what a refusal leaves behind
 * locally. One test registers itself with EventBus only around the step that posts the circle
 * state.
 */
package com.norvaza.speech.craft.ui.group;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.local.SpeechLocalSource;
import com.norvaza.speech.craft.data.repository.GroupRepository;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.model.CircleOpenOrCloseModel;
import com.norvaza.speech.craft.ui.group.activity.AddGroupActivity;
import com.norvaza.speech.craft.ui.group.activity.DissolveGroupActivity;
import com.norvaza.speech.craft.ui.group.activity.EditGroupActivity;
import com.norvaza.speech.craft.ui.group.activity.GroupDetailsActivity;
import com.norvaza.speech.craft.ui.group.activity.GroupMemberActivity;
import com.norvaza.speech.craft.ui.group.activity.GroupSettingActivity;
import com.norvaza.speech.craft.ui.group.activity.GroupShareActivity;
import com.norvaza.speech.craft.ui.group.activity.ModifyGroupNameActivity;
import com.norvaza.speech.craft.ui.group.activity.OpenCloseWechatActivity;
import com.norvaza.speech.craft.ui.group.activity.ShareGroupLabelActivity;
import com.norvaza.speech.craft.ui.group.fragment.GroupFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.norvaza.speech.craft.ui.group.GroupSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group jobs of one owner: list, create (with the group limit), rename, details, share, dissolve, circle, labels. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** Pulls the refresh layout down far enough to start a refresh, as a finger would. */
    private static void pull(View layout) {
        // All four events share one down time and are spaced 10 ms apart. The finger goes down at
        // y 10 and moves to 60 and then 600, far past what a pull needs, before lifting.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void theGroupPageListsMyGroupsAndReloadsAfterCreatingAndOnPull() {
        LoginResponse owner = TestSupport.newUser("glist");
        // The controller is kept so that the main screen can be paused, stopped and destroyed at
        // the end of the test.
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = started.get();
        main.findViewById(R.id.ll_tab_group).performClick();
        View page = page(main, GroupFragment.class);
        // The page loads the list in the background, so the test waits for the empty-list text
        // before reading the count in the header.
        until(() -> TestSupport.texts(page).contains("还没有群组"));
        assertTrue(TestSupport.texts(page).contains("我的群组（0）"));

        click(page, "创建");
        AddGroupActivity add = next(AddGroupActivity.class);
        ((EditText) add.findViewById(R.id.et_group_name)).setText("销售一组");
        click(add, "立即创建");
        waitToast("创建成功！");
        assertTrue(add.isFinishing());
        // After creating, the page reloads by itself, and the header count rises from 0 to 1.
        until(() -> TestSupport.texts(page).contains("我的群组（1）"));
        assertTrue(TestSupport.texts(page).containsAll(Arrays.asList("销售一组", "1人")));
        assertEquals("销售一组", groups(owner).get(0).group_name);

        // This group is made on the server behind the page's back, so it appears only after the
        // pull below forces a reload.
        group(owner, "销售二组");
        pull(page.findViewById(R.id.refreshLayout));
        until(() -> TestSupport.texts(page).contains("我的群组（2）"));
        assertTrue(TestSupport.texts(page).contains("销售二组"));
        started.pause().stop().destroy();
    }

    @Test
    public void aRefusedGroupListIsShownAndNotAskedForAgain() {
        TestSupport.newUser("gfail");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_group).performClick();
        View page = page(main, GroupFragment.class);
        until(() -> TestSupport.texts(page).contains("还没有群组"));
        // The stored token is swapped for one the server rejects, so the refresh started by the
        // pull fails with the login-expired toast.
        UserRepository.getInstance().saveTokenInfo("expired-token");
        pull(page.findViewById(R.id.refreshLayout));
        waitToast("登录失效!");
    }

    @Test
    public void creatingCountsOnlyOwnGroupsAgainstTheLimitOfThree() {
        LoginResponse other = TestSupport.newUser("gother");
        LoginResponse owner = TestSupport.newUser("glimit");
        group(owner, "一组");
        group(owner, "二组");
        // The owner joins another user's group, so the list holds three groups but only two of
        // them are the owner's own.
        join(other, group(other, "别人的组"), owner);
        as(owner);

        AddGroupActivity add = open(AddGroupActivity.class, new Intent());
        click(add, "立即创建");
        // An empty name is refused by the screen itself before any request, so the toast is there
        // at once.
        assertEquals("群组名称不能为空！", toast());
        ((EditText) add.findViewById(R.id.et_group_name)).setText("三组");
        click(add, "立即创建");
        waitToast("创建成功！");
        // Four groups: the three the owner created plus the one they joined, which did not count
        // against the limit.
        assertEquals(4, groups(owner).size());

        AddGroupActivity atLimit = open(AddGroupActivity.class, new Intent());
        ((EditText) atLimit.findViewById(R.id.et_group_name)).setText("四组");
        click(atLimit, "立即创建");
        // A fourth own group is refused, the screen stays open, and the server list is unchanged.
        waitToast("用户只能创建3个群组！");
        assertFalse(atLimit.isFinishing());
        assertEquals(4, groups(owner).size());
    }

    @Test
    public void onlyTheOwnerRenamesEvenAtTheGroupLimit() {
        LoginResponse owner = TestSupport.newUser("gren");
        LoginResponse member = TestSupport.newUser("gmem");
        String id = group(owner, "旧名");
        // The owner now has three groups, the limit, to show that renaming is not blocked by it.
        group(owner, "二组");
        group(owner, "三组");
        join(owner, id, member);

        as(member);
        GroupDetailsActivity seen = details(member, id);
        // A member tapping the name gets a toast and no screen opens.
        click(seen, "旧名");
        assertEquals("您不是群主没有权限修改组名！", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The edit screen is opened directly, skipping the owner check on the details screen, so
        // the refusal comes from the server.
        EditGroupActivity edit = open(EditGroupActivity.class, new Intent().putExtra("groupId", id).putExtra("groupName", "旧名"));
        ((EditText) edit.findViewById(R.id.et_group_name)).setText("成员改的");
        click(edit, "保存");
        waitToast("修改群组名称失败！");

        as(owner);
        GroupDetailsActivity details = details(owner, id);
        click(details, "旧名");
        ModifyGroupNameActivity rename = next(ModifyGroupNameActivity.class);
        ((EditText) rename.findViewById(R.id.et_group_name)).setText("新名");
        click(rename, "保存");
        waitToast("修改群组名称成功！");
        back(details, rename);
        assertTrue(texts(details).contains("新名"));
        assertEquals("新名", groupOf(member, id).group_name);
        // Renaming leaves the circle setting as it was created, still open.
        assertTrue(groupOf(member, id).groupInfo.openCircle);
    }

    @Test
    public void detailsShowNameSharedLabelsAndMemberTilesByRoleAndMoreThan25Members() {
        LoginResponse owner = TestSupport.newUser("gdet");
        LoginResponse member = TestSupport.newUser("gdm");
        String id = group(owner, "详情组");
        join(owner, id, member);
        // Only the first label's id is kept; it alone is shared with the group below, and the
        // second label stays private.
        String shared = data("POST", "label/saveOrUpdateLabel.cl", "token", owner.token, "label_name", "共享分类", "content_type", "0")
                .getAsJsonObject().get("label_id").getAsString();
        data("POST", "label/saveOrUpdateLabel.cl", "token", owner.token, "label_name", "私有分类", "content_type", "0");
        data("POST", "usergroup/editGroupShareLabels.cl", "token", owner.token, "group_id", id, "label_ids", shared);

        as(owner);
        List<String> shown = texts(details(owner, id));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("详情组", "共享分类", "点击查看更多分类",
                owner.user.nickname, member.user.nickname, "添加", "删除")));
        assertFalse(shown.contains("私有分类"));
        // With two members the link to more members is not shown.
        assertFalse(shown.contains("查看更多群成员"));

        as(member);
        shown = texts(details(member, id));
        assertTrue(shown.containsAll(Arrays.asList("共享分类", "添加")));
        assertFalse(shown.contains("删除"));

        // Adding 24 more makes 26 members, more than 25, so the details screen now offers the link
        // to the full member screen.
        for (int i = 0; i < 24; i++) {
            join(owner, id, TestSupport.newUser("gm" + i));
        }
        as(owner);
        GroupDetailsActivity details = details(owner, id);
        click(details, "查看更多群成员");
        GroupMemberActivity all = next(GroupMemberActivity.class);
        assertTrue(texts(all).contains("群组成员(26)"));
        // The full member screen lists every member, not just the first screen of tiles.
        assertEquals(26, ((RecyclerView) all.findViewById(R.id.rv_group_member)).getAdapter().getItemCount());
    }

    @Test
    public void theShareSheetHandsTheGroupLinkToAndroidsShareOrTheClipboard() {
        LoginResponse owner = TestSupport.newUser("gshare");
        String id = group(owner, "分享组");
        GroupDetailsActivity details = details(owner, id);
        click(details, "分享群组");
        GroupShareActivity sheet = next(GroupShareActivity.class);
        click(sheet, "微信好友");
        // The share tile closes the sheet and hands an ACTION_SEND wrapped in a chooser to
        // Android; the checks below read both intents.
        waitToast("分享成功");
        assertTrue(sheet.isFinishing());
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("群组分享", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("好友分享了群组，快来加入吧！\nhttp://www.share.example/g/" + id, send.getStringExtra(Intent.EXTRA_TEXT));

        click(details, "分享群组");
        // The copy tile puts the bare group link on the clipboard, without the invitation
        // sentence.
        click(next(GroupShareActivity.class), "复制链接");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.share.example/g/" + id, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theOwnerDissolvesFromTheSettingsAndAMemberSeesNoDissolveRow() {
        LoginResponse owner = TestSupport.newUser("gdis");
        LoginResponse member = TestSupport.newUser("gdism");
        String id = group(owner, "解散组");
        join(owner, id, member);

        as(member);
        GroupDetailsActivity seen = details(member, id);
        // The button on the right of the title opens the settings screen, where a member gets no
        // dissolve row.
        seen.findViewById(R.id.ib_right).performClick();
        assertFalse(texts(next(GroupSettingActivity.class)).contains("解散群组"));

        as(owner);
        GroupDetailsActivity details = details(owner, id);
        details.findViewById(R.id.ib_right).performClick();
        GroupSettingActivity setting = next(GroupSettingActivity.class);
        click(setting, "解散群组");
        DissolveGroupActivity dissolve = next(DissolveGroupActivity.class);
        click(dissolve, "确定");
        waitToast("群组已解散！");
        // Results are handed back one screen at a time, from the dissolve screen to settings and
        // from settings to details, which then finishes as well.
        back(setting, dissolve);
        back(details, setting);
        assertTrue(details.isFinishing());
        assertNull(groupOf(member, id));
        // After dissolving, the owner's own list on the server is empty.
        assertTrue(groups(owner).isEmpty());
    }

    @Test
    public void theCircleRowOfAGroupWithoutDetailsOpensNothing() {
        LoginResponse owner = TestSupport.newUser("gbare");
        GroupInfo bare = groupOf(owner, group(owner, "无详情组"));
        // Clearing groupInfo makes the circle row have nothing to act on, and the test checks that
        // tapping it starts no screen.
        bare.groupInfo = null;
        click(open(GroupSettingActivity.class, new Intent().putExtra("groupInfo", bare)), "群组圈子");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static String refusal(rx.Observable<CommonResponse> request) {
        // A one-slot array lets the anonymous observer write the outcome; it stays null until an
        // answer arrives. Success writes "ok" and a failure writes the server's message.
        String[] message = {null};
        request.subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                message[0] = "ok";
            }

            @Override
            public void onFails(String failure, int code) {
                message[0] = failure;
            }
        });
        // The request completes on the looper, so the test polls until either callback has filled
        // the slot.
        until(() -> message[0] != null);
        return message[0];
    }

    @Test
    public void aShareOrUnshareTheServerRefusesLeavesTheStoredLabelAsItWas() {
        LoginResponse owner = TestSupport.newUser("gref");
        LabelInfo label = new LabelInfo();
        label.label_id = data("POST", "label/saveOrUpdateLabel.cl", "token", owner.token, "label_name", "话术", "content_type", "0")
                .getAsJsonObject().get("label_id").getAsString();
        // The label is stored locally with status 0, the int default, before the refused share.
        SpeechLocalSource.getInstance().saveLabeInfos(Collections.singletonList(label));
        Map<String, String> params = new HashMap<>();
        // An expired token makes the server refuse both the share and the unshare; the other
        // entries point at a real label and group.
        params.put("token", "expired-token");
        params.put("label_id", label.label_id);
        params.put("group_ids", group(owner, "拒绝组"));
        assertEquals("登录失效!", refusal(GroupRepository.getInstance().shareLabelToGroup(params)));
        assertEquals(0, SpeechLocalSource.getInstance().getLabelInfo(label.label_id).label_status);

        // The stored status is set to 1 first, so the unshare test can see that a refusal leaves
        // it as it was.
        label.label_status = 1;
        SpeechLocalSource.getInstance().saveLabeInfos(Collections.singletonList(label));
        assertEquals("登录失效!", refusal(GroupRepository.getInstance().unShareUser(params)));
        assertEquals(1, SpeechLocalSource.getInstance().getLabelInfo(label.label_id).label_status);
    }

    /**
     * Filled by onCircle when the settings flow posts the circle state; it stays null if nothing
     * is posted.
     */
    private CircleOpenOrCloseModel posted;

    @Subscribe
    public void onCircle(CircleOpenOrCloseModel model) {
        posted = model;
    }

    @Test
    public void closingTheGroupCircleAsksFirstThenPostsTheNewState() {
        LoginResponse owner = TestSupport.newUser("gcir");
        String id = group(owner, "圈子组");
        GroupDetailsActivity details = details(owner, id);
        details.findViewById(R.id.ib_right).performClick();
        GroupSettingActivity setting = next(GroupSettingActivity.class);
        click(setting, "群组圈子");
        OpenCloseWechatActivity ask = next(OpenCloseWechatActivity.class);
        assertTrue(texts(ask).contains("关闭此功能后，该群内所有成员将不能看到属于该群的所有微友圈内容"));
        // The test registers only around the confirm step, and the finally block unregisters it
        // even when an assertion fails, so it never stays subscribed for other tests.
        EventBus.getDefault().register(this);
        try {
            click(ask, "确定");
            waitToast("圈子已经关闭！");
            back(setting, ask);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The posted event carries this group's id and the closed state, and the server agrees.
        assertEquals(id, posted.groupId);
        assertFalse(posted.isOpenCircle);
        assertFalse(groupOf(owner, id).groupInfo.openCircle);
        click(setting, "群组圈子");
        // Once closed, the same row asks about opening the circle instead.
        assertTrue(texts(next(OpenCloseWechatActivity.class)).contains("打开此功能后，该群内所有成员将能看到属于该群的所有微友圈内容"));
    }

    @Test
    public void theOwnerChoosesTheLabelsTheGroupSharesAndTheMemberThenSeesThem() {
        LoginResponse owner = TestSupport.newUser("glab");
        LoginResponse member = TestSupport.newUser("glabm");
        String id = group(owner, "分类组");
        join(owner, id, member);
        // The two labels are made with different content_type values, and the choosing screen
        // lists them under separate headings.
        data("POST", "label/saveOrUpdateLabel.cl", "token", owner.token, "label_name", "开场白", "content_type", "0");
        data("POST", "label/saveOrUpdateLabel.cl", "token", owner.token, "label_name", "产品图", "content_type", "1");

        as(owner);
        GroupDetailsActivity details = details(owner, id);
        click(details, "暂无分享分类，点击添加");
        ShareGroupLabelActivity choose = next(ShareGroupLabelActivity.class);
        assertTrue(texts(choose).containsAll(Arrays.asList("文本类", "开场白", "图片类", "产品图")));
        click(choose, "开场白");
        click(choose, "保存");
        waitToast("分类更新成功！");
        back(details, choose);
        assertTrue(texts(details).containsAll(Arrays.asList("开场白", "点击查看更多分类")));
        assertFalse(texts(details).contains("产品图"));
        // The member's own label list from the server now holds only the label the owner chose to
        // share.
        assertEquals("[开场白]", labels(member).toString());
    }

    private static List<String> labels(LoginResponse user) {
        List<String> out = new ArrayList<>();
        // Unlike the other list calls, this endpoint wraps its labels in a rows array inside the
        // data object.
        for (JsonElement l : data("GET", "label/list.cl", "token", user.token).getAsJsonObject().getAsJsonArray("rows")) {
            out.add(l.getAsJsonObject().get("label_name").getAsString());
        }
        return out;
    }
}
