package com.norvaza.speech.craft.ui.wechat;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.bean.CircleListInfo;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.ui.wechat.activity.CircleSortActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.norvaza.speech.craft.ui.wechat.CircleFeedTest.as;
import static com.norvaza.speech.craft.ui.wechat.CircleFeedTest.group;
import static com.norvaza.speech.craft.ui.wechat.CircleFeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** CircleSortActivity (圈子排序): the saved circle order and closing several circles at once. */
@RunWith(RobolectricTestRunner.class)
public class CircleSortTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** The user's open circles as the server holds them, in the user's order. */
    private static ArrayList<CircleListInfo> circles(LoginResponse u) {
        JsonElement data = TestSupport.call("GET", "circle/showUserCircles.cl", "token", u.token).get("data");
        return new Gson().fromJson(data, new TypeToken<ArrayList<CircleListInfo>>() {
        }.getType());
    }

    private static List<String> names(List<CircleListInfo> circles) {
        List<String> out = new ArrayList<>();
        for (CircleListInfo c : circles) {
            out.add(c.circle_name);
        }
        return out;
    }

    private static List<String> shown(RecyclerView rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            out.add(TestSupport.texts(row(rows, i)).get(0));
        }
        return out;
    }

    private static Activity sortScreen(LoginResponse u) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleSortActivity.class)
                .putExtra("circleListInfos", circles(u));
        return Robolectric.buildActivity(CircleSortActivity.class, intent).setup().get();
    }

    @Test
    public void sortSavesTheOrderAndClosesTheCheckedCircles() {
        LoginResponse a = TestSupport.newUser("csa");
        LoginResponse b = TestSupport.newUser("csb");
        group(a, "圈一", b);
        group(a, "圈二", b);
        group(a, "圈三", b);
        as(b);
        Activity sort = sortScreen(b);
        RecyclerView rows = sort.findViewById(R.id.srv_data);
        assertEquals(Arrays.asList("圈一", "圈二", "圈三"), shown(rows));
        row(rows, 2).findViewById(R.id.tv_top).performClick();
        assertEquals(Arrays.asList("圈三", "圈一", "圈二"), shown(rows));
        sort.findViewById(R.id.btn_right).performClick();
        TestSupport.idleUntil(() -> "圈子排序成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sort.isFinishing());
        assertEquals(Arrays.asList("圈三", "圈一", "圈二"), names(circles(b)));

        Activity close = sortScreen(b);
        RecyclerView closeRows = close.findViewById(R.id.srv_data);
        close.findViewById(R.id.tv_delete).performClick();
        assertEquals("请选择要关闭的圈子！", ShadowToast.getTextOfLatestToast());
        row(closeRows, 0).performClick();
        row(closeRows, 2).performClick();
        assertTrue(((CheckBox) row(closeRows, 2).findViewById(R.id.cb_group)).isChecked());
        close.findViewById(R.id.tv_delete).performClick();
        TestSupport.idleUntil(() -> "关闭圈子成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("圈一"), shown(closeRows));
        assertEquals(Arrays.asList("圈一"), names(circles(b)));
        assertEquals(3, circles(a).size()); // closed for b only
    }
}
