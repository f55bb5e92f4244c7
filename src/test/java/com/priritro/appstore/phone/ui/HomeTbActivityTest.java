/*
 * Tests the sync-course home, whose pager is built from the loaded menu. The first test checks
 * that the adapter has one page per menu entry, each of the expected fragment type. It then checks
 * that taps and swipes move the pager, and that the marquee is visible on the first page and
 * hidden on the second. The second test checks that back opens the exit page for a result and that
 * its look button returns to the home without exiting. `HomeTbPages` reads the pages through the
 * pager's adapter.
 */
package com.priritro.appstore.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.ui.fragment.HomeTbFragment;
import com.priritro.appstore.phone.ui.fragment.MasterTeacherFragment;
import com.priritro.appstore.phone.ui.fragment.UserTbFragment;

import org.junit.Test;

import device.AppTest;

public class HomeTbActivityTest extends AppTest {

    /**
     * Package-visible so other tests in this package can start the same screen.
     */
    static final String HOME = "com.priritro.appstore.phone.ui.HomeTbActivity";

    @Test
    public void theMenuMakesOnePagePerEntryAndPagesSwitchByTapAndSwipe() {
        run("start " + HOME, "wait");
        ViewPager pager = device.top().findViewById(R.id.vp_home_course_viewpager);
        View marquee = device.top().findViewById(R.id.marqueeViewText);
        // Three pages: the home, the teacher page and the user page, in that order.
        assertEquals(3, pager.getAdapter().getCount());
        HomeTbPages pages = new HomeTbPages(pager);
        assertTrue(pages.item(0) instanceof HomeTbFragment);
        assertTrue(pages.item(1) instanceof MasterTeacherFragment);
        assertTrue(pages.item(2) instanceof UserTbFragment);
        assertEquals(View.VISIBLE, marquee.getVisibility());

        run("tap 0x8a");
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, marquee.getVisibility());
        // A left swipe moves forward one page, to 2; two right swipes return to 0, where the
        // marquee shows again.
        run("swipe left");
        assertEquals(2, pager.getCurrentItem());
        run("swipe right", "swipe right");
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, marquee.getVisibility());
    }

    @Test
    public void backOpensTheExitPageAndLookReturnsHome() {
        String shown = run("start " + HOME, "wait", "back");
        // Back does not leave the home; it starts the exit page for request code 1.
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.FinishNewActivity for result 1"));
        shown = run("tap iv_finish_new_activity_look_btn");
        assertTrue(shown, shown.contains("finish com.priritro.appstore.phone.ui.FinishNewActivity result 1"));
        // The exit page finishes with result 1, and the home stays on top with no exit status.
        assertTrue(device.top() instanceof HomeTbActivity);
        assertNull(device.exitStatus());
    }

    /** The pager's pages as its adapter holds them. */
    static final class HomeTbPages {
        /**
         * The pager whose adapter is queried; it is kept as given.
         */
        private final ViewPager pager;

        HomeTbPages(ViewPager pager) {
            this.pager = pager;
        }

        /**
         * Casts the adapter to FragmentStatePagerAdapter, which throws ClassCastException for any
         * other adapter type, and returns what its `getItem` gives for the position.
         */
        Object item(int position) {
            return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
        }
    }
}
