/*
 * Checks that two image speeches uploaded under the same file name in one image label each keep
 * their own picture, both when shared from the view screen and when saved again from the edit
 * screen. It borrows SpeechFragmentTest's helpers, token and opened controllers through one held
 * instance, so close must run after each test to tear down the activities that instance opened.
 * The stub server starts once per class. Its file host is switched on only after both uploads and
 * before the home screen loads, so every later fetch can reach the stored files.
 */
package com.norvaza.speech.craft.ui.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;
import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;

/**
 * The local copies of speech pictures, with SpeechFragmentTest's steps. Native graphics, as the edit
 * screen shows the local copy; a class of its own, so that its JVM can serve the files on port 80.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeechFileCacheTest {
    /**
     * Carries the token used by label and upload and the list of controllers that home records and
     * close destroys.
     */
    private final SpeechFragmentTest speeches = new SpeechFragmentTest();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @After
    public void close() {
        speeches.close();
    }

    @Test
    public void twoPicturesOfOneNameInTwoSpeechesAreEachSharedAndReSavedWithTheirOwnBytes() throws IOException {
        speeches.token = TestSupport.newUser("samename").token;
        String gallery = speeches.label("海报", 1);
        byte[][] images = {SpeechFragmentTest.png(8), SpeechFragmentTest.png(9)};
        String[] keywords = {"春季A", "春季B"};
        for (int i = 0; i < 2; i++) {
            // Both uploads share one file name but have widths 8 and 9, so the two PNGs differ in
            // bytes and each speech's picture can be told apart from the other's.
            speeches.upload(gallery, 1, keywords[i], "poster_spring.png", images[i]);
        }
        TestSupport.serveFiles();
        MainActivity main = speeches.home("海报");
        SpeechFragmentTest.tag(main, "海报").performClick();
        SpeechFragmentTest.waitFor(SpeechFragmentTest.page(main), keywords);
        for (int i = 0; i < 2; i++) {
            SpeechFragmentTest.row(main, keywords[i]).performClick();
            Activity view = TestSupport.startNext();
            view.findViewById(R.id.tv_share).performClick();
            TestSupport.startNext().findViewById(R.id.tv_wechat).performClick();
            Uri stream = SpeechFragmentTest.sentTo("com.tencent.mm").getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream handed to the share target must read back this row's own image, not the
            // one stored under the same name for the other speech.
            assertArrayEquals(images[i], okio.Okio.buffer(okio.Okio.source(main.getContentResolver().openInputStream(stream))).readByteArray());

            view.findViewById(R.id.tv_edit).performClick();
            Activity edit = TestSupport.startNext();
            // Waits until the edit screen shows its picture before changing the keyword and
            // saving, so the save runs with the picture in place.
            TestSupport.idleUntil(() -> edit.findViewById(R.id.iv_image).getVisibility() == View.VISIBLE);
            SpeechFragmentTest.type(edit, R.id.et_speech_key, keywords[i] + "改");
            edit.findViewById(R.id.tv_sure).performClick();
            TestSupport.idleUntil(edit::isFinishing);
        }
        for (JsonObject saved : speeches.serverSpeeches(gallery)) {
            // The server's row order is not relied on: each saved speech is matched to its image
            // by its changed keyword, e.g. 春季B改 gives index 1 and so the 9-pixel PNG.
            int i = asList(keywords[0] + "改", keywords[1] + "改").indexOf(saved.get("keywords").getAsString());
            assertArrayEquals(images[i], SpeechFragmentTest.served(saved.get("content").getAsString()));
        }
    }
}
