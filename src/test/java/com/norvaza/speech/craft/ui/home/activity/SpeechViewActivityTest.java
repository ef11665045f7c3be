package com.norvaza.speech.craft.ui.home.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Viewing a speech (SpeechViewActivity, SingleImageActivity), copying it and sharing it (SpeechShareActivity). */
@RunWith(RobolectricTestRunner.class)
public class SpeechViewActivityTest {
    private String token;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private String label(String name, int type) {
        return TestSupport.call("POST", "label/saveOrUpdateLabel.cl", "token", token, "label_name", name,
                "content_type", String.valueOf(type)).getAsJsonObject("data").get("label_id").getAsString();
    }

    /** An image or file speech uploaded as the app's multipart call does; answers its content path. */
    private String upload(String labelId, int type, String keywords, String name, byte[] data) throws IOException {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token).addFormDataPart("label_id", labelId)
                .addFormDataPart("keywords", keywords).addFormDataPart("content_type", String.valueOf(type))
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("multipart/form-data"), data)).build();
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(TestSupport.server().baseUrl()
                + "speechcraft/saveOrUpdateFile.cl").post(body).build()).execute()) {
            return new com.google.gson.Gson().fromJson(r.body().string(), JsonObject.class)
                    .getAsJsonObject("data").get("content").getAsString();
        }
    }

    private View home(String... expected) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        View pages = c.get().findViewById(R.id.vp_data);
        waitFor((View) pages.getParent(), expected);
        return pages;
    }

    private static void waitFor(View root, String... expected) {
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return TestSupport.texts(root).containsAll(Arrays.asList(expected));
        });
    }

    /** The list row (of any page) that shows the text. */
    private static View row(View view, String text) {
        if (view.getParent() instanceof RecyclerView && TestSupport.texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).coerceToText(RuntimeEnvironment.getApplication()).toString();
    }

    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void aTextSpeechIsViewedAndCopiedFromItsRowOrItsViewScreen() {
        token = TestSupport.newUser("view").token;
        String a = label("常用", 0);
        TestSupport.call("POST", "speechcraft/saveOrUpdate.cl", "token", token, "label_id", a,
                "keywords", "问候", "content", "您好，欢迎光临", "content_type", "0");
        View pages = home("问候 您好，欢迎光临");
        row(pages, "问候 您好，欢迎光临").findViewById(R.id.iv_speech_copy).performClick();
        assertEquals("文字已复制到剪切板！", ShadowToast.getTextOfLatestToast());
        assertEquals("您好，欢迎光临", clip());

        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newPlainText("", "-"));
        row(pages, "问候 您好，欢迎光临").performClick();
        Activity view = TestSupport.startNext();
        assertTrue(view instanceof SpeechViewActivity);
        assertEquals("问候", TestSupport.text(view, R.id.tv_speech_key));
        assertEquals("您好，欢迎光临", TestSupport.text(view, R.id.tv_text_content));
        view.findViewById(R.id.tv_copy).performClick();
        assertEquals("已复制到剪切板！", ShadowToast.getTextOfLatestToast());
        assertEquals("您好，欢迎光临", clip());
    }

    @Test
    public void anImageSpeechShowsItsImageFromTheFileHostAlsoFullScreen() throws IOException {
        token = TestSupport.newUser("image").token;
        String content = upload(label("产品图", 1), 1, "新款", "shoe.png", png());
        TestSupport.serveFiles();
        View pages = home("新款");
        row(pages, "新款").performClick();
        Activity view = TestSupport.startNext();
        assertEquals(View.GONE, view.findViewById(R.id.fl_copy).getVisibility());
        ImageView image = view.findViewById(R.id.iv_image_content);
        assertEquals(View.VISIBLE, image.getVisibility());
        TestSupport.idleUntil(() -> image.getDrawable() != null);

        Intent full = new Intent(view, SingleImageActivity.class)
                .putExtra(SingleImageActivity.IMAGE_PATH, "http://www.content-host.example/" + content);
        Activity single = Robolectric.buildActivity(SingleImageActivity.class, full).setup().get();
        ImageView photo = single.findViewById(R.id.photoview);
        TestSupport.idleUntil(() -> photo.getDrawable() != null);
        single.findViewById(R.id.tv_back).performClick();
        assertTrue(single.isFinishing());
    }

    @Test
    public void sharingHandsATextToWeChatAndADownloadedFileToQQ() throws IOException {
        token = TestSupport.newUser("share").token;
        String a = label("常用", 0);
        TestSupport.call("POST", "speechcraft/saveOrUpdate.cl", "token", token, "label_id", a,
                "keywords", "活动", "content", "本周满200减50", "content_type", "0");
        byte[] pdf = "%PDF-1.4 价目".getBytes("UTF-8");
        upload(label("资料", 2), 2, "价目表", "prices.pdf", pdf);
        TestSupport.serveFiles();
        View pages = home("活动 本周满200减50");

        row(pages, "活动 本周满200减50").performClick();
        TestSupport.startNext().findViewById(R.id.tv_share).performClick();
        Activity share = TestSupport.startNext();
        assertTrue(share instanceof SpeechShareActivity);
        share.findViewById(R.id.tv_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(share.isFinishing());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("本周满200减50", sent.getStringExtra(Intent.EXTRA_TEXT));

        ViewGroup flow = ((View) pages.getParent()).findViewById(R.id.tfl_speech_type);
        flow.getChildAt(1).performClick();
        waitFor(pages, "prices.pdf");
        row(pages, "prices.pdf").performClick();
        TestSupport.startNext().findViewById(R.id.tv_share).performClick();
        TestSupport.startNext().findViewById(R.id.tv_qq).performClick();
        TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent file = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", file.getComponent().getPackageName());
        assertEquals("application/pdf", file.getType());
        Uri stream = file.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                read.write(buffer, 0, n);
            }
            assertArrayEquals(pdf, read.toByteArray());
        }
    }
}
