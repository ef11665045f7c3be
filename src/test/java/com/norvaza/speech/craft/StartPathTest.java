/*
 * Follows the app from its manifest launcher to the first real screen in two cases. launch
 * resolves the launcher intent, runs LaunchActivity until it has started something, and builds
 * that activity. With no stored versionCode the guide appears, and leaving it opens the login
 * screen and stores 19. With a logged-in user and versionCode 19 already stored, the guide is
 * skipped and the main screen shows its four tab labels.
 */
package com.norvaza.speech.craft;

import android.app.Activity;
import android.content.Intent;

import com.norvaza.speech.craft.ui.GuideActivity;
import com.norvaza.speech.craft.ui.user.activity.LaunchActivity;
import com.norvaza.speech.craft.ui.user.activity.LoginRegActivity;
import com.norvaza.common.utils.SharePreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start path: launcher activity, guide on a first start, then the login or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    private Activity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(LaunchActivity.class, launch).setup();
        // Peeks so the intent stays queued for startNext, which takes it and builds the activity.
        TestSupport.idleUntil(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
        return TestSupport.startNext();
    }

    @Test
    public void firstStartShowsTheGuideThenTheLoginScreen() {
        Activity guide = launch();
        assertTrue(guide instanceof GuideActivity);
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        TestSupport.settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertTrue(TestSupport.startNext() instanceof LoginRegActivity);
        // Leaving the guide stores versionCode 19; the default of 1 makes this fail if nothing was
        // stored.
        assertEquals(19, SharePreferenceUtils.getInt(guide, "versionCode", 1));
    }

    @Test
    public void storedLoginGoesToTheMainScreenWithItsTabs() {
        TestSupport.newUser("start");
        // Marks the guide as seen for this version, so the launcher goes past it to the stored
        // login.
        com.norvaza.speech.craft.utils.SharePreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "versionCode", 19);
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        TestSupport.settle();
        assertTrue(TestSupport.texts(main.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("话术", "朋友圈", "群组", "我的")));
    }
}
