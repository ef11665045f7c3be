/*
 * Tests the circle feeds end to end against the test server. Helpers build the server state
 * directly: users, a group with its circle open and members who accepted an invitation, and posts
 * sent through the app's own repository. Then as() makes one user the app's logged-in user before
 * any screen is built. Screens are driven by clicks and by touch drags on the refresh layout.
 * Outcomes are checked both on the shown rows and on what the server returns for a user's feed.
 * The server starts once per class, and each test creates fresh users so that their feeds hold
 * only that test's posts.
 */
package com.norvaza.speech.craft.ui.wechat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.request.AddFriendCircleRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.repository.CircleRepository;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.model.CircleAddOrDeleteModel;
import com.norvaza.speech.craft.model.CircleOpenOrCloseModel;
import com.norvaza.speech.craft.ui.group.activity.GroupDetailsActivity;
import com.norvaza.speech.craft.ui.wechat.activity.FriendGroupActivity;
import com.norvaza.speech.craft.utils.FileDownLoadUtils;
import com.norvaza.speech.craft.widget.ExpandTextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.finalteam.rxgalleryfinal.ui.activity.PhotoViewPagerActivity;
import rx.Subscriber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle feeds (微友圈): two users in one group, one sees the other's posts. */
@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** Makes u the app's logged-in user. */
    static LoginResponse as(LoginResponse u) {
        // Writes user, token and authority into the repository that screens and requests read, so
        // it must run before the screens meant to act as u are built.
        UserRepository.getInstance().saveUserInfo(u.user);
        UserRepository.getInstance().saveTokenInfo(u.token);
        UserRepository.getInstance().saveAuthority(u.authority);
        return u;
    }

    /** A group of owner with its circle open, the members joined by invitation and agreement (raw requests). */
    static String group(LoginResponse owner, String name, LoginResponse... members) {
        // Creates the group with openCircle set to 1, so its posts appear in the members' circle
        // feeds; the new group's id comes from the response data.
        String id = TestSupport.call("POST", "usergroup/edit.cl", "token", owner.token, "group_name", name,
                "openCircle", "1").getAsJsonObject("data").get("id").getAsString();
        for (LoginResponse m : members) {
            // The owner's invitation only creates a pending message. The member must then list
            // pending messages of type 2 and accept the first one, with operating_status 1, before
            // the member belongs to the group.
            TestSupport.call("POST", "usergroup/inviteToJoinGroup.cl", "token", owner.token, "group_ids", id,
                    "user_id", m.user.user_id);
            JsonArray invites = TestSupport.call("GET", "app/messageList.cl", "token", m.token, "message_type", "2",
                    "message_status", "1").getAsJsonArray("data");
            TestSupport.call("POST", "app/operateRequest.cl", "token", m.token, "id",
                    invites.get(0).getAsJsonObject().get("id").getAsString(), "operating_status", "1");
        }
        return id;
    }

    /** A post by author through the app's repository (multipart, with image files). */
    static void post(LoginResponse author, String content, String groupIds, File... images) {
        // The post goes through AddFriendCircleRequest and ConvertArgs like the app's own send
        // path, with the author's token set on the request.
        AddFriendCircleRequest request = new AddFriendCircleRequest(content, groupIds);
        request.token = author.token;
        HashMap<String, Object> params = ConvertArgs.getHash(request);
        List<String> paths = new ArrayList<>();
        for (File f : images) {
            paths.add(f.getAbsolutePath());
        }
        // Image paths go under "file" as a list; with no images the list is empty and a text-only
        // post is made.
        params.put("file", paths);
        // A one-element array lets the anonymous subscriber set the flag while the local stays
        // effectively final for the idleUntil lambda.
        final boolean[] done = {false};
        CircleRepository.getInstance().createCircleContent(params).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
                done[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(CommonResponse r) {
            }
        });
        // Blocks until onCompleted, so the post exists on the server before the caller reads a
        // feed or posts again; posts therefore keep their creation order.
        TestSupport.idleUntil(() -> done[0]);
    }

    /** The caller's "全部" feed as the server holds it. */
    static JsonArray feed(LoginResponse u) {
        // A limit of 50 is larger than any test's post count, so the whole feed comes back in one
        // call.
        return TestSupport.call("GET", "circle/myselfCircles.cl", "token", u.token, "limit", "50").getAsJsonArray("data");
    }

    /** The main screen on its circle page, once its feed shows count posts. */
    static RecyclerView circlePage(int count) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_wechat_circle).performClick();
        RecyclerView rv = main.findViewById(R.id.rv_friend_cricle);
        // Waits for the adapter count rather than for a fixed time, because the feed loads from
        // the server asynchronously after the tab is shown.
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == count);
        return rv;
    }

    /** The shown row of the post at position. */
    static View row(RecyclerView rv, int position) {
        // A row that is not laid out has no view holder and findViewHolderForAdapterPosition
        // returns null, so the list is scrolled there and the looper settled first.
        rv.scrollToPosition(position);
        TestSupport.settle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger on the screen drags from the refresh layout's middle by dy pixels (down: refresh, up: load more). */
    static void drag(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        int[] at = new int[2];
        layout.getLocationInWindow(at);
        View screen = layout.getRootView();
        // The touch starts at the layout's centre in window coordinates, because the events go to
        // the root view and must fall inside the refresh layout to be handled.
        float x = at[0] + layout.getWidth() / 2f, y = at[1] + layout.getHeight() / 2f;
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each adding a tenth of dy: with dy = -900 the finger sits at
        // y-90, y-180, and so on to y-900, and the up event at 110 ms ends the gesture at y+dy.
        for (int i = 1; i <= 10; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A real PNG image file of the given width. */
    static File image(String name, int width) {
        try {
            // Each image gets its own temporary directory, so equal names from different calls
            // never overwrite each other.
            File f = new File(java.nio.file.Files.createTempDirectory("circle").toFile(), name);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
            // The first pixel's colour is derived from the width, so images of different widths
            // encode to different bytes and byte comparisons can tell them apart.
            img.setRGB(0, 0, width * 7919);
            javax.imageio.ImageIO.write(img, "png", f);
            return f;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static byte[] bytes(File f) throws Exception {
        return java.nio.file.Files.readAllBytes(f.toPath());
    }

    static byte[] download(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads until read returns -1 at the end of the stream; the buffer is never empty, so
            // a 0 return cannot occur.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String content(RecyclerView rv, int position) {
        // Takes the first text inside the post's content view, which is the post body.
        return TestSupport.texts(row(rv, position).findViewById(R.id.etv_content)).get(0);
    }

    @Test
    public void myFeedShowsTheGroupsPostsPagedByTheLastIdAndReloads() {
        LoginResponse a = TestSupport.newUser("cfa");
        LoginResponse b = TestSupport.newUser("cfb");
        String gid = group(a, "圈甲", b);
        // Twelve posts by a, each completed before the next, so the feed lists them newest first.
        for (int i = 1; i <= 12; i++) {
            post(a, "帖子" + i, gid);
        }
        as(b);
        // The first page holds ten posts, from 帖子12 down to 帖子3; position 9 is 帖子3 because 12 - 9
        // = 3.
        RecyclerView rv = circlePage(10);
        List<String> first = TestSupport.texts(row(rv, 0));
        assertTrue(first.toString(), first.containsAll(java.util.Arrays.asList(a.user.nickname, "圈甲", "帖子12")));
        assertEquals("帖子3", content(rv, 9));

        // load more at the end of the list asks for the posts after the last shown id
        float px = 300 * rv.getResources().getDisplayMetrics().density;
        View refresh = (View) rv.getParent();
        // Scrolls past the end so that the upward drag is taken as load more and not as an
        // ordinary scroll.
        rv.scrollBy(0, 100000);
        drag(refresh, -px);
        // Only two posts remain after the last shown one, so the count goes from 10 to 12.
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("帖子2", content(rv, 10));
        assertEquals("帖子1", content(rv, 11));

        // pull to refresh starts again from the newest
        post(a, "帖子13", gid);
        rv.scrollToPosition(0);
        TestSupport.settle();
        drag(refresh, px);
        // A refresh replaces the list with the newest page, so the count falls back from 12 to 10,
        // with 帖子13 on top.
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("帖子13", content(rv, 0));

        // opening/closing a circle and adding/deleting a post elsewhere reload the feed
        post(a, "帖子14", gid);
        // The events are sent with no further drag; the feed reloading on its own is shown by the
        // new post reaching the top.
        EventBusUtil.sendEvent(new CircleOpenOrCloseModel(gid, false));
        TestSupport.idleUntil(() -> "帖子14".equals(content(rv, 0)));
        post(a, "帖子15", gid);
        EventBusUtil.sendEvent(new CircleAddOrDeleteModel(gid));
        TestSupport.idleUntil(() -> "帖子15".equals(content(rv, 0)));
    }

    @Test
    public void groupFeedOpensFromTheGroupDetailsAndFromAPostsGroups() {
        LoginResponse a = TestSupport.newUser("cga");
        LoginResponse b = TestSupport.newUser("cgb");
        String g1 = group(a, "圈一", b);
        String g2 = group(a, "圈二", b);
        post(a, "只在圈一", g1);
        post(a, "两个圈", g1 + "," + g2);
        as(b);
        RecyclerView feed = circlePage(2);

        // The first group in b's list is used as the group details; the title check below shows it
        // is 圈一.
        JsonObject details = TestSupport.call("GET", "usergroup/list.cl", "token", b.token).getAsJsonArray("data").get(0).getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailsActivity.class)
                .putExtra("groupInfo", new Gson().fromJson(details, GroupInfo.class));
        Robolectric.buildActivity(GroupDetailsActivity.class, intent).setup().get().findViewById(R.id.tv_look_wechat).performClick();
        // Starts the activity the click asked for and returns it, so the group feed can be read.
        Activity groupOne = TestSupport.startNext();
        assertEquals("圈一", TestSupport.text(groupOne, R.id.tv_title));
        RecyclerView rv1 = groupOne.findViewById(R.id.rv_friend_cricle);
        TestSupport.idleUntil(() -> rv1.getAdapter().getItemCount() == 2);
        // The group feed shows both posts made in 圈一, newest first, including the one shared with
        // 圈二.
        assertEquals("两个圈", content(rv1, 0));
        assertEquals("只在圈一", content(rv1, 1));

        TextView groups = row(feed, 0).findViewById(R.id.tv_groups);
        // A post in two groups shows its first group and "1+" for the rest; clicking the text
        // opens a dialog listing every group.
        assertEquals("圈一 | 1+", groups.getText().toString());
        groups.performClick();
        ListView circles = ShadowDialog.getLatestDialog().findViewById(R.id.lv_data);
        assertEquals(2, circles.getAdapter().getCount());
        // Position 1 in the dialog is the second group, 圈二, whose feed holds only the shared post.
        circles.performItemClick(null, 1, 1);
        Activity groupTwo = TestSupport.startNext();
        assertEquals("圈二", TestSupport.text(groupTwo, R.id.tv_title));
        RecyclerView rv2 = groupTwo.findViewById(R.id.rv_friend_cricle);
        TestSupport.idleUntil(() -> rv2.getAdapter().getItemCount() == 1);
        assertEquals("两个圈", content(rv2, 0));

        // in a group's feed, whose refresh layout is the fragment's root, a finger pull reloads the
        // newest page and a finger drag up at the end loads the next one
        for (int i = 1; i <= 11; i++) {
            post(a, "圈二帖" + i, g2);
        }
        float px = 300 * rv2.getResources().getDisplayMetrics().density;
        // In the group feed the drag targets the list's parent as well, which there is the
        // fragment's root refresh layout.
        drag((View) rv2.getParent(), px);
        TestSupport.idleUntil(() -> rv2.getAdapter().getItemCount() == 10);
        assertEquals("圈二帖11", content(rv2, 0));
        rv2.scrollBy(0, 100000);
        drag((View) rv2.getParent(), -px);
        TestSupport.idleUntil(() -> rv2.getAdapter().getItemCount() == 12);
        assertEquals("两个圈", content(rv2, 11));

        // Row 1 holds the post in one group only; its group text opens that group's feed directly,
        // with the group id as circleId, instead of a dialog.
        row(feed, 1).findViewById(R.id.tv_groups).performClick();
        Intent direct = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendGroupActivity.class.getName(), direct.getComponent().getClassName());
        assertEquals(g1, direct.getStringExtra("circleId"));

        // a user outside the group is refused by the server, and the refusal is shown
        as(TestSupport.newUser("cgc"));
        // The same intent is replayed with a user who is not a member. The server refuses the feed
        // request, and the toast must show its message.
        Robolectric.buildActivity(FriendGroupActivity.class, direct).setup();
        TestSupport.idleUntil(() -> "没有操作权限!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefusedPullEndsSoTheNextPullLoadsInMyFeedAndAGroupFeed() {
        LoginResponse a = TestSupport.newUser("cra");
        LoginResponse b = TestSupport.newUser("crb");
        String gid = group(a, "拒绝圈", b);
        post(a, "第一帖", gid);
        as(b);
        RecyclerView mine = circlePage(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendGroupActivity.class).putExtra("circleId", gid);
        RecyclerView group = Robolectric.buildActivity(FriendGroupActivity.class, intent).setup().get().findViewById(R.id.rv_friend_cricle);
        TestSupport.idleUntil(() -> group.getAdapter().getItemCount() == 1);
        // The same sequence runs on both lists: a refresh with a bad token fails, and a second
        // refresh with the good token must still load.
        for (RecyclerView rv : new RecyclerView[]{mine, group}) {
            int before = rv.getAdapter().getItemCount();
            float px = 300 * rv.getResources().getDisplayMetrics().density;
            // Clears earlier toasts, so the wait below cannot be met by a refusal toast left from
            // the previous list.
            ShadowToast.reset();
            UserRepository.getInstance().saveTokenInfo("expired-token");
            drag((View) rv.getParent(), px);
            TestSupport.idleUntil(() -> "登录失效!".equals(ShadowToast.getTextOfLatestToast()));
            as(b);
            // A new post is added before the second pull, so a higher item count proves the pull
            // really reloaded; before keeps each iteration's post text distinct.
            post(a, "新帖" + before, gid);
            drag((View) rv.getParent(), px);
            TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() > before);
        }
    }

    @Test
    public void textSetOnAPaddedPostTextBeforeItIsMeasuredIsShown() {
        ExpandTextView text = new ExpandTextView(RuntimeEnvironment.getApplication());
        // Horizontal padding is set before the view has ever been measured; the text must still be
        // rendered and reported as shown.
        text.setPadding(20, 0, 20, 0);
        text.setText("微友圈的内容");
        assertTrue(TestSupport.texts(text).contains("微友圈的内容"));
    }

    @Test
    public void praiseTogglesTheLikeAndTheLikersRowOpensAllLikers() {
        LoginResponse a = TestSupport.newUser("cpa");
        // All seven join the group. members[0] is b, who likes last, and members 1 to 6 like the
        // post beforehand through raw requests, so b sees six likes.
        LoginResponse[] members = new LoginResponse[7]; // b and six others who like the post first
        for (int i = 0; i < members.length; i++) {
            members[i] = TestSupport.newUser("cpb");
        }
        LoginResponse b = members[0];
        post(a, "点赞帖", group(a, "点赞圈", members));
        // a's own feed has only this post, so its first entry gives the post id.
        String postId = feed(a).get(0).getAsJsonObject().get("id").getAsString();
        for (int i = 1; i < members.length; i++) {
            TestSupport.call("POST", "circle/praise.cl", "token", members[i].token, "circle_content_id", postId);
        }
        as(b);
        RecyclerView rv = circlePage(1);
        View row = row(rv, 0);
        assertEquals("6", ((TextView) row.findViewById(R.id.tv_praise_count)).getText().toString());
        RecyclerView likers = row.findViewById(R.id.rv_praise);
        assertEquals(6, likers.getAdapter().getItemCount());

        row.findViewById(R.id.fl_praise).performClick();
        // Waits for the server's confirmation toast, because the count updates only after the like
        // request returns.
        TestSupport.idleUntil(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));
        row = row(rv, 0);
        assertEquals("7", ((TextView) row.findViewById(R.id.tv_praise_count)).getText().toString());
        JsonObject held = feed(a).get(0).getAsJsonObject();
        assertEquals(7, held.getAsJsonArray("zanlist").size());
        // The server lists likers newest first, so b, who liked last, comes first.
        assertEquals(b.user.nickname, held.getAsJsonArray("zanlist").get(0).getAsJsonObject().get("nickname").getAsString());
        likers = row.findViewById(R.id.rv_praise);
        TestSupport.settle();
        // With seven likers, the item at adapter position 6 carries a visible count view that
        // opens the full list of likers in a popup.
        View more = likers.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.tv_praise_count);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        PopupWindow all = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(all.isShowing());
        assertEquals(7, ((RecyclerView) all.getContentView().findViewById(R.id.rv_praise)).getAdapter().getItemCount());
        all.dismiss();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the like animation ends
        row.findViewById(R.id.fl_praise).performClick();
        TestSupport.idleUntil(() -> "取消点赞成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6", ((TextView) row(rv, 0).findViewById(R.id.tv_praise_count)).getText().toString());
        // The unlike is checked on the server too: b's feed must report isLike false.
        assertEquals(false, feed(b).get(0).getAsJsonObject().get("isLike").getAsBoolean());

        // praising a post that is gone shows the server's refusal
        TestSupport.call("POST", "circle/deleteContent.cl", "token", a.token, "content_id", postId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row(rv, 0).findViewById(R.id.fl_praise).performClick();
        TestSupport.idleUntil(() -> "参数错误!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deletingMyPostAsksFirstAndRemovesItForEveryone() {
        LoginResponse a = TestSupport.newUser("cda");
        LoginResponse b = TestSupport.newUser("cdb");
        String gid = group(a, "删除圈", b);
        // b's post is made first, so in a's feed it is the oldest, at position 2, and it shows no
        // delete control because a did not write it.
        post(b, "B的帖子", gid);
        post(a, "留着的", gid);
        post(a, "要删的", gid);
        as(a);
        RecyclerView rv = circlePage(3);
        assertEquals(View.INVISIBLE, row(rv, 2).findViewById(R.id.tv_delete_circle).getVisibility());
        View delete = row(rv, 0).findViewById(R.id.tv_delete_circle);
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗？", ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
        // Cancelling must leave the post on the server: b still sees all three.
        confirm.findViewById(R.id.no).performClick();
        TestSupport.settle();
        assertEquals(3, feed(b).size());

        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Confirming removes the row from a's list and the post from b's server-side feed; 留着的
        // becomes the newest.
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("留着的", content(rv, 0));
        assertEquals(2, feed(b).size());
        assertEquals("留着的", feed(b).get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void forwardCopiesTheTextAndSharesTheDownloadedImages() throws Exception {
        // Called before any image is posted, since this test later reads the posted images back as
        // downloaded files.
        TestSupport.serveFiles();
        LoginResponse a = TestSupport.newUser("cwa");
        LoginResponse b = TestSupport.newUser("cwb");
        File one = image("one.png", 30), two = image("two.png", 40);
        post(a, "转发我", group(a, "转发圈", b), one, two);
        as(b);
        RecyclerView rv = circlePage(1);
        row(rv, 0).findViewById(R.id.iv_share).performClick();
        // The text is copied at once on the click; the share intent comes later, after the images
        // are downloaded.
        assertEquals("已将文字复制到剪切板，请自行粘贴！", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("转发我", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Intent[] started = {null};
        // Other activity starts may come first; the loop keeps draining started intents until one
        // with ACTION_SEND_MULTIPLE appears and keeps it.
        TestSupport.idleUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            started[0] = next != null && Intent.ACTION_SEND_MULTIPLE.equals(next.getAction()) ? next : started[0];
            return started[0] != null;
        });
        Intent share = started[0];
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
        assertEquals("转发我", share.getStringExtra("Kdescription"));
        // Both posted images are attached as streams.
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        JsonArray images = feed(b).get(0).getAsJsonObject().getAsJsonArray("images");
        File local = new File(FileDownLoadUtils.getLocalFilePath(images.get(1).getAsString(), RuntimeEnvironment.getApplication()));
        // The file kept for the second image URL must hold exactly the bytes of the uploaded
        // two.png.
        assertArrayEquals(bytes(two), bytes(local));
    }

    @Test
    public void aPostsImageOpensTheFullScreenPagerAtThatImage() throws Exception {
        LoginResponse a = TestSupport.newUser("cia");
        LoginResponse b = TestSupport.newUser("cib");
        String gid = group(a, "看图圈", b);
        File[] four = {image("p0.png", 10), image("p1.png", 11), image("p2.png", 12), image("p3.png", 13)};
        // Widths 10 to 13 give four images with different bytes, so the downloaded image can be
        // matched to the one clicked.
        post(a, "四张图", gid, four);
        // Posted last, so the single-image post is row 0 and the four-image post is row 1.
        post(a, "一张图", gid, image("single.png", 14));
        as(b);
        RecyclerView rv = circlePage(2);

        // four images show in two rows of two: [0][1][ ] / [2][3][ ]
        RecyclerView grid = row(rv, 1).findViewById(R.id.rv_img);
        assertEquals(6, grid.getAdapter().getItemCount());
        // Adapter position 3 is the first cell of the second row, which holds image index 2.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.siv_circle_img).performClick();
        Activity pager = TestSupport.startNext();
        assertTrue(pager instanceof PhotoViewPagerActivity);
        List<String> urls = pager.getIntent().getStringArrayListExtra("PhotoViewPagerActivity");
        assertEquals(4, urls.size());
        // The pager opens at the clicked image's index among the four URLs, not at its grid
        // position.
        assertEquals(2, currentItem(pager));
        // The URL at that index must serve the bytes of p2.png, proving the order of URLs matches
        // the order of uploads.
        assertArrayEquals(bytes(four[2]), download(urls.get(2)));

        RecyclerView single = row(rv, 0).findViewById(R.id.rv_img);
        assertEquals(1, single.getAdapter().getItemCount());
        // A single image is shown with a different view, iv_circle_img, in a one-item list, and it
        // opens the pager at index 0.
        single.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_circle_img).performClick();
        Activity one = TestSupport.startNext();
        assertEquals(1, one.getIntent().getStringArrayListExtra("PhotoViewPagerActivity").size());
        assertEquals(0, currentItem(one));
    }

    private static int currentItem(Activity pager) {
        // The ViewPager is taken as the first child of the content root, so this relies on that
        // layout of PhotoViewPagerActivity.
        return ((ViewPager) ((android.view.ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0)).getCurrentItem();
    }
}
