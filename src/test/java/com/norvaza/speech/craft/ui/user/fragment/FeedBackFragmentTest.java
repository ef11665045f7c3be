/*
 * Drives the feedback form as a user reaches it from Settings, under Robolectric and against the
 * shared test server that TestSupport starts once per class. Each test starts from a fresh process
 * state. send fills the two EditTexts and clicks submit, and the toasts show which form check
 * fired. After a valid submission finishes the form, lastFeedback reaches by reflection into the
 * server's private store to confirm the saved entry, because the server has no endpoint to read it
 * back.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.app.Activity;
import android.widget.EditText;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.ui.user.activity.FeedBackActivity;
import com.norvaza.speech.craft.ui.user.activity.SettingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback from Settings: the form's checks, then the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackFragmentTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @Before
    public void freshWindow() throws Exception {
        TestSupport.freshProcess();
    }

    /** The server keeps feedback without an endpoint to read it back: its last entry (user id, contact, content). */
    private static String[] lastFeedback() throws Exception {
        // The server must have a private field named store, and store a field named feedback; if
        // either is renamed, getDeclaredField throws NoSuchFieldException and the test fails.
        Field storeField = TestSupport.server().getClass().getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(TestSupport.server());
        Field feedbackField = store.getClass().getDeclaredField("feedback");
        feedbackField.setAccessible(true);
        // The list is read while holding store's monitor, so a writer that also locks store cannot
        // change it mid-read; an empty list gives null instead of an index error.
        synchronized (store) {
            List<?> all = (List<?>) feedbackField.get(store);
            return all.isEmpty() ? null : (String[]) all.get(all.size() - 1);
        }
    }

    private static void send(Activity a, String contact, String content) {
        ((EditText) a.findViewById(R.id.et_contacts)).setText(contact);
        ((EditText) a.findViewById(R.id.et_content)).setText(content);
        a.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void checkedFeedbackIsSentAndKeptByTheServer() throws Exception {
        String userId = TestSupport.newUser("feedback").user.user_id;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_feedback).performClick();
        // Tapping feedback finishes Settings and starts the form; startNext then builds the
        // activity from that recorded intent.
        assertTrue(settings.isFinishing());
        Activity form = TestSupport.startNext();
        assertTrue(form instanceof FeedBackActivity);

        send(form, "me@example.com", "");
        assertEquals("请输入反馈信息！", ShadowToast.getTextOfLatestToast());
        send(form, "", "悬浮窗偶尔不显示");
        assertEquals("请输入您的联系方式！", ShadowToast.getTextOfLatestToast());
        send(form, "12345", "悬浮窗偶尔不显示");
        assertEquals("你的输入格式不正确！", ShadowToast.getTextOfLatestToast());
        // The counter shows the content length over a cap of 500: the eight-character content
        // gives 8/500.
        assertEquals("8/500", TestSupport.text(form, R.id.tv_text_size));

        send(form, "13912345678", "悬浮窗偶尔不显示");
        // Submission is asynchronous and the form finishes only after the server accepts it, so
        // the test waits on isFinishing before reading the thanks toast.
        TestSupport.idleUntil(form::isFinishing);
        assertEquals("感谢您的反馈，我们会尽快处理您的问题！", ShadowToast.getTextOfLatestToast());
        String[] kept = lastFeedback();
        // Only the first three cells are compared, so any extra fields the server keeps per entry
        // don't matter; userId ties the entry to the user that newUser created.
        assertArrayEquals(new String[]{userId, "13912345678", "悬浮窗偶尔不显示"}, new String[]{kept[0], kept[1], kept[2]});
    }
}
