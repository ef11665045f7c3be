/*
 * Drives GuideActivity through its four pages by setting the pager's item directly, then clicks
 * the last page. The test checks that only that page reacts to a click and that it opens the main
 * screen and finishes the guide. It also checks that a versionCode preference is left behind.
 * TestSupport.server is started once for the class before any test runs.
 */
package com.norvaza.speech.craft.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.utils.SharePreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The guide's pages; leaving it with a stored login goes on to the main screen (the login branch is StartPathTest's). */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /**
     * Picks the child whose left edge sits exactly at the pager's scroll offset, which is the page
     * shown on screen. The pager also holds neighbouring pages as children, so the child index
     * alone does not say which one is visible.
     */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getScrollX() == 0) {
                return page;
            }
        }
        // Reached when no child lines up with the scroll offset, for example before layout has
        // run.
        throw new AssertionError("no page on screen");
    }

    @Test
    public void pagesSwipeAndTheLastOneLeadsAStoredLoginToTheMainScreen() {
        TestSupport.newUser("guide");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertFalse(currentPage(pager).hasOnClickListeners()); // only the last page leaves
            // The jump is made without smooth scrolling, and settle lets layout catch up so that
            // currentPage sees the new scroll offset on the next pass.
            pager.setCurrentItem(i + 1, false);
            TestSupport.settle();
        }
        // Nothing may have been started by swiping alone; this makes the later startNext result
        // come from the click.
        assertNull(TestSupport.startNext());
        currentPage(pager).performClick();

        assertTrue(TestSupport.startNext() instanceof MainActivity);
        assertTrue(guide.isFinishing());
        // The guide writes versionCode as 19 on leaving; the default of 1 would show here if it
        // had not been written.
        assertEquals(19, SharePreferenceUtils.getInt(guide, "versionCode", 1));
    }
}
