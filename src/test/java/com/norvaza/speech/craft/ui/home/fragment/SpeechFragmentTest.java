/*
 * Drives the home tab and the screens it opens under Robolectric against a stub API server,
 * clicking through real activities. Each test registers a fresh user and keeps its token in the
 * token field, seeds data straight over HTTP with label, speech and upload, then opens
 * MainActivity with home and waits for expected texts. Screens started by a click are brought up
 * with TestSupport.startNext. Outcomes are checked on screen and again on the server through
 * serverLabels and serverSpeeches. Controllers built by home are kept in opened so close can tear
 * them down after each test.
 */
package com.norvaza.speech.craft.ui.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.event.SpeechChangeEvent;
import com.norvaza.speech.craft.ui.home.activity.AddLabelActivity;
import com.norvaza.speech.craft.ui.home.activity.AddSpeechActivity;
import com.norvaza.speech.craft.ui.home.activity.ShareLabelUrlActivity;
import com.norvaza.speech.craft.ui.home.activity.SingleImageActivity;
import com.norvaza.speech.craft.ui.home.activity.SpeechSearchActivity;
import com.norvaza.speech.craft.ui.home.activity.SpeechShareActivity;
import com.norvaza.speech.craft.ui.home.activity.SpeechViewActivity;
import com.norvaza.speech.craft.ui.user.activity.LoginRegActivity;
import com.norvaza.speech.craft.utils.FileDownLoadUtils;
import com.norvaza.speech.craft.widget.background.ClassicNoDataLayout;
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

import java.io.ByteArrayOutputStream;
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
import okhttp3.Response;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab (MainActivity's SpeechFragment) and the screens it opens: sync, browse, labels,
 * speeches, view, copy, share, search and reading the local database when the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechFragmentTest {
    /**
     * Set by each test from TestSupport.newUser before any seeding helper runs; label, speech,
     * upload and the server readers all send it as the token parameter.
     */
    String token;
    /**
     * Only controllers built through home are recorded; screens reached through startNext or built
     * directly in a test are not destroyed by close.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @After
    public void close() {
        // Each controller goes through pause, stop and destroy in lifecycle order; clearing the
        // list afterwards lets close run twice, as the offline test does partway through.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    /**
     * Creates a label over the API and answers its label_id; type goes out as content_type, which
     * the tests use as 0 for text, 1 for image and 2 for file.
     */
    String label(String name, int type) {
        return TestSupport.call("POST", "label/saveOrUpdateLabel.cl", "token", token, "label_name", name,
                "content_type", "" + type).getAsJsonObject("data").get("label_id").getAsString();
    }

    /** A text speech; with an id it is an edit. */
    private String speech(String labelId, String keywords, String content, String... id) {
        // With no id given an empty id is sent; either way the answer's data.id is the speech's
        // id, which a later call can pass back to edit it.
        return TestSupport.call("POST", "speechcraft/saveOrUpdate.cl", "token", token, "label_id", labelId, "keywords",
                keywords, "content", content, "content_type", "0", "id", id.length > 0 ? id[0] : "")
                .getAsJsonObject("data").get("id").getAsString();
    }

    /** An image or file speech uploaded as the app's multipart call does; answers its content path. */
    String upload(String labelId, int type, String keywords, String name, byte[] data) throws IOException {
        // The file part always carries the multipart/form-data media type, so the kind of speech
        // is told only by the content_type field built from type.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token).addFormDataPart("label_id", labelId)
                .addFormDataPart("keywords", keywords).addFormDataPart("content_type", "" + type)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("multipart/form-data"), data)).build();
        // A new client per call; try-with-resources closes the response once its body has been
        // read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(TestSupport.server().baseUrl()
                + "speechcraft/saveOrUpdateFile.cl").post(body).build()).execute()) {
            // Answers data.content, the stored path that served later appends to the server's base
            // URL to fetch the bytes.
            return new Gson().fromJson(r.body().string(), JsonObject.class).getAsJsonObject("data").get("content").getAsString();
        }
    }

    /** The server's labels as "name:content_type", in the user's order. */
    private List<String> serverLabels() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : TestSupport.call("GET", "label/list.cl", "token", token).getAsJsonObject("data").getAsJsonArray("rows")) {
            // content_type is appended as a JSON element, so a number prints bare, e.g. 新品:1; the
            // sort test strips :0 to compare names only.
            out.add(e.getAsJsonObject().get("label_name").getAsString() + ":" + e.getAsJsonObject().get("content_type"));
        }
        return out;
    }

    /** The label's speeches on the server, top first. */
    List<JsonObject> serverSpeeches(String labelId) {
        List<JsonObject> out = new ArrayList<>();
        // pageSize 100 is above the 30 speeches the form lets one label hold, so a whole label
        // comes back on one page.
        for (JsonElement e : TestSupport.call("GET", "speechcraft/list.cl", "token", token, "label_id", labelId,
                "pageSize", "100").getAsJsonObject("data").getAsJsonArray("rows")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private List<String> serverKeywords(String labelId) {
        List<String> out = new ArrayList<>();
        serverSpeeches(labelId).forEach(s -> out.add(s.get("keywords").getAsString()));
        return out;
    }

    static byte[] served(String path) throws IOException {
        // Fetches the path from the stub server's base URL with a plain GET and answers the raw
        // body bytes.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(TestSupport.server().baseUrl() + path).build()).execute()) {
            return r.body().bytes();
        }
    }

    static byte[] png(int width) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a blank width by 6 RGB image with ImageIO; different widths give PNGs with
        // different bytes, which the file cache test relies on.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    MainActivity home(String... expected) {
        // setup runs the activity through create, start and resume, so the home fragment begins
        // its first load here.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        // Waits on the fragment's own view, so only texts inside the home tab count towards the
        // expected ones.
        waitFor(root(c.get()), expected);
        return c.get();
    }

    private static SpeechFragment fragment(MainActivity main) {
        // Answers the first SpeechFragment among the activity's fragments and fails the test
        // outright when there is none.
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
    static void waitFor(View root, String... expected) {
        // Each round advances the main looper's clock by 300 ms so delayed posts run; idleUntil
        // repeats this until every expected text is in the tree.
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return TestSupport.texts(root).containsAll(asList(expected));
        });
    }

    private static List<String> tags(MainActivity main) {
        List<String> out = new ArrayList<>();
        // Reads each tag's tv_speech_item text in child order, so the list matches the tag row
        // from first to last.
        ViewGroup flow = main.findViewById(R.id.tfl_speech_type);
        for (int i = 0; i < flow.getChildCount(); i++) {
            out.add(((TextView) flow.getChildAt(i).findViewById(R.id.tv_speech_item)).getText().toString());
        }
        return out;
    }

    static View tag(MainActivity main, String name) {
        // indexOf answers -1 for an unknown name and getChildAt(-1) then answers null, so a
        // caller's click fails with a NullPointerException.
        return ((ViewGroup) main.findViewById(R.id.tfl_speech_type)).getChildAt(tags(main).indexOf(name));
    }

    /** The list of the label page that is shown. */
    static RecyclerView page(MainActivity main) {
        // mViews is indexed like the ViewPager's pages, so the pager's current item picks the list
        // that is in view.
        return fragment(main).mViews.get(((ViewPager) main.findViewById(R.id.vp_data)).getCurrentItem());
    }

    /** The text rows of the shown page, top first, without their numbers. */
    private static List<String> rows(MainActivity main) {
        List<String> out = new ArrayList<>(TestSupport.texts(page(main)));
        // Row numbers such as 01 and 02 are texts of their own made only of digits, so they are
        // dropped here.
        out.removeIf(t -> t.matches("\\d+"));
        return out;
    }

    static View row(MainActivity main, String text) {
        RecyclerView list = page(main);
        // Only rows currently laid out are child views, so a row scrolled off the page is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static View popup(int id) {
        // Looks up the entry in the most recently shown PopupWindow; callers must open a popup
        // first.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Long-presses the label's tag and picks an entry of LabelOperatePopWindow. */
    private static void labelMenu(MainActivity main, String name, int entry) {
        // A long press on the tag opens the label menu; settle then lets the chosen action's
        // request and its answer run.
        tag(main, name).performLongClick();
        popup(entry).performClick();
        TestSupport.settle();
    }

    /** Opens the home menu (AddInfoPopWindow) and picks an entry. */
    private static Activity addMenu(MainActivity main, int entry) {
        // iv_add_info opens the add menu popup, and the chosen entry starts the screen that
        // startNext then brings up.
        main.findViewById(R.id.iv_add_info).performClick();
        popup(entry).performClick();
        return TestSupport.startNext();
    }

    /** Answers the screen's file picker with a file written by the test. */
    private static void pick(Activity add, String type, String name, byte[] data) throws IOException {
        // The file is written into the screen's cache dir and returned as a file Uri, so the app
        // reads it from disk.
        File file = new File(add.getCacheDir(), name);
        Files.write(file.toPath(), data);
        add.findViewById(R.id.rl_select_file).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT + " " + type, picker.intent.getAction() + " " + picker.intent.getType());
        // receiveResult feeds RESULT_OK and the file Uri to the screen's onActivityResult, as a
        // picker would.
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The replacement server's data, whose lock holds its answers back while a test keeps it. */
    private static Object serverStore() throws ReflectiveOperationException {
        // The field is private, so setAccessible is needed; if the field is absent this throws
        // NoSuchFieldException before any test relies on the lock.
        java.lang.reflect.Field store = com.norvaza.stub.server.ApiServer.class.getDeclaredField("store");
        store.setAccessible(true);
        return store.get(TestSupport.server());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip as text; a test must copy something first.
        return cm.getPrimaryClip().getItemAt(0).coerceToText(RuntimeEnvironment.getApplication()).toString();
    }

    /** The next intent the app started for another app's package, skipping its own screens. */
    static Intent sentTo(String pkg) {
        Intent[] found = new Intent[1];
        TestSupport.idleUntil(() -> {
            // Drains the app's started intents, skipping those for other packages, until one for
            // pkg turns up; idleUntil retries, so an intent started later is still caught.
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Every intent read here is gone from the queue, including skipped ones, so a
                // later startNext does not see them.
                found[0] = pkg.equals(next.getComponent().getPackageName()) ? next : null;
            }
            return found[0] != null;
        });
        // Sharing is expected to use a send intent; any other action fails here.
        assertEquals(Intent.ACTION_SEND, found[0].getAction());
        return found[0];
    }

    private static void pullToRefresh(View layout) {
        // Drags from y 10 to y 600 at x 100, one event every 20 ms, which the refresh tests rely
        // on to start a refresh.
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 40, 300, 600, 600};
        for (int i = 0; i < ys.length; i++) {
            // Index 0 is the down event, index 4 the up and the rest are moves; e.g. index 2 is a
            // move at y 300 and time t+40.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
    }

    @Test
    public void startAndPullToRefreshReplaceTheLocalDataWithTheServersSet() {
        token = TestSupport.newUser("sync").token;
        String a = label("常用", 0);
        speech(a, "问候", "您好");
        String bye = speech(a, "道别", "再见");
        // Waiting for 02 makes sure both rows of the label are laid out before rows reads them.
        MainActivity main = home("常用", "02");
        // The speech saved later shows first: 道别 was saved after 问候.
        assertEquals(asList("道别 再见", "问候 您好"), rows(main));

        // These server changes come after the first load; settle and the unchanged tag row show
        // the local data stays as it was until a refresh.
        label("售后", 0);
        speech(a, "感谢", "谢谢");
        TestSupport.call("POST", "speechcraft/delete.cl", "token", token, "id", bye);
        TestSupport.settle();
        assertEquals(asList("常用"), tags(main));

        // After the pull the deleted speech is gone and the new label and speech appear, so the
        // refresh replaces the local set instead of adding to it.
        pullToRefresh(main.findViewById(R.id.refreshLayout));
        waitFor(root(main), "售后", "感谢 谢谢");
        assertEquals(asList("感谢 谢谢", "问候 您好"), rows(main));
        assertEquals(asList("常用", "售后"), tags(main));
    }

    @Test
    public void browseShowsOnePageOfTextImageOrFileRowsPerLabelTagAndAnImageOpensFromTheFileHost() throws IOException {
        token = TestSupport.newUser("browse").token;
        speech(label("文字", 0), "开场", "欢迎光临");
        // image is the stored content path, used below to build the full-size screen's URL on the
        // content host.
        String image = upload(label("图片", 1), 1, "产品图", "product.png", png(8));
        upload(label("文件", 2), 2, "报价单", "price.pdf", "%PDF-1.4".getBytes());
        TestSupport.serveFiles();
        MainActivity main = home("开场 欢迎光临");
        assertEquals(asList("文字", "图片", "文件"), tags(main));

        tag(main, "文件").performClick();
        // The file row shows its number and the uploaded file name.
        waitFor(page(main), "01", "price.pdf");
        assertTrue(((TagView) tag(main, "文件")).isChecked());

        tag(main, "图片").performClick();
        waitFor(page(main), "产品图");
        // The image label's page is laid out as a staggered grid.
        assertTrue(page(main).getLayoutManager() instanceof StaggeredGridLayoutManager);
        row(main, "产品图").performClick();
        Activity view = TestSupport.startNext();
        // An image speech's view screen hides the copy frame.
        assertEquals(View.GONE, view.findViewById(R.id.fl_copy).getVisibility());
        ImageView shown = view.findViewById(R.id.iv_image_content);
        // The image view turns visible and gets a drawable only once the picture has loaded, so
        // both are awaited.
        TestSupport.idleUntil(() -> shown.getVisibility() == View.VISIBLE && shown.getDrawable() != null);

        // The full-size screen is started directly with a URL on the content host, and its photo
        // view must get a drawable from that address.
        Intent full = new Intent(view, SingleImageActivity.class)
                .putExtra(SingleImageActivity.IMAGE_PATH, "http://www.content-host.example/" + image);
        Activity single = Robolectric.buildActivity(SingleImageActivity.class, full).setup().get();
        TestSupport.idleUntil(() -> ((ImageView) single.findViewById(R.id.photoview)).getDrawable() != null);
        single.findViewById(R.id.tv_back).performClick();
        assertTrue(single.isFinishing());
    }

    @Test
    public void emptyHomeShowsItsEmptyStateWhoseButtonOpensAddLabel() {
        token = TestSupport.newUser("empty").token;
        // A new user has no labels, so the fragment shows its empty state text and its create
        // button.
        MainActivity main = home("还没有话术", "创建");
        // a text id of 0 keeps that text, as setNoDataContent allows
        ((ClassicNoDataLayout) root(main).findViewById(R.id.tv_no_data).getParent().getParent())
                .setNoDataContent(R.drawable.home_empty_page_pic, 0, 0);
        assertTrue(TestSupport.texts(root(main)).containsAll(asList("还没有话术", "创建")));
        root(main).findViewById(R.id.tv_nodata_operate).performClick();
        assertTrue(TestSupport.startNext() instanceof AddLabelActivity);

        // taken out of its window and put back while empty, it still shows a later label
        View layout = root(main).findViewById(R.id.refreshLayout);
        ((ViewGroup) root(main)).removeView(layout);
        ((ViewGroup) root(main)).addView(layout);
        // The label is created on the server only after the reattach, so its tag can only come
        // from the pull on the reattached layout.
        label("新的", 0);
        pullToRefresh(layout);
        waitFor(root(main), "新的");
    }

    @Test
    public void addALabelFromTheMenuThenViewAndEditIt() {
        token = TestSupport.newUser("label").token;
        label("已有", 0);
        MainActivity main = home("已有");
        Activity add = addMenu(main, R.id.tv_add_label);
        type(add, R.id.et_label_name, "新品");
        // Choosing the image radio makes the new label an image label, which the server then lists
        // with content_type 1.
        add.findViewById(R.id.rb_img_speech).performClick();
        add.findViewById(R.id.tv_sure).performClick();
        TestSupport.idleUntil(add::isFinishing);
        assertEquals("添加分类成功！", ShadowToast.getTextOfLatestToast());
        waitFor(root(main), "新品");
        assertEquals(asList("已有", "新品"), tags(main));
        assertEquals(asList("已有:0", "新品:1"), serverLabels());

        // The view entry shows the label's name in a popup of its own, read back through popup.
        labelMenu(main, "新品", R.id.tv_view_speech);
        assertEquals("新品", ((TextView) popup(R.id.tv_content)).getText().toString());

        labelMenu(main, "新品", R.id.tv_modify_speech);
        Activity edit = TestSupport.startNext();
        assertEquals("新品", TestSupport.text(edit, R.id.et_label_name));
        // A label's content type cannot be changed while editing: the text radio button is not
        // clickable.
        assertFalse(edit.findViewById(R.id.rb_text_speech).isClickable());
        type(edit, R.id.et_label_name, "新品上架");
        edit.findViewById(R.id.tv_sure).performClick();
        TestSupport.idleUntil(edit::isFinishing);
        waitFor(root(main), "新品上架");
        assertEquals(asList("已有:0", "新品上架:1"), serverLabels());
    }

    @Test
    public void atTheLabelLimitANewLabelIsRefusedButARenameIsNot() {
        token = TestSupport.newUser("limit").token;
        // Ten labels reach the limit that the add screen enforces, so the eleventh is refused with
        // a toast and the screen stays open.
        for (int i = 0; i < 10; i++) {
            label("分类" + i, 0);
        }
        MainActivity main = home("分类9");
        Activity add = addMenu(main, R.id.tv_add_label);
        type(add, R.id.et_label_name, "第十一");
        add.findViewById(R.id.tv_sure).performClick();
        TestSupport.idleUntil(() -> "最多创建10条分类!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertEquals(10, serverLabels().size());

        // Renaming at the limit still goes through, and the renamed label keeps its first place.
        labelMenu(main, "分类0", R.id.tv_modify_speech);
        Activity edit = TestSupport.startNext();
        type(edit, R.id.et_label_name, "改名");
        edit.findViewById(R.id.tv_sure).performClick();
        TestSupport.idleUntil(edit::isFinishing);
        assertEquals("改名:0", serverLabels().get(0));
    }

    @Test
    public void deleteALabelOnlyAfterConfirmingRemovesItAndItsSpeeches() {
        token = TestSupport.newUser("dellabel").token;
        label("保留", 0);
        speech(label("删除我", 0), "旧话术", "旧内容");
        MainActivity main = home("删除我");
        labelMenu(main, "删除我", R.id.tv_delete_speech);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("删除分类将删除分类下的所有话术,删除后不可恢复！"));
        // Cancelling with the no button must leave both labels on the server.
        dialog.findViewById(R.id.no).performClick();
        TestSupport.settle();
        assertEquals(2, serverLabels().size());

        labelMenu(main, "删除我", R.id.tv_delete_speech);
        // Confirming deletes the label; the search for 旧 below shows its speech was removed with
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        TestSupport.idleUntil(() -> tags(main).equals(asList("保留")));
        assertEquals(asList("保留:0"), serverLabels());
        assertEquals(0, TestSupport.call("POST", "speechcraft/search.cl", "token", token, "searchText", "旧")
                .getAsJsonArray("data").size());
    }

    @Test
    public void sortingLabelsMovesTheirTagsAndTheServerKeepsTheOrder() {
        token = TestSupport.newUser("sortlabel").token;
        for (String name : new String[]{"甲", "乙", "丙"}) {
            label(name, 0);
        }
        MainActivity main = home("甲", "乙", "丙");
        // Each step is the label to move, the menu entry and the tag order expected after it; e.g.
        // 丙 to top turns 甲乙丙 into 丙甲乙, then 甲 up gives 甲丙乙.
        Object[][] steps = {{"丙", R.id.tv_top_speech, "丙甲乙"}, {"甲", R.id.tv_up_speech, "甲丙乙"},
                {"甲", R.id.tv_down_speech, "丙甲乙"}, {"丙", R.id.tv_bottom_speech, "甲乙丙"}};
        for (Object[] step : steps) {
            labelMenu(main, (String) step[0], (Integer) step[1]);
            TestSupport.idleUntil(() -> String.join("", tags(main)).equals(step[2]));
            // Server labels come back as name:0, so stripping :0 and joining gives the same string
            // as the joined tags.
            assertEquals(step[2], String.join("", serverLabels()).replace(":0", ""));
        }
    }

    @Test
    public void addATextSpeechIntoThePickedLabelPutsItOnTop() {
        token = TestSupport.newUser("addtext").token;
        label("开场白", 0);
        String promo = label("促销", 0);
        speech(promo, "满减", "满100减20");
        MainActivity main = home("开场白", "促销");
        Activity add = addMenu(main, R.id.tv_add_speech);
        assertTrue(add instanceof AddSpeechActivity);
        // Waits until the label field shows the first label before opening the label picker.
        waitFor(add.findViewById(R.id.tv_speech_type), "开场白");
        add.findViewById(R.id.tv_speech_type).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_data)).performItemClick(null, 1, 1);
        assertEquals("促销", TestSupport.text(add, R.id.tv_speech_type));
        type(add, R.id.et_speech_key, "限时");
        type(add, R.id.et_speech_content, "今天全场八折");
        add.findViewById(R.id.tv_sure).performClick();
        TestSupport.idleUntil(add::isFinishing);
        // The add screen finishes with result code 1.
        assertEquals(1, shadowOf(add).getResultCode());

        tag(main, "促销").performClick();
        waitFor(page(main), "限时 今天全场八折");
        // The new speech is numbered 01 and 满减 moves down to 02, in the same order the server
        // reports.
        assertEquals(asList("01", "限时 今天全场八折", "02", "满减 满100减20"), TestSupport.texts(page(main)));
        assertEquals(asList("限时", "满减"), serverKeywords(promo));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addAnImageSpeechThroughTheFilePickerUploadsTheImage() throws IOException {
        token = TestSupport.newUser("addimg").token;
        label("文字", 0);
        String gallery = label("产品图", 1);
        MainActivity main = home("产品图");
        // Selecting the image label on the home tab first makes the add screen open with the image
        // radio checked and that label chosen.
        tag(main, "产品图").performClick();
        TestSupport.idleUntil(() -> ((TagView) tag(main, "产品图")).isChecked());
        Activity add = addMenu(main, R.id.tv_add_speech);
        assertTrue(((RadioButton) add.findViewById(R.id.rb_img_speech)).isChecked());
        waitFor(add.findViewById(R.id.tv_speech_type), "产品图");
        byte[] image = png(8);
        pick(add, "image/*", "photo.png", image);
        assertEquals(View.VISIBLE, add.findViewById(R.id.iv_image).getVisibility());
        type(add, R.id.et_speech_key, "新品图");
        add.findViewById(R.id.tv_sure).performClick();
        TestSupport.idleUntil(add::isFinishing);

        waitFor(page(main), "新品图");
        JsonObject saved = serverSpeeches(gallery).get(0);
        assertEquals(1, saved.get("content_type").getAsInt());
        // The stored path keeps the picked file's name, and its bytes come back from the server
        // unchanged.
        assertTrue(saved.get("content").getAsString().endsWith("/photo.png"));
        assertArrayEquals(image, served(saved.get("content").getAsString()));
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
        // The started intent is peeked, not taken, so startNext can still bring up the edit screen
        // while the test keeps the intent for delivering the result.
        Intent editIntent = shadowOf(view).peekNextStartedActivityForResult().intent;
        Activity edit = TestSupport.startNext();
        // The file name shows once the edit screen has the file.
        waitFor(edit.findViewById(R.id.tv_file_name), "plan.pdf");
        assertFalse(edit.findViewById(R.id.rb_text_speech).isClickable());
        type(edit, R.id.et_speech_key, "新方案");
        edit.findViewById(R.id.tv_sure).performClick();
        TestSupport.idleUntil(edit::isFinishing);

        // The edit screen's result code and intent are delivered to the view screen by hand with
        // the intent peeked earlier; the view then shows the new keyword.
        shadowOf(view).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("新方案", TestSupport.text(view, R.id.tv_speech_key));
        assertEquals(asList("新方案"), serverKeywords(docs));
        // Only the keyword changed, so the stored file still serves the original PDF bytes.
        assertArrayEquals(pdf, served(serverSpeeches(docs).get(0).get("content").getAsString()));
    }

    @Test
    public void editingAFileSpeechWhoseFileCannotBeFetchedSaysSoAndKeepsNoCopy() {
        token = TestSupport.newUser("lostfile").token;
        // The speech points at a path with no uploaded file behind it, so the edit screen's
        // download fails.
        TestSupport.call("POST", "speechcraft/saveOrUpdate.cl", "token", token, "label_id", label("资料", 2),
                "keywords", "方案", "content", "speech/lost/plan.pdf", "content_type", "2");
        TestSupport.serveFiles();
        MainActivity main = home("plan.pdf");
        row(main, "plan.pdf").performClick();
        TestSupport.startNext().findViewById(R.id.tv_edit).performClick();
        Activity edit = TestSupport.startNext();
        TestSupport.idleUntil(() -> "下载失败，请检查网络状态！".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure no local copy exists under that path.
        assertFalse(FileDownLoadUtils.checkFileIsExist("speech/lost/plan.pdf", edit));
    }

    @Test
    public void closingTheEditScreenBeforeItsFileArrivesDropsTheDownload() throws Exception {
        token = TestSupport.newUser("closeedit").token;
        upload(label("资料", 2), 2, "方案", "plan.pdf", "%PDF-1.4".getBytes());
        TestSupport.serveFiles();
        MainActivity main = home("plan.pdf");
        row(main, "plan.pdf").performClick();
        TestSupport.startNext().findViewById(R.id.tv_edit).performClick();
        Throwable[] crash = new Throwable[1];
        // An exception thrown on the test thread while the download lands after the screen is gone
        // is caught here, so the test can assert that none occurred.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        synchronized (serverStore()) { // the file arrives only after the screen is gone
            // The edit screen is built from the intent the view screen started, not through
            // startNext, so it can be torn down entirely while the lock is held.
            Robolectric.buildActivity(AddSpeechActivity.class, shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity()).setup().pause().stop().destroy();
        }
        TestSupport.settle();
        // The handler is removed before asserting, so later tests run with the default handler.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertNull(crash[0]);
    }

    @Test
    public void aSpeechChangeAfterTheLastLabelIsDeletedRequestsNothing() {
        token = TestSupport.newUser("nolabel").token;
        label("唯一", 0);
        MainActivity main = home("唯一");
        labelMenu(main, "唯一", R.id.tv_delete_speech);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Deleting the only label leaves the empty state.
        waitFor(root(main), "还没有话术");
        ShadowToast.reset();
        // A speech change event with no label left must show no toast and leave the empty state in
        // place.
        EventBusUtil.sendEvent(new SpeechChangeEvent());
        TestSupport.settle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(TestSupport.texts(root(main)).contains("还没有话术"));
    }

    @Test
    public void sortingAndDeletingSpeechesFromTheirRowMenu() {
        token = TestSupport.newUser("sortspeech").token;
        String a = label("话术", 0);
        speech(a, "一", "1号");
        speech(a, "二", "2号");
        speech(a, "三", "3号");
        MainActivity main = home("三 3号", "一 1号");
        // The speech saved last shows first: 三 was saved after 二 and 一.
        assertEquals(asList("三 3号", "二 2号", "一 1号"), rows(main));
        // Each step moves 一: to top gives 一三二, then down one gives 三一二.
        Object[][] steps = {{"一 1号", R.id.tv_top_speech, "一三二"}, {"一 1号", R.id.tv_down_speech, "三一二"}};
        for (Object[] step : steps) {
            row(main, (String) step[0]).performLongClick();
            popup((Integer) step[1]).performClick();
            // Spaces, digits and 号 are removed from the joined rows, so 一 1号 becomes 一 and the
            // string can be compared with the joined keywords.
            TestSupport.idleUntil(() -> String.join("", rows(main)).replaceAll("[ 0-9号]", "").equals(step[2]));
            assertEquals(step[2], String.join("", serverKeywords(a)));
        }

        row(main, "二 2号").performLongClick();
        popup(R.id.tv_delete_speech).performClick();
        // The delete only runs after yes in the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        TestSupport.idleUntil(() -> rows(main).equals(asList("三 3号", "一 1号")));
        assertEquals(asList("三", "一"), serverKeywords(a));
    }

    @Test
    public void formChecksThePerLabelSpeechLimitAndTheFileSizeLimitRefuse() throws IOException {
        token = TestSupport.newUser("speechlimit").token;
        String full = label("满额", 0);
        // Thirty speeches fill the label to the per-label limit that the form enforces.
        for (int i = 0; i < 30; i++) {
            speech(full, "k" + i, "c" + i);
        }
        label("图库", 1);
        MainActivity main = home("满额", "01");
        Activity add = addMenu(main, R.id.tv_add_speech);
        // The form checks run in order, keyword first, then content, then the per-label limit,
        // each reported by a toast.
        add.findViewById(R.id.tv_sure).performClick();
        assertEquals("话术关键字不能为空！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_speech_key, "第31条");
        add.findViewById(R.id.tv_sure).performClick();
        assertEquals("话术内容不能为空！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_speech_content, "超出");
        add.findViewById(R.id.tv_sure).performClick();
        TestSupport.idleUntil(() -> "单条分类最多创建30条话术!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertEquals(30, serverSpeeches(full).size());

        add.findViewById(R.id.rb_img_speech).performClick();
        waitFor(add.findViewById(R.id.tv_speech_type), "图库");
        // One byte over 2 MB, 2,097,153 bytes, is refused before any preview, so the image stays
        // hidden and saving then asks for an image.
        pick(add, "image/*", "big.png", new byte[2 * 1024 * 1024 + 1]);
        assertEquals("附件或文件不能大于2MB！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.findViewById(R.id.iv_image).getVisibility());
        add.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择要添加的图片！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTextSpeechIsViewedAndCopiedFromItsRowOrItsViewScreen() {
        token = TestSupport.newUser("view").token;
        speech(label("常用", 0), "问候", "您好，欢迎光临");
        MainActivity main = home("问候 您好，欢迎光临");
        // The row's copy button copies the content only, not the keyword.
        row(main, "问候 您好，欢迎光临").findViewById(R.id.iv_speech_copy).performClick();
        assertEquals("文字已复制到剪切板！", ShadowToast.getTextOfLatestToast());
        assertEquals("您好，欢迎光临", clip());

        ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(android.content.ClipData.newPlainText("", "-"));
        // With the clip set to - just above, the view screen's copy must write the content anew.
        row(main, "问候 您好，欢迎光临").performClick();
        Activity view = TestSupport.startNext();
        assertEquals("问候", TestSupport.text(view, R.id.tv_speech_key));
        assertEquals("您好，欢迎光临", TestSupport.text(view, R.id.tv_text_content));
        view.findViewById(R.id.tv_copy).performClick();
        assertEquals("已复制到剪切板！", ShadowToast.getTextOfLatestToast());
        assertEquals("您好，欢迎光临", clip());
    }

    @Test
    public void sharingHandsATextToWeChatAndADownloadedFileToQQ() throws IOException {
        token = TestSupport.newUser("share").token;
        speech(label("常用", 0), "活动", "本周满200减50");
        byte[] pdf = "%PDF-1.4 价目".getBytes("UTF-8");
        upload(label("资料", 2), 2, "价目表", "prices.pdf", pdf);
        TestSupport.serveFiles();
        MainActivity main = home("活动 本周满200减50");
        row(main, "活动 本周满200减50").performClick();
        TestSupport.startNext().findViewById(R.id.tv_share).performClick();
        Activity share = TestSupport.startNext();
        assertTrue(share instanceof SpeechShareActivity);
        share.findViewById(R.id.tv_wechat).performClick();
        // One second of main-looper time lets the share screen finish itself after handing the
        // text off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(share.isFinishing());
        // A text speech goes out as EXTRA_TEXT holding only its content.
        assertEquals("本周满200减50", sentTo("com.tencent.mm").getStringExtra(Intent.EXTRA_TEXT));

        tag(main, "资料").performClick();
        waitFor(page(main), "prices.pdf");
        row(main, "prices.pdf").performClick();
        TestSupport.startNext().findViewById(R.id.tv_share).performClick();
        TestSupport.startNext().findViewById(R.id.tv_qq).performClick();
        // A file speech goes out as an application/pdf stream whose bytes match the upload, so the
        // file was downloaded before sharing.
        Intent file = sentTo("com.tencent.mobileqq");
        assertEquals("application/pdf", file.getType());
        Uri stream = file.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(pdf, okio.Okio.buffer(okio.Okio.source(main.getContentResolver().openInputStream(stream))).readByteArray());
    }

    @Test
    public void searchReadsTheLocalDatabaseFirstThenTheServerAndShowsNoDataOtherwise() {
        token = TestSupport.newUser("search").token;
        String a = label("售后", 0);
        String refund = speech(a, "退货", "七天无理由退货");
        speech(a, "换货", "质量问题包换");
        MainActivity main = home("换货 质量问题包换");
        // Both changes are made on the server after home has loaded, so the local database still
        // holds the old 退货 text and no 发票.
        speech(a, "发票", "电子发票随货寄出");
        speech(a, "退货", "十五天无理由退货", refund);

        main.findViewById(R.id.et_search_speech).performClick();
        Activity search = TestSupport.startNext();
        assertTrue(search instanceof SpeechSearchActivity);
        View results = search.findViewById(R.id.rv_speech);
        type(search, R.id.et_search, "无理由");
        // 无理由 matches the local copy, so the old seven-day text shows instead of the server's
        // edited one.
        waitFor(results, "退货 七天无理由退货");
        assertEquals(asList("01", "退货 七天无理由退货"), TestSupport.texts(results));
        type(search, R.id.et_search, "随货");
        // 随货 has no local match, so 发票 can only come from the server.
        waitFor(results, "发票 电子发票随货寄出");
        type(search, R.id.et_search, "没有这句");
        // With no match anywhere the results list is hidden and the no-data view shown.
        TestSupport.idleUntil(() -> search.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void anOlderSearchThatAnswersLastDoesNotReplaceTheNewerResults() throws Exception {
        token = TestSupport.newUser("race").token;
        String a = label("售后", 0);
        speech(a, "退货", "七天无理由退货");
        MainActivity main = home("退货 七天无理由退货");
        speech(a, "发票", "电子发票随货寄出");
        main.findViewById(R.id.et_search_speech).performClick();
        Activity search = TestSupport.startNext();
        View results = search.findViewById(R.id.rv_speech);
        synchronized (serverStore()) { // the server answers the first search only later
            // The search for 发票 has no local match, so it waits on the server that the lock is
            // holding back.
            type(search, R.id.et_search, "发票");
            TestSupport.settle();
            type(search, R.id.et_search, "退货");
            // 退货 is answered from the local database while the lock is still held.
            waitFor(results, "退货 七天无理由退货");
        }
        TestSupport.settle();
        // Once the lock is released the held 发票 answer arrives, and the results must still be the
        // 退货 row.
        assertEquals(asList("01", "退货 七天无理由退货"), TestSupport.texts(results));
    }

    @Test
    public void searchHistoryKeepsTheFiveNewestKeywordsAndATagFillsTheBox() {
        // The user is created for its login only; no labels or speeches are seeded, so every
        // search ends in no data.
        TestSupport.newUser("history");
        Activity first = Robolectric.buildActivity(SpeechSearchActivity.class).setup().get();
        // Six keywords, each settled so it is stored; only five are kept, so the oldest, 苹果, drops
        // out.
        for (String keyword : new String[]{"苹果", "香蕉", "橙子", "葡萄", "西瓜", "芒果"}) {
            type(first, R.id.et_search, keyword);
            TestSupport.settle();
        }
        // A second search screen reads the stored history, newest first.
        Activity again = Robolectric.buildActivity(SpeechSearchActivity.class).setup().get();
        ViewGroup history = again.findViewById(R.id.tfl_search_history);
        assertEquals(asList("芒果", "西瓜", "葡萄", "橙子", "香蕉"), TestSupport.texts(history));
        // Tag index 2 is 葡萄; clicking it fills the search box and starts a search.
        history.getChildAt(2).performClick();
        assertEquals("葡萄", TestSupport.text(again, R.id.et_search));
        TestSupport.idleUntil(() -> again.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLabelIsSharedWithTheTickedOwnGroupsThenMadePrivateAgain() {
        token = TestSupport.newUser("sharelabel").token;
        // A group is created first so the share screen has one to list.
        String group = TestSupport.call("POST", "usergroup/edit.cl", "token", token, "group_name", "销售一组")
                .getAsJsonObject("data").get("id").getAsString();
        label("团队话术", 0);
        MainActivity main = home("团队话术");
        // The tag's share icon stays hidden while the label is private.
        assertEquals(View.GONE, tag(main, "团队话术").findViewById(R.id.ib_share_label).getVisibility());
        labelMenu(main, "团队话术", R.id.tv_share_speech);
        Activity share = TestSupport.startNext();
        assertEquals("团队话术", TestSupport.text(share, R.id.tv_label_name));
        assertTrue(((RadioButton) share.findViewById(R.id.rb_keep_private)).isChecked());
        share.findViewById(R.id.rb_share_public).performClick();
        waitFor(share.findViewById(R.id.ll_share), "销售一组");
        share.findViewById(R.id.btn_right).performClick();
        // Sharing publicly without a ticked group is refused with a toast.
        assertEquals("请选择分享群组！", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) share.findViewById(R.id.rv_share_user)).getChildAt(0).performClick();
        share.findViewById(R.id.btn_right).performClick();
        TestSupport.idleUntil(share::isFinishing);
        assertEquals("分享分类成功！", ShadowToast.getTextOfLatestToast());
        JsonObject own = TestSupport.call("GET", "usergroup/list.cl", "token", token).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(group, own.get("id").getAsString());
        // The server's group list reports the label as checked under that group.
        assertTrue(own.getAsJsonObject("groupInfo").getAsJsonArray("shareLabel").get(0).getAsJsonObject().get("isChecked").getAsBoolean());
        TestSupport.idleUntil(() -> tag(main, "团队话术").findViewById(R.id.ib_share_label).getVisibility() == View.VISIBLE);

        labelMenu(main, "团队话术", R.id.tv_share_speech);
        Activity again = TestSupport.startNext();
        // Reopened, the screen shows the public choice and the group ticked from the server's
        // data.
        assertTrue(((RadioButton) again.findViewById(R.id.rb_share_public)).isChecked());
        waitFor(again.findViewById(R.id.ll_share), "销售一组");
        View row = ((ViewGroup) again.findViewById(R.id.rv_share_user)).getChildAt(0);
        assertTrue(((android.widget.CheckBox) row.findViewById(R.id.cb_group)).isChecked());
        again.findViewById(R.id.rb_keep_private).performClick();
        again.findViewById(R.id.btn_right).performClick();
        TestSupport.idleUntil(again::isFinishing);
        assertEquals("取消分享分类！", ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(() -> tag(main, "团队话术").findViewById(R.id.ib_share_label).getVisibility() == View.GONE);
        // After it is made private again the label's label_status is 0 on the server.
        assertEquals(0, TestSupport.call("GET", "label/list.cl", "token", token).getAsJsonObject("data")
                .getAsJsonArray("rows").get(0).getAsJsonObject().get("label_status").getAsInt());
    }

    @Test
    public void aLabelLinkIsCopiedToTheClipboard() {
        // Started from a bare Activity, so no user or server data is needed.
        ShareLabelUrlActivity.startActivity("http://www.share.example/label/8", Robolectric.buildActivity(Activity.class).setup().get());
        Activity link = TestSupport.startNext();
        link.findViewById(R.id.tv_copy_url).performClick();
        assertEquals("http://www.share.example/label/8", clip());
        assertEquals("已复制到剪切板！", ShadowToast.getTextOfLatestToast());
        assertTrue(link.isFinishing());
    }

    @Test
    public void whenTheServerRefusesBrowsingAndLocalSearchStillShowTheStoredData() {
        token = TestSupport.newUser("offline").token;
        speech(label("离线", 0), "地址", "北京市朝阳区");
        home("地址 北京市朝阳区");
        // close destroys the first home screen; the data its load stored locally stays behind.
        close();

        // A token the server refuses is saved, so the next loads are rejected.
        UserRepository.getInstance().saveTokenInfo("expired-token");
        MainActivity main = home("离线", "地址 北京市朝阳区");
        TestSupport.settle();
        List<String> started = new ArrayList<>();
        // Drains every started intent; the refusal must have started the login screen among them.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.contains(LoginRegActivity.class.getName()));

        main.findViewById(R.id.et_search_speech).performClick();
        Activity search = TestSupport.startNext();
        type(search, R.id.et_search, "朝阳");
        // Local search still finds the stored speech while the server refuses.
        waitFor(search.findViewById(R.id.rv_speech), "地址 北京市朝阳区");
    }
}
