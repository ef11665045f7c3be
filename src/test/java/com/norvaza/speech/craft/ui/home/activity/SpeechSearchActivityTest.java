package com.norvaza.speech.craft.ui.home.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Searching speeches (SpeechSearchActivity with SearchLayout) and its keyword history. */
@RunWith(RobolectricTestRunner.class)
public class SpeechSearchActivityTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    private static String speech(String token, String labelId, String keywords, String content, String... id) {
        return TestSupport.call("POST", "speechcraft/saveOrUpdate.cl", "token", token, "label_id", labelId,
                "keywords", keywords, "content", content, "content_type", "0", "id", id.length > 0 ? id[0] : "")
                .getAsJsonObject("data").get("id").getAsString();
    }

    private static void search(Activity search, String text) {
        ((EditText) search.findViewById(R.id.et_search)).setText(text);
    }

    private static void waitFor(View root, String expected) {
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return TestSupport.texts(root).contains(expected);
        });
    }

    @Test
    public void searchReadsTheLocalDatabaseFirstThenTheServerAndShowsNoDataOtherwise() {
        String token = TestSupport.newUser("search").token;
        String a = TestSupport.call("POST", "label/saveOrUpdateLabel.cl", "token", token, "label_name", "售后",
                "content_type", "0").getAsJsonObject("data").get("label_id").getAsString();
        String refund = speech(token, a, "退货", "七天无理由退货");
        speech(token, a, "换货", "质量问题包换");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View pages = home.get().findViewById(R.id.vp_data);
        waitFor(pages, "换货 质量问题包换");
        speech(token, a, "发票", "电子发票随货寄出");
        speech(token, a, "退货", "十五天无理由退货", refund);

        home.get().findViewById(R.id.et_search_speech).performClick();
        Activity search = TestSupport.startNext();
        View results = search.findViewById(R.id.rv_speech);
        search(search, "无理由");
        waitFor(results, "退货 七天无理由退货");
        assertEquals(Arrays.asList("01", "退货 七天无理由退货"), TestSupport.texts(results));

        search(search, "随货");
        waitFor(results, "发票 电子发票随货寄出");

        search(search, "没有这句");
        TestSupport.idleUntil(() -> search.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
        home.pause().stop().destroy();
    }

    @Test
    public void historyKeepsTheFiveNewestKeywordsAndATagFillsTheBox() {
        TestSupport.newUser("history");
        Activity first = Robolectric.buildActivity(SpeechSearchActivity.class).setup().get();
        for (String keyword : new String[]{"苹果", "香蕉", "橙子", "葡萄", "西瓜", "芒果"}) {
            search(first, keyword);
            TestSupport.settle();
        }
        Activity again = Robolectric.buildActivity(SpeechSearchActivity.class).setup().get();
        ViewGroup tags = again.findViewById(R.id.tfl_search_history);
        assertEquals(Arrays.asList("芒果", "西瓜", "葡萄", "橙子", "香蕉"), TestSupport.texts(tags));
        tags.getChildAt(2).performClick();
        assertEquals("葡萄", TestSupport.text(again, R.id.et_search));
        TestSupport.idleUntil(() -> again.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
    }
}
