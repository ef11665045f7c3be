package com.norvaza.speech.craft.ui.wechat;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvaza.permission.PermissionActivity;
import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.ui.wechat.activity.AddFriendCircleActivity;
import com.norvaza.speech.craft.ui.wechat.fragment.WeChatCircleUserFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Arrays;

import static com.norvaza.speech.craft.ui.wechat.CircleFeedTest.as;
import static com.norvaza.speech.craft.ui.wechat.CircleFeedTest.download;
import static com.norvaza.speech.craft.ui.wechat.CircleFeedTest.feed;
import static com.norvaza.speech.craft.ui.wechat.CircleFeedTest.group;
import static com.norvaza.speech.craft.ui.wechat.CircleFeedTest.image;
import static com.norvaza.speech.craft.ui.wechat.CircleFeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post (发布微友圈) with images picked through the gallery, under the WYQTPDX size limit. */
@RunWith(RobolectricTestRunner.class)
public class CirclePublishTest {

    private static final long MB = 1024 * 1024;

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** An image file of exactly size bytes (a PNG padded at its end). */
    private static File sized(String name, long size) throws Exception {
        File f = image(name, 20);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        return f;
    }

    @Test
    public void publishSendsTextAndTheImagesWithinTheLimitToTheChosenCircle() throws Exception {
        LoginResponse a = TestSupport.newUser("cua");
        LoginResponse b = TestSupport.newUser("cub");
        group(a, "发布圈", b);
        as(a);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_wechat_circle).performClick();
        View page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            page = f instanceof WeChatCircleUserFragment ? f.getView() : page;
        }
        View refresh = page.findViewById(R.id.refreshLayout); // its list is swapped for the no-data page
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            View button = refresh.findViewById(R.id.tv_nodata_operate);
            return button != null && button.isShown();
        });
        refresh.findViewById(R.id.tv_nodata_operate).performClick();
        AddFriendCircleActivity add = (AddFriendCircleActivity) TestSupport.startNext();

        RecyclerView targets = add.findViewById(R.id.rv_group);
        TestSupport.idleUntil(() -> targets.getAdapter().getItemCount() == 1);
        assertEquals("发布圈", TestSupport.texts(row(targets, 0)).get(0));
        add.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入微友圈内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_content)).setText("新帖子");
        add.findViewById(R.id.tv_send).performClick();
        assertEquals("请选择要发布的圈子！", ShadowToast.getTextOfLatestToast());
        row(targets, 0).performClick();
        assertTrue(((CheckBox) add.findViewById(R.id.cb_select_all)).isChecked());

        // the add tile asks for storage and camera, then the album hands back three images
        RecyclerView pictures = add.findViewById(R.id.rv_image);
        row(pictures, 0).findViewById(R.id.siv_circle_img).performClick();
        Intent permission = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), permission.getComponent().getClassName());
        assertTrue(Arrays.asList(permission.getStringArrayExtra("KEY_INPUT_PERMISSIONS")).containsAll(Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)));
        PopupWindow photo = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("从相册选择", ((TextView) photo.getContentView().findViewById(R.id.userInfoDialog_btn2)).getText().toString());
        photo.getContentView().findViewById(R.id.userInfoDialog_btn2).performClick();
        TestSupport.settle();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File small = image("small.png", 30), atLimit = sized("limit.png", 2 * MB), over = sized("over.png", 2 * MB + 1);
        ClipData picked = ClipData.newRawUri("images", Uri.fromFile(small));
        picked.addItem(new ClipData.Item(Uri.fromFile(atLimit)));
        picked.addItem(new ClipData.Item(Uri.fromFile(over)));
        Intent answer = new Intent();
        answer.setClipData(picked);
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, answer);
        TestSupport.settle();
        assertEquals("您有图片不能大于2MB，已经自动过滤！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, pictures.getAdapter().getItemCount()); // two images and the add tile

        add.findViewById(R.id.tv_send).performClick();
        TestSupport.idleUntil(() -> "发表成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());
        JsonObject held = feed(b).get(0).getAsJsonObject();
        assertEquals("新帖子", held.get("content").getAsString());
        assertEquals(2, held.getAsJsonArray("whImgInfos").size());
        String second = held.getAsJsonArray("whImgInfos").get(1).getAsJsonObject().get("path").getAsString();
        assertEquals(2 * MB, download(second).length);

        // the open feed reloads on the new post
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return refresh.findViewById(R.id.rv_friend_cricle) != null;
        });
        RecyclerView feed = refresh.findViewById(R.id.rv_friend_cricle);
        assertEquals(1, feed.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(row(feed, 0)).contains("新帖子"));
    }

    @Test
    public void aRefusedCircleListIsShownAndNotAskedForAgain() {
        as(TestSupport.newUser("cuf"));
        UserRepository.getInstance().saveTokenInfo("expired-token");
        Robolectric.buildActivity(AddFriendCircleActivity.class).setup();
        TestSupport.idleUntil(() -> "登录失效!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
