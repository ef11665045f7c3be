package com.norvaza.speech.craft.ui.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.ui.home.activity.AddLabelActivity;
import com.norvaza.speech.craft.ui.home.activity.AddSpeechActivity;
import com.norvaza.speech.craft.ui.home.activity.SpeechViewActivity;
import com.norvaza.speech.craft.ui.home.activity.SpeechSearchActivity;
import com.norvaza.speech.craft.ui.user.activity.LoginRegActivity;
import com.norvaza.widget.flowlayout.TagView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (MainActivity's SpeechFragment): sync, browse, label jobs and offline reading. */
@RunWith(RobolectricTestRunner.class)
public class SpeechFragmentTest {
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

    private String speech(String labelId, String keywords, String content) {
        return TestSupport.call("POST", "speechcraft/saveOrUpdate.cl", "token", token, "label_id", labelId,
                "keywords", keywords, "content", content, "content_type", "0").getAsJsonObject("data").get("id").getAsString();
    }

    /** An image or file speech uploaded as the app's multipart call does. */
    private void upload(String labelId, int type, String keywords, String name, byte[] data) throws IOException {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token).addFormDataPart("label_id", labelId)
                .addFormDataPart("keywords", keywords).addFormDataPart("content_type", String.valueOf(type))
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("multipart/form-data"), data)).build();
        new OkHttpClient().newCall(new Request.Builder().url(TestSupport.server().baseUrl()
                + "speechcraft/saveOrUpdateFile.cl").post(body).build()).execute().close();
    }

    /** The server's label names (and content types) in the user's order. */
    private List<String> serverLabels() {
        List<String> out = new ArrayList<>();
        JsonObject data = TestSupport.call("GET", "label/list.cl", "token", token).getAsJsonObject("data");
        for (JsonElement e : data.getAsJsonArray("rows")) {
            out.add(e.getAsJsonObject().get("label_name").getAsString() + ":" + e.getAsJsonObject().get("content_type").getAsInt());
        }
        return out;
    }

    private MainActivity home(String... expected) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        waitFor(root(c.get()), expected);
        return c.get();
    }

    private static SpeechFragment fragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpeechFragment) {
                return (SpeechFragment) f;
            }
        }
        throw new AssertionError("no SpeechFragment");
    }

    private static View root(MainActivity main) {
        return fragment(main).getView();
    }

    /** Lets answers and the refresh layout's delayed swaps run until the texts show. */
    private static void waitFor(View root, String... expected) {
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return TestSupport.texts(root).containsAll(Arrays.asList(expected));
        });
    }

    private static List<String> tags(MainActivity main) {
        List<String> out = new ArrayList<>();
        ViewGroup flow = main.findViewById(R.id.tfl_speech_type);
        for (int i = 0; i < flow.getChildCount(); i++) {
            out.add(((TextView) flow.getChildAt(i).findViewById(R.id.tv_speech_item)).getText().toString());
        }
        return out;
    }

    private static View tag(MainActivity main, String name) {
        ViewGroup flow = main.findViewById(R.id.tfl_speech_type);
        return flow.getChildAt(tags(main).indexOf(name));
    }

    /** The rows of the page that is shown. */
    private static View page(MainActivity main) {
        SpeechFragment f = fragment(main);
        return f.mViews.get(((ViewPager) main.findViewById(R.id.vp_data)).getCurrentItem());
    }

    private static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Long-presses the label's tag and picks an entry of the label menu (LabelOperatePopWindow). */
    private static void labelMenu(MainActivity main, String name, int entry) {
        tag(main, name).performLongClick();
        popup(entry).performClick();
        TestSupport.settle();
    }

    /** The text rows of the page that is shown, top first. */
    private static List<String> rows(MainActivity main) {
        List<String> out = new ArrayList<>(TestSupport.texts(page(main)));
        out.removeIf(t -> t.matches("\\d+"));
        return out;
    }

    private static View row(MainActivity main, String text) {
        ViewGroup list = (ViewGroup) page(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The keywords of the label's speeches on the server, top first. */
    private List<String> serverRows(String labelId) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : TestSupport.call("GET", "speechcraft/list.cl", "token", token, "label_id", labelId, "pageSize", "100")
                .getAsJsonObject("data").getAsJsonArray("rows")) {
            out.add(e.getAsJsonObject().get("keywords").getAsString());
        }
        return out;
    }

    private static byte[] served(String path) throws IOException {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(TestSupport.server().baseUrl() + path).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** "添加话术" in the home menu, which passes the shown label to AddSpeechActivity. */
    private static Activity addSpeech(MainActivity main) {
        main.findViewById(R.id.iv_add_info).performClick();
        popup(R.id.tv_add_speech).performClick();
        Activity add = TestSupport.startNext();
        assertTrue(add instanceof AddSpeechActivity);
        return add;
    }

    /** Answers the screen's file picker with a file written by the test. */
    private static void pick(Activity add, String type, File file) {
        add.findViewById(R.id.rl_select_file).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(type, picker.intent.getType());
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static File write(Activity activity, String name, byte[] data) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), data);
        return file;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void pullToRefresh(View layout) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 40, 300, 600};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void startAndPullToRefreshReplaceTheLocalDataWithTheServersSet() {
        token = TestSupport.newUser("sync").token;
        String a = label("常用", 0);
        speech(a, "问候", "您好");
        String bye = speech(a, "道别", "再见");
        MainActivity main = home("常用", "01", "02");
        List<String> rows = TestSupport.texts(page(main));
        assertTrue(rows.indexOf("道别 再见") < rows.indexOf("问候 您好"));

        label("售后", 0);
        speech(a, "感谢", "谢谢");
        TestSupport.call("POST", "speechcraft/delete.cl", "token", token, "id", bye);
        TestSupport.settle();
        assertEquals(Arrays.asList("常用"), tags(main));

        pullToRefresh(main.findViewById(R.id.refreshLayout));
        waitFor(root(main), "售后", "感谢 谢谢");
        assertFalse(TestSupport.texts(page(main)).contains("道别 再见"));
        assertEquals(Arrays.asList("常用", "售后"), tags(main));
    }

    @Test
    public void browseShowsOnePageOfTextImageOrFileRowsPerLabelTag() throws IOException {
        token = TestSupport.newUser("browse").token;
        String t = label("文字", 0);
        String i = label("图片", 1);
        String f = label("文件", 2);
        speech(t, "开场", "欢迎光临");
        upload(i, 1, "产品图", "product.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        upload(f, 2, "报价单", "price.pdf", "%PDF-1.4".getBytes());
        MainActivity main = home("开场 欢迎光临");
        assertEquals(Arrays.asList("文字", "图片", "文件"), tags(main));

        tag(main, "图片").performClick();
        waitFor(page(main), "产品图");
        View imagePage = page(main);
        assertTrue(((android.support.v7.widget.RecyclerView) imagePage).getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertTrue(imagePage.findViewById(R.id.iv_speech_img) != null);

        tag(main, "文件").performClick();
        waitFor(page(main), "01", "price.pdf");
        assertTrue(((TagView) tag(main, "文件")).isChecked());
    }

    @Test
    public void emptyHomeShowsItsEmptyStateWhoseButtonOpensAddLabel() {
        token = TestSupport.newUser("empty").token;
        MainActivity main = home("还没有话术", "创建");
        root(main).findViewById(R.id.tv_nodata_operate).performClick();
        assertTrue(TestSupport.startNext() instanceof AddLabelActivity);
    }

    @Test
    public void addALabelFromTheMenuThenViewAndEditIt() {
        token = TestSupport.newUser("label").token;
        label("已有", 0);
        MainActivity main = home("已有");
        main.findViewById(R.id.iv_add_info).performClick();
        popup(R.id.tv_add_label).performClick();
        Activity add = TestSupport.startNext();
        ((EditText) add.findViewById(R.id.et_label_name)).setText("新品");
        add.findViewById(R.id.rb_img_speech).performClick();
        add.findViewById(R.id.tv_sure).performClick();
        TestSupport.idleUntil(add::isFinishing);
        assertEquals("添加分类成功！", ShadowToast.getTextOfLatestToast());
        waitFor(root(main), "新品");
        assertEquals(Arrays.asList("已有", "新品"), tags(main));
        assertEquals(Arrays.asList("已有:0", "新品:1"), serverLabels());

        labelMenu(main, "新品", R.id.tv_view_speech);
        assertEquals("新品", ((TextView) popup(R.id.tv_content)).getText().toString());

        labelMenu(main, "新品", R.id.tv_modify_speech);
        Activity edit = TestSupport.startNext();
        EditText name = edit.findViewById(R.id.et_label_name);
        assertEquals("新品", name.getText().toString());
        assertFalse(edit.findViewById(R.id.rb_text_speech).isClickable());
        name.setText("新品上架");
        edit.findViewById(R.id.tv_sure).performClick();
        TestSupport.idleUntil(edit::isFinishing);
        waitFor(root(main), "新品上架");
        assertEquals(Arrays.asList("已有:0", "新品上架:1"), serverLabels());
    }

    @Test
    public void atTheLabelLimitANewLabelIsRefusedButARenameIsNot() {
        token = TestSupport.newUser("limit").token;
        for (int i = 0; i < 10; i++) {
            label("分类" + i, 0);
        }
        MainActivity main = home("分类9");
        main.findViewById(R.id.iv_add_info).performClick();
        popup(R.id.tv_add_label).performClick();
        Activity add = TestSupport.startNext();
        ((EditText) add.findViewById(R.id.et_label_name)).setText("第十一");
        add.findViewById(R.id.tv_sure).performClick();
        TestSupport.idleUntil(() -> "最多创建10条分类!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertEquals(10, serverLabels().size());

        labelMenu(main, "分类0", R.id.tv_modify_speech);
        Activity edit = TestSupport.startNext();
        ((EditText) edit.findViewById(R.id.et_label_name)).setText("改名");
        edit.findViewById(R.id.tv_sure).performClick();
        TestSupport.idleUntil(edit::isFinishing);
        assertEquals("改名:0", serverLabels().get(0));
    }

    @Test
    public void deleteALabelOnlyAfterConfirmingRemovesItAndItsSpeeches() {
        token = TestSupport.newUser("dellabel").token;
        label("保留", 0);
        String b = label("删除我", 0);
        speech(b, "旧话术", "旧内容");
        MainActivity main = home("删除我");
        labelMenu(main, "删除我", R.id.tv_delete_speech);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("删除分类将删除分类下的所有话术,删除后不可恢复！"));
        dialog.findViewById(R.id.no).performClick();
        TestSupport.settle();
        assertEquals(2, serverLabels().size());

        labelMenu(main, "删除我", R.id.tv_delete_speech);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        TestSupport.idleUntil(() -> tags(main).equals(Arrays.asList("保留")));
        assertEquals(Arrays.asList("保留:0"), serverLabels());
        assertEquals(0, TestSupport.call("POST", "speechcraft/search.cl", "token", token, "searchText", "旧")
                .getAsJsonArray("data").size());
    }

    @Test
    public void sortingLabelsMovesTheirTagsAndTheServerKeepsTheOrder() {
        token = TestSupport.newUser("sortlabel").token;
        label("甲", 0);
        label("乙", 0);
        label("丙", 0);
        MainActivity main = home("甲", "乙", "丙");
        Object[][] steps = {
                {"丙", R.id.tv_top_speech, "丙,甲,乙"},
                {"甲", R.id.tv_up_speech, "甲,丙,乙"},
                {"甲", R.id.tv_down_speech, "丙,甲,乙"},
                {"丙", R.id.tv_bottom_speech, "甲,乙,丙"}};
        for (Object[] step : steps) {
            labelMenu(main, (String) step[0], (Integer) step[1]);
            List<String> expected = Arrays.asList(((String) step[2]).split(","));
            TestSupport.idleUntil(() -> tags(main).equals(expected));
            assertEquals(((String) step[2]).replace(",", ":0,") + ":0", String.join(",", serverLabels()));
        }
    }

    @Test
    public void addATextSpeechIntoThePickedLabelPutsItOnTop() {
        token = TestSupport.newUser("addtext").token;
        label("开场白", 0);
        String promo = label("促销", 0);
        speech(promo, "满减", "满100减20");
        MainActivity main = home("开场白", "促销");
        Activity add = addSpeech(main);
        waitFor(add.findViewById(R.id.tv_speech_type), "开场白");
        add.findViewById(R.id.tv_speech_type).performClick();
        ListView labels = ShadowDialog.getLatestDialog().findViewById(R.id.lv_data);
        labels.performItemClick(null, 1, 1);
        assertEquals("促销", TestSupport.text(add, R.id.tv_speech_type));
        type(add, R.id.et_speech_key, "限时");
        type(add, R.id.et_speech_content, "今天全场八折");
        add.findViewById(R.id.tv_sure).performClick();
        TestSupport.idleUntil(add::isFinishing);
        assertEquals(1, shadowOf(add).getResultCode());

        tag(main, "促销").performClick();
        waitFor(page(main), "限时 今天全场八折");
        assertEquals(Arrays.asList("01", "限时 今天全场八折", "02", "满减 满100减20"), TestSupport.texts(page(main)));
        assertEquals(Arrays.asList("限时", "满减"), serverRows(promo));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addAnImageSpeechThroughTheFilePickerUploadsTheImage() throws IOException {
        token = TestSupport.newUser("addimg").token;
        label("文字", 0);
        String gallery = label("产品图", 1);
        MainActivity main = home("产品图");
        tag(main, "产品图").performClick();
        TestSupport.idleUntil(() -> ((TagView) tag(main, "产品图")).isChecked());
        Activity add = addSpeech(main);
        assertTrue(((RadioButton) add.findViewById(R.id.rb_img_speech)).isChecked());
        waitFor(add.findViewById(R.id.tv_speech_type), "产品图");
        java.io.ByteArrayOutputStream image = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", image);
        byte[] png = image.toByteArray();
        pick(add, "image/*", write(add, "photo.png", png));
        assertEquals(View.VISIBLE, add.findViewById(R.id.iv_image).getVisibility());
        type(add, R.id.et_speech_key, "新品图");
        add.findViewById(R.id.tv_sure).performClick();
        TestSupport.idleUntil(add::isFinishing);

        waitFor(page(main), "新品图");
        JsonObject saved = TestSupport.call("GET", "speechcraft/list.cl", "token", token, "label_id", gallery)
                .getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals(1, saved.get("content_type").getAsInt());
        assertTrue(saved.get("content").getAsString().endsWith("/photo.png"));
        assertArrayEquals(png, served(saved.get("content").getAsString()));
    }

    @Test
    public void editingAFileSpeechFromItsViewDownloadsTheFileFirst() throws IOException {
        token = TestSupport.newUser("editfile").token;
        String docs = label("资料", 2);
        byte[] pdf = "%PDF-1.4 方案".getBytes("UTF-8");
        upload(docs, 2, "方案", "plan.pdf", pdf);
        TestSupport.serveFiles();
        MainActivity main = home("plan.pdf");
        row(main, "plan.pdf").performClick();
        Activity view = TestSupport.startNext();
        assertTrue(view instanceof SpeechViewActivity);
        assertEquals(View.GONE, view.findViewById(R.id.fl_copy).getVisibility());
        view.findViewById(R.id.tv_edit).performClick();
        Intent editIntent = shadowOf(view).peekNextStartedActivityForResult().intent;
        Activity edit = TestSupport.startNext();
        waitFor(edit.findViewById(R.id.tv_file_name), "plan.pdf");
        assertFalse(edit.findViewById(R.id.rb_text_speech).isClickable());
        type(edit, R.id.et_speech_key, "新方案");
        edit.findViewById(R.id.tv_sure).performClick();
        TestSupport.idleUntil(edit::isFinishing);

        shadowOf(view).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("新方案", TestSupport.text(view, R.id.tv_speech_key));
        assertEquals(Arrays.asList("新方案"), serverRows(docs));
        JsonObject saved = TestSupport.call("GET", "speechcraft/list.cl", "token", token, "label_id", docs)
                .getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject();
        assertArrayEquals(pdf, served(saved.get("content").getAsString()));
    }

    @Test
    public void sortingAndDeletingSpeechesFromTheirRowMenu() {
        token = TestSupport.newUser("sortspeech").token;
        String a = label("话术", 0);
        speech(a, "一", "1号");
        speech(a, "二", "2号");
        speech(a, "三", "3号");
        MainActivity main = home("三 3号", "一 1号");
        assertEquals(Arrays.asList("三 3号", "二 2号", "一 1号"), rows(main));
        Object[][] steps = {{"一 1号", R.id.tv_top_speech, "一,三,二"}, {"一 1号", R.id.tv_down_speech, "三,一,二"}};
        for (Object[] step : steps) {
            row(main, (String) step[0]).performLongClick();
            popup((Integer) step[1]).performClick();
            List<String> expected = Arrays.asList(((String) step[2]).split(","));
            TestSupport.idleUntil(() -> {
                List<String> keys = new ArrayList<>();
                rows(main).forEach(r -> keys.add(r.split(" ")[0]));
                return keys.equals(expected);
            });
            assertEquals(expected, serverRows(a));
        }

        row(main, "二 2号").performLongClick();
        popup(R.id.tv_delete_speech).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        TestSupport.idleUntil(() -> rows(main).equals(Arrays.asList("三 3号", "一 1号")));
        assertEquals(Arrays.asList("三", "一"), serverRows(a));
    }

    @Test
    public void formChecksThePerLabelSpeechLimitAndTheFileSizeLimitRefuse() throws IOException {
        token = TestSupport.newUser("speechlimit").token;
        String full = label("满额", 0);
        for (int i = 0; i < 30; i++) {
            speech(full, "k" + i, "c" + i);
        }
        label("图库", 1);
        MainActivity main = home("满额", "01");
        Activity add = addSpeech(main);
        add.findViewById(R.id.tv_sure).performClick();
        assertEquals("话术关键字不能为空！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_speech_key, "第31条");
        add.findViewById(R.id.tv_sure).performClick();
        assertEquals("话术内容不能为空！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_speech_content, "超出");
        add.findViewById(R.id.tv_sure).performClick();
        TestSupport.idleUntil(() -> "单条分类最多创建30条话术!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertEquals(30, serverRows(full).size());

        add.findViewById(R.id.rb_img_speech).performClick();
        waitFor(add.findViewById(R.id.tv_speech_type), "图库");
        pick(add, "image/*", write(add, "big.png", new byte[2 * 1024 * 1024 + 1]));
        assertEquals("附件或文件不能大于2MB！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.findViewById(R.id.iv_image).getVisibility());
        add.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择要添加的图片！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whenTheServerRefusesBrowsingAndLocalSearchStillShowTheStoredData() {
        token = TestSupport.newUser("offline").token;
        String a = label("离线", 0);
        speech(a, "地址", "北京市朝阳区");
        home("地址 北京市朝阳区");
        close();
        opened.clear();

        UserRepository.getInstance().saveTokenInfo("expired-token");
        MainActivity main = home("离线", "地址 北京市朝阳区");
        List<String> started = new ArrayList<>();
        TestSupport.idleUntil(() -> {
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null) {
                started.add(next.getComponent().getClassName());
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return started.contains(LoginRegActivity.class.getName());
        });
        TestSupport.settle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // 服务端拒绝后其他页面也会转去登录
        }

        main.findViewById(R.id.et_search_speech).performClick();
        Activity search = TestSupport.startNext();
        assertTrue(search instanceof SpeechSearchActivity);
        ((EditText) search.findViewById(R.id.et_search)).setText("朝阳");
        waitFor(search.findViewById(R.id.rv_speech), "地址 北京市朝阳区");
    }
}
