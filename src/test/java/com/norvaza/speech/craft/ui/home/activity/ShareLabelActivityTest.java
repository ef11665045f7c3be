package com.norvaza.speech.craft.ui.home.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a label with the user's own groups or keeping it private (ShareLabelActivity), and by link. */
@RunWith(RobolectricTestRunner.class)
public class ShareLabelActivityTest {
    private String token;

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** The label's label_status on the server (1 = shared). */
    private int serverStatus() {
        JsonElement row = TestSupport.call("GET", "label/list.cl", "token", token)
                .getAsJsonObject("data").getAsJsonArray("rows").get(0);
        return row.getAsJsonObject().get("label_status").getAsInt();
    }

    /** Long-press on the label's tag, then "分享分类". */
    private static Activity openShare(MainActivity main) {
        ViewGroup tags = main.findViewById(R.id.tfl_speech_type);
        tags.getChildAt(0).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_share_speech).performClick();
        Activity share = TestSupport.startNext();
        assertTrue(share instanceof ShareLabelActivity);
        TestSupport.idleUntil(() -> TestSupport.texts(share.findViewById(R.id.rv_share_user)).contains("销售一组"));
        return share;
    }

    private static void shareIconShown(MainActivity main, int visibility) {
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return main.findViewById(R.id.ib_share_label).getVisibility() == visibility;
        });
    }

    @Test
    public void aLabelIsSharedWithTheTickedOwnGroupsThenMadePrivateAgain() {
        token = TestSupport.newUser("sharelabel").token;
        String group = TestSupport.call("POST", "usergroup/edit.cl", "token", token, "group_name", "销售一组")
                .getAsJsonObject("data").get("id").getAsString();
        TestSupport.call("POST", "label/saveOrUpdateLabel.cl", "token", token, "label_name", "团队话术", "content_type", "0");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        shareIconShown(main, View.GONE);

        Activity share = openShare(main);
        assertEquals("团队话术", TestSupport.text(share, R.id.tv_label_name));
        assertTrue(((RadioButton) share.findViewById(R.id.rb_keep_private)).isChecked());
        share.findViewById(R.id.rb_share_public).performClick();
        assertEquals(View.VISIBLE, share.findViewById(R.id.ll_share).getVisibility());
        share.findViewById(R.id.btn_right).performClick();
        assertEquals("请选择分享群组！", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) share.findViewById(R.id.rv_share_user)).getChildAt(0).performClick();
        share.findViewById(R.id.btn_right).performClick();
        TestSupport.idleUntil(share::isFinishing);
        assertEquals("分享分类成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverStatus());
        JsonObject shared = TestSupport.call("GET", "usergroup/list.cl", "token", token).getAsJsonArray("data").get(0)
                .getAsJsonObject().getAsJsonObject("groupInfo").getAsJsonArray("shareLabel").get(0).getAsJsonObject();
        assertEquals(group, TestSupport.call("GET", "usergroup/list.cl", "token", token).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("id").getAsString());
        assertTrue(shared.get("isChecked").getAsBoolean());
        shareIconShown(main, View.VISIBLE);

        Activity again = openShare(main);
        assertTrue(((RadioButton) again.findViewById(R.id.rb_share_public)).isChecked());
        View row = ((ViewGroup) again.findViewById(R.id.rv_share_user)).getChildAt(0);
        assertTrue(((CheckBox) row.findViewById(R.id.cb_group)).isChecked());
        again.findViewById(R.id.rb_keep_private).performClick();
        again.findViewById(R.id.btn_right).performClick();
        TestSupport.idleUntil(again::isFinishing);
        assertEquals("取消分享分类！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, serverStatus());
        shareIconShown(main, View.GONE);
        home.pause().stop().destroy();
    }

    @Test
    public void aLabelLinkIsCopiedToTheClipboard() {
        ShareLabelUrlActivity.startActivity("http://www.share.example/label/8", RuntimeEnvironment.getApplication());
        Activity link = TestSupport.startNext();
        link.findViewById(R.id.tv_copy_url).performClick();
        ClipboardManager cm = (ClipboardManager) link.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.share.example/label/8", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板！", ShadowToast.getTextOfLatestToast());
        assertTrue(link.isFinishing());
    }
}
