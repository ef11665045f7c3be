package com.norvaza.speech.craft.ui.wechat.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.bean.response.LoginResponse;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The membership limit on circle image size (WYQTPDX), checked where the picked images come back. */
@RunWith(RobolectricTestRunner.class)
public class CircleImageLimitTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    private static Uri imageOfMb(String name, double mb) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength((long) (mb * 1024 * 1024));
        }
        return Uri.fromFile(file);
    }

    @Test
    public void pickedImagesAboveTheSizeLimitAreFilteredOutAndOnesBelowItAreKept() throws Exception {
        LoginResponse login = TestSupport.newUser("wyqt");
        int limit = login.getAuthority().getWYQTPDX();
        assertTrue(limit < Integer.MAX_VALUE);
        ActivityController<AddFriendCircleActivity> controller =
                Robolectric.buildActivity(AddFriendCircleActivity.class, new Intent()).setup();
        Activity screen = controller.get();
        RecyclerView images = screen.findViewById(R.id.rv_image);
        TestSupport.settle();

        // the "add" tile opens the picker popup; its album button opens the system picker
        images.getChildAt(0).findViewById(R.id.siv_circle_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(cn.finalteam.rxgalleryfinal.R.id.userInfoDialog_btn2).performClick();
        TestSupport.settle();
        Intent picker = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("big", imageOfMb("big.jpg", limit + 0.5));
        clip.addItem(new ClipData.Item(imageOfMb("small.jpg", limit - 0.5)));
        picked.setClipData(clip);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, picked);
        TestSupport.settle();

        assertEquals("您有图片不能大于" + limit + "MB，已经自动过滤！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(2, images.getAdapter().getItemCount()); // the small image and the "add" tile
        controller.pause().stop().destroy();
    }
}
