/*
 * Drives the profile screen under Robolectric against the test server. A test opens
 * UserInfoActivity and picks an avatar through the popup's album or camera button, answering the
 * started intent with a JPEG written by hand. It may edit the nickname through
 * EditUserNameActivity, then saves and reads the user back from the server. The helpers run in
 * that order: open, pickAvatar, receiveResult, saveAndWait, serverUser and avatarIsJpeg. Each test
 * that checks the server first creates its own user, so the opened screen shows that user's
 * nickname.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.drawable.TransitionDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.ui.user.activity.EditUserNameActivity;
import com.norvaza.speech.craft.ui.user.activity.UserInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile: nickname (EditUserNameActivity) and avatar (album or camera through PhotoUp), saved to the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // ImageView.setImageURI decodes through ImageDecoder
public class UserInfoFragmentTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test in the class, so every test talks to the same server.
        TestSupport.server();
    }

    private static UserInfoActivity open() {
        // Grants storage and camera permissions before the activity is built, so the album and
        // camera buttons start their intents without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // setup() takes the activity through create, start and resume, so its views and the stored
        // user's name are present on return.
        return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    /** Taps the avatar row, then the popup's button (userInfoDialog_btn1 camera, _btn2 album); returns what was started. */
    private static ShadowActivity.IntentForResult pickAvatar(UserInfoActivity screen, int button) {
        screen.findViewById(R.id.ll_avatar).performClick();
        // The popup is read from the application shadow because the avatar row shows it as a
        // PopupWindow, not as a dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        assertFalse(popup.isShowing());
        // Lets the main looper run the posted work after the button click, so the picker intent
        // has been started before it is read.
        TestSupport.settle();
        // Returns null if the button started nothing, and each call consumes the intent it
        // returns.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** A 40x30 JPEG photo written where the picker or the camera puts it. */
    private static void writePhoto(OutputStream out) throws Exception {
        // The image is all black, 40 by 30 pixels; only its JPEG encoding matters to the later
        // avatarIsJpeg check.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
        // The stream is closed here so the file or content URI is complete before the activity
        // reads it.
        out.close();
    }

    private static void saveAndWait(UserInfoActivity screen) {
        screen.findViewById(R.id.btn_right).performClick();
        // The screen finishes itself once the save succeeds, so waiting for isFinishing waits for
        // the server's answer before the toast is checked.
        TestSupport.idleUntil(screen::isFinishing);
        assertEquals("更新用户信息成功！", ShadowToast.getTextOfLatestToast());
    }

    /** The user as the server now holds it, and the first bytes of its stored avatar. */
    private static JsonObject serverUser(LoginResponse user) {
        // Queries as the given user's token, so the result reflects what the save stored for that
        // user and not the app's local copy.
        return TestSupport.call("GET", "user/userInfo.cl", "token", user.token).getAsJsonObject("data");
    }

    private static boolean avatarIsJpeg(JsonObject user) throws Exception {
        try (InputStream in = new URL(user.get("headimgurl").getAsString()).openStream()) {
            // Checks the JPEG start-of-image marker; the && means the second byte is read only
            // when the first is 0xFF.
            return in.read() == 0xFF && in.read() == 0xD8;
        }
    }

    @Test
    public void newNicknameAndAlbumAvatarAreSavedByTheServer() throws Exception {
        LoginResponse user = TestSupport.newUser("profile");
        UserInfoActivity screen = open();
        assertEquals(user.user.nickname, TestSupport.text(screen, R.id.tv_user_name));

        // Button 2 is the album; the started intent must be a GET_CONTENT picker.
        ShadowActivity.IntentForResult album = pickAvatar(screen, R.id.userInfoDialog_btn2);
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        File picked = new File(screen.getCacheDir(), "picked.jpg");
        writePhoto(new FileOutputStream(picked));
        // Replies as the picker would, with a file URI in the result's data, which the screen then
        // decodes into its avatar view.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestSupport.settle();

        screen.findViewById(R.id.ll_user_name).performClick();
        ShadowActivity.IntentForResult nameRequest = shadowOf(screen).getNextStartedActivityForResult();
        Activity edit = Robolectric.buildActivity(EditUserNameActivity.class, nameRequest.intent).setup().get();
        EditText name = edit.findViewById(R.id.et_user_name);
        assertEquals(user.user.nickname, name.getText().toString());
        // An empty name is refused with a prompt toast.
        name.setText("");
        edit.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
        // The two escapes form one surrogate-pair character, which the editor rejects as a special
        // character and stays open.
        name.setText("小王\uD83D\uDE00");
        edit.findViewById(R.id.tv_sure).performClick();
        assertEquals("用户名不能含有特殊字符！", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        name.setText("小王");
        edit.findViewById(R.id.tv_sure).performClick();
        assertTrue(edit.isFinishing());
        // Forwards the editor's own result code and intent to the profile screen, the way a real
        // activity result would arrive.
        shadowOf(screen).receiveResult(nameRequest.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("小王", TestSupport.text(screen, R.id.tv_user_name));

        // The Mine tab is created before saving so it exists when the update is announced; its
        // avatar view is then polled below.
        ImageView mineAvatar = MineFragmentTest.mineTab(Robolectric.buildActivity(MainActivity.class).setup().get())
                .findViewById(R.id.iv_user_avatar);
        saveAndWait(screen);
        JsonObject saved = serverUser(user);
        assertEquals("小王", saved.get("nickname").getAsString());
        assertTrue(avatarIsJpeg(saved));
        // the Mine tab, told by UserInfoUpdateModel, loads the new avatar
        TestSupport.idleUntil(() -> mineAvatar.getDrawable() instanceof TransitionDrawable
                || mineAvatar.getDrawable() instanceof GlideBitmapDrawable);
        // the profile screen opened again shows what the app stored
        assertEquals("小王", TestSupport.text(open(), R.id.tv_user_name));
    }

    @Test
    public void withNoStoredUserTheNameCanStillBeEdited() {
        // With no stored user the screen must still open and let the name row start the editor.
        UserRepository.getInstance().clearUserInfo();
        UserInfoActivity screen = open();
        screen.findViewById(R.id.ll_user_name).performClick();
        ShadowActivity.IntentForResult nameRequest = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EditUserNameActivity.class.getName(), nameRequest.intent.getComponent().getClassName());
        // The editor is not run here; the screen is handed EDIT_NAME_RESULT with a nickName extra
        // directly, which is enough for it to show the new name.
        shadowOf(screen).receiveResult(nameRequest.intent, UserInfoFragment.EDIT_NAME_RESULT,
                new Intent().putExtra("nickName", "小王"));
        assertEquals("小王", TestSupport.text(screen, R.id.tv_user_name));
    }

    @Test
    public void cameraPhotoBecomesTheAvatar() throws Exception {
        LoginResponse user = TestSupport.newUser("camera");
        UserInfoActivity screen = open();
        ShadowActivity.IntentForResult camera = pickAvatar(screen, R.id.userInfoDialog_btn1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera intent carries the URI where the photo must be written, so the test writes
        // its JPEG there through the content resolver.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(screen.getContentResolver().openOutputStream(output));
        // The camera's result has no data intent; the screen reads the photo back from the
        // EXTRA_OUTPUT URI.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);

        saveAndWait(screen);
        JsonObject saved = serverUser(user);
        assertNotEquals("", saved.get("headimgurl").getAsString());
        assertTrue(avatarIsJpeg(saved));
    }
}
