/*
 * Tests the masterpiece details screen and the read screen it opens, with the app's reading
 * flavour set through the apk_type pref. The first test walks the whole path. It checks the book
 * header and tabs, the introduction and video tabs, and the video check. It then opens a sentence
 * on the read screen and checks translation, audio play and pause, and page moves in both
 * directions. The second test checks that changing pages releases the current page's media player,
 * and that play then starts a new one.
 */
package com.priritro.appstore.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;

import device.AppTest;

/** A masterpiece's details (tabs, introduction, videos) and its read screen (text, translation, audio, pages). */
public class FamousBookScreensTest extends AppTest {

    @Test
    public void aBookOpensItsDetailsAndASentenceTheReadScreen() {
        // The flavour pref is set before the screen starts; the book id, grade, type and bookType
        // go in as extras.
        String shown = run("pref apk_type=xx_zw",
                "start com.priritro.appstore.phone.ui.FamousBookDetailsActivity id=b1 grade=一年级 type=2 bookType=0", "wait", "dump");
        assertTrue(shown, shown.contains("#famousbook_details_tv_book_name \"西游记\""));
        assertTrue(shown, shown.contains("#famousbook_details_tv_author \"【明】吴承恩\""));
        assertTrue(shown, shown.contains("\"花果山福地，水帘洞洞天。\""));
        // The tab row is read straight from the view tree: four tabs for this book.
        ViewGroup tabs = device.top().findViewById(com.priritro.appstore.phone.R.id.famousbook_details_ll_title);
        assertEquals(4, tabs.getChildCount());
        // A second answer of the book list replaces the tabs.
        ((FamousBookDetailsActivity) device.top()).getP().getFamousBookList(2, "一年级", "");
        // The wait lets the second book-list reply arrive; if tabs were added to the old ones the
        // count would be 8, not 4.
        run("wait");
        assertEquals(4, tabs.getChildCount());

        // "/3" addresses the fourth child of the tab row, the introduction tab; it shows the text
        // and hides the list.
        shown = run("tap famousbook_details_ll_title/3", "dump");
        assertTrue(shown, shown.contains("#include_tv_famousbook_details_introduction_text \"唐僧师徒西天取经的故事。\""));
        assertFalse(shown, shown.contains("#famousbook_details_rv_list"));
        // Going back to the first tab and then tapping the second opens the video check for v_b1,
        // with the book id as list_id.
        shown = run("tap famousbook_details_ll_title/0", "tap famousbook_details_ll_title/1");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.XxtbktVideoAuthActivity {course_play_video_id=v_b1,"));
        assertTrue(shown, shown.contains("list_id=b1"));

        // the book's video plays; the player's pause panel (back shows it) holds its exit
        if (!run("wait", "dump").contains("#iv_play_controller_exit")) {
            // Back is pressed only when the pause panel isn't already up, so the exit button is
            // there for the next tap.
            run("back");
        }
        // Leaving the player returns to the details screen, where tapping a sentence opens the
        // read screen at that sentence.
        shown = run("tap iv_play_controller_exit", "tap 师徒四人，历经八十一难。", "dump");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.FamousBookReadActivity"));
        assertTrue(shown, shown.contains("#famous_details_read_tv_text \"师徒四人，历经八十一难。\""));
        assertTrue(shown, shown.contains("#famousbook_read_tv_author \"吴承恩\""));

        // Translate swaps both the sentence and the book name for their English text.
        shown = run("tap famous_read_read_iv_translate_btn", "dump");
        assertTrue(shown, shown.contains("\"Master and disciples passed eighty-one trials.\""));
        assertTrue(shown, shown.contains("#famousbook_read_tv_book_name \"Journey to the West\""));

        // The 300 ms wait gives the player time to start before `isPlaying` is read; the second
        // tap must pause it.
        run("tap famous_read_read_iv_play_btn", "wait 300");
        FamousBookReadActivity read = (FamousBookReadActivity) device.top();
        assertTrue(read.getMMediaPlayer().isPlaying());
        run("tap famous_read_read_iv_play_btn");
        assertFalse(read.getMMediaPlayer().isPlaying());

        // The first tap turns translation off before the page moves back to the page without
        // translation or audio.
        shown = run("tap famous_read_read_iv_translate_btn", "tap famous_read_iv_previous_btn", "dump");
        assertTrue(shown, shown.contains("#famous_details_read_tv_text \"悟空道：我有七十二般变化。\""));
        // The second page has no translation and no audio.
        assertFalse(shown, shown.contains("#famous_read_read_iv_translate_btn"));
        // Moving back past the first page leaves it on the first page, and three "next" taps from
        // there stop on the sentence the screen opened with.
        shown = run("tap famous_read_iv_previous_btn", "tap famous_read_iv_previous_btn", "dump");
        assertTrue(shown, shown.contains("#famous_details_read_tv_text \"花果山福地，水帘洞洞天。\""));
        shown = run("tap famous_read_read_iv_next_btn", "tap famous_read_read_iv_next_btn",
                "tap famous_read_read_iv_next_btn", "dump");
        assertTrue(shown, shown.contains("#famous_details_read_tv_text \"师徒四人，历经八十一难。\""));
        assertFalse(shown, shown.contains("error:"));
    }

    /** A page change releases the page's player, so play then plays the new page's audio. */
    @Test
    public void playAfterAPageChangePlaysTheNewPage() {
        // Opens the read screen on a sentence and starts its audio; the 300 ms wait lets playback
        // begin.
        run("pref apk_type=xx_zw", "start com.priritro.appstore.phone.ui.FamousBookDetailsActivity id=b1 grade=一年级 type=2 bookType=0",
                "wait", "tap 师徒四人，历经八十一难。", "tap famous_read_read_iv_play_btn", "wait 300");
        FamousBookReadActivity read = (FamousBookReadActivity) device.top();
        assertTrue(read.getMMediaPlayer().isPlaying());
        // Two page moves: after them the screen's player must be null, so the old page's audio is
        // no longer held.
        run("tap famous_read_iv_previous_btn", "tap famous_read_iv_previous_btn");
        assertNull(read.getMMediaPlayer());
        // Play on the new page builds a fresh player, which must be playing.
        run("tap famous_read_read_iv_play_btn", "wait 300");
        assertTrue(read.getMMediaPlayer().isPlaying());
    }
}
