package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.utils.DateUtils;
import com.norvaza.speech.craft.utils.SharePreferenceUtils;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The membership limit on sends per day from the floating window (MTFSTS), checked by the row delegate. */
@RunWith(RobolectricTestRunner.class)
public class FloatSendLimitTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @Test
    public void aTapSendsWhileTheDaysCountIsWithinTheLimitAndIsRefusedPastIt() {
        LoginResponse login = TestSupport.newUser("mtfs");
        int limit = login.getAuthority().getMTFSTS();
        assertTrue(limit < Integer.MAX_VALUE);
        Context context = RuntimeEnvironment.getApplication();
        String key = "speech_send_count" + DateUtils.getCurDateStr(DateUtils.FORMAT_YMD);
        SharePreferenceUtils.putInt(context, key, limit);

        SpeechInfo speech = new SpeechInfo();
        speech.keywords = "问候";
        speech.content = "您好，请问有什么可以帮您？";
        List<String> sent = new ArrayList<>();
        FloatTextSpeechDelegate delegate = new FloatTextSpeechDelegate(new ArrayList<>(), context);
        delegate.setOnCopySendLietener(new FloatTextSpeechDelegate.OnCopySendLietener() {
            @Override
            public void onCopyMessage(String content) {
            }

            @Override
            public void onSendMessage(String content) {
                sent.add(content);
            }
        });
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context)
                .inflate(delegate.getItemViewLayoutId(), new FrameLayout(context), false));
        delegate.convert(holder, speech, 0);

        // a count of `limit` still passes (the check is count > limit), and is counted
        holder.getConvertView().performClick();
        assertEquals(1, sent.size());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(limit + 1, SharePreferenceUtils.getInt(context, key, 0));

        // past the limit: refused, not sent, not counted
        holder.getConvertView().performClick();
        assertEquals("已达到发送上线", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sent.size());
        assertEquals(limit + 1, SharePreferenceUtils.getInt(context, key, 0));
    }
}
