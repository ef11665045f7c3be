package com.norvaza.speech.craft.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.response.LabelSpeechResponse;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.ui.home.activity.AddLabelActivity;
import com.norvaza.speech.craft.ui.home.activity.AddSpeechActivity;
import com.norvaza.speech.craft.ui.user.contact.LaunchContact;
import com.norvaza.speech.craft.ui.user.presenter.LaunchPresenter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The membership limits of the speech area, with the authority the server sent at login: labels
 * created (ZJFLSL), speeches per label (MGFLKTJHSTS), speech image/file size (MGTPJFJDX, checked
 * where the picker returns; a file is used because ImageView cannot decode a file: Uri on this JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechLimitsTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String token() {
        return UserRepository.getInstance().getTokenInfo();
    }

    private static String newLabel(String name, int contentType) {
        JsonObject r = TestSupport.call("POST", "label/saveOrUpdateLabel.cl", "token", token(),
                "label_name", name, "content_type", String.valueOf(contentType));
        assertEquals(r.toString(), 1, r.get("status").getAsInt());
        return r.getAsJsonObject("data").get("label_id").getAsString();
    }

    private static JsonArray serverLabels() {
        return TestSupport.call("GET", "label/list.cl", "token", token()).getAsJsonObject("data").getAsJsonArray("rows");
    }

    /** Fills the local cache from speechcraft/main.cl, as the app does after login. */
    private static void sync() {
        boolean[] done = {false};
        new LaunchPresenter(new LaunchContact.View() {
            @Override
            public void setPresenter(LaunchContact.Presenter presenter) {
            }

            @Override
            public void onSpeechCraftSuccess(LabelSpeechResponse labelSpeechResponse) {
                done[0] = true;
            }

            @Override
            public void onSpeechCraftFails(String error, int code) {
                throw new AssertionError(error);
            }
        }).getSpeechCraftInfo(new BaseRequest());
        TestSupport.idleUntil(() -> done[0]);
    }

    private static Intent forLabel(String labelId) {
        JsonArray labels = serverLabels();
        for (int i = 0; i < labels.size(); i++) {
            JsonObject label = labels.get(i).getAsJsonObject();
            if (label.get("label_id").getAsString().equals(labelId)) {
                return new Intent().putExtra("labelInfo", new Gson().fromJson(label, LabelInfo.class));
            }
        }
        throw new AssertionError("no label " + labelId);
    }

    private static File fileOfMb(String name, double mb) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength((long) (mb * 1024 * 1024));
        }
        return file;
    }

    @Test
    public void aUserWithAllTheirLabelsIsRefusedANewOneAndAUserUnderTheLimitIsNot() {
        for (int under = 0; under <= 1; under++) {
            LoginResponse login = TestSupport.newUser("zjfl");
            int limit = login.getAuthority().getZJFLSL();
            assertTrue(limit < Integer.MAX_VALUE);
            for (int i = 0; i < limit - under; i++) {
                newLabel("分类" + i, 0);
            }
            sync();
            Activity screen = open(AddLabelActivity.class, new Intent());
            ((EditText) screen.findViewById(R.id.et_label_name)).setText("新分类");
            screen.findViewById(R.id.tv_sure).performClick();
            String expected = under == 0 ? "最多创建" + limit + "条分类!" : "添加分类成功！";
            TestSupport.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(under == 1, screen.isFinishing());
            assertEquals(limit, serverLabels().size());
        }
    }

    @Test
    public void aFullLabelRefusesANewSpeechAndALabelUnderTheLimitTakesIt() {
        for (int under = 0; under <= 1; under++) {
            LoginResponse login = TestSupport.newUser("mgfl");
            int limit = login.getAuthority().getMGFLKTJHSTS();
            assertTrue(limit < Integer.MAX_VALUE);
            String labelId = newLabel("常用", 0);
            for (int i = 0; i < limit - under; i++) {
                TestSupport.call("POST", "speechcraft/saveOrUpdate.cl", "token", token(), "label_id", labelId,
                        "keywords", "问候" + i, "content", "您好" + i, "content_type", "0");
            }
            sync();
            Activity screen = open(AddSpeechActivity.class, forLabel(labelId));
            TestSupport.idleUntil(() -> "常用".equals(TestSupport.text(screen, R.id.tv_speech_type)));
            ((EditText) screen.findViewById(R.id.et_speech_key)).setText("再见");
            ((EditText) screen.findViewById(R.id.et_speech_content)).setText("再见，欢迎下次光临");
            ShadowToast.reset();
            screen.findViewById(R.id.tv_sure).performClick();
            if (under == 0) {
                TestSupport.idleUntil(() -> ("单条分类最多创建" + limit + "条话术!").equals(ShadowToast.getTextOfLatestToast()));
            } else {
                TestSupport.idleUntil(screen::isFinishing);
            }
            JsonObject list = TestSupport.call("GET", "speechcraft/main.cl", "token", token()).getAsJsonObject("data");
            assertEquals(limit, list.getAsJsonArray("speechcraftList").get(0).getAsJsonObject().getAsJsonArray("list").size());
        }
    }

    @Test
    public void aPickedFileAboveTheSizeLimitIsRefusedAndOneBelowItIsTaken() throws Exception {
        LoginResponse login = TestSupport.newUser("mgtp");
        int limit = login.getAuthority().getMGTPJFJDX();
        assertTrue(limit < Integer.MAX_VALUE);
        String labelId = newLabel("资料", 2);
        sync();
        Activity screen = open(AddSpeechActivity.class, forLabel(labelId));
        View add = screen.findViewById(R.id.iv_file_add);

        screen.findViewById(R.id.rl_select_file).performClick();
        Intent picker = shadowOf(screen).peekNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(fileOfMb("big.pdf", limit + 0.5))));
        assertEquals("附件或文件不能大于" + limit + "MB！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, add.getVisibility());

        ShadowToast.reset();
        screen.findViewById(R.id.rl_select_file).performClick();
        picker = shadowOf(screen).peekNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(fileOfMb("small.pdf", limit - 0.5))));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.getVisibility());
        assertEquals("small.pdf", TestSupport.text(screen, R.id.tv_file_name));
    }
}
