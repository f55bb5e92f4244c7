/*
 * Drives TbCourseActivity in the two modes chosen by its start_activity_zt_id extra: textbook
 * mode, with titles, units and lessons, and menu mode, whose menu images switch between essay
 * categories and a book list. Tests read dumps, open the follow-up screens and check the extras
 * passed on, and play the composition article's sound under Robolectric's ShadowMediaPlayer. They
 * also rebind a grid row and feed authority answers to ViewCallback directly.
 */
package com.priritro.appstore.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.adapter.TbClassRoomAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import device.AppTest;

public class TbCourseActivityTest extends AppTest {

    /**
     * Ends with a space so the mode extras can be appended directly.
     */
    private static final String COURSE = "start com.priritro.appstore.phone.ui.TbCourseActivity course_play_grade_id=grade_1 ";

    /** Taps the n-th menu image (they carry no id name or text). */
    private String menu(int n) {
        // The menu images are reached by position inside their container. n is zero-based, so
        // menu(1) taps the second image.
        ViewGroup menus = device.top().findViewById(R.id.image_one_titile);
        menus.getChildAt(n).performClick();
        return run("wait");
    }

    @Test
    public void titlesShowLessonsAndUnits_aUnitFilters_aLessonOpensTheVideoCheck() {
        String shown = run(COURSE + "start_activity_zt_id=zt_tb", "wait", "dump");
        // The first title is checked on load, and only the lessons of the first unit are listed.
        assertTrue(shown, shown.contains("\"语文一上\" [x]") && shown.contains("\"数学一上\" [ ]"));
        assertTrue(shown, shown.contains("\"第一单元\"") && shown.contains("\"第二单元\""));
        assertTrue(shown, shown.contains("\"第1课\"") && shown.contains("\"第2课\"") && !shown.contains("\"第3课\""));

        shown = run("tap 第二单元", "dump");
        assertTrue(shown, shown.contains("\"第3课\"") && !shown.contains("\"第1课\""));

        // After the unit filter, the first row is lesson_3, and tapping it opens the video check
        // with the extras listed below.
        shown = run("tap rl_item_schoolopens_left_bg");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.XxtbktVideoAuthActivity {"));
        for (String extra : new String[]{"course_play_video_id=video_3", "list_id=lesson_3", "course_play_grade_id=grade_1",
                "is_free=0", "group_type=xx_tb", "course=com.priritro.appstore.phone.bean.TbCourseContentBean"}) {
            assertTrue(extra + "\n" + shown, shown.contains(extra));
        }
    }

    @Test
    public void menusLoad_anEssayCategoryListsItsEssays_anEssayOpensTheArticle() {
        run(COURSE + "start_activity_zt_id=zt_tb_menu menuId=m1", "wait");
        ViewGroup menus = device.top().findViewById(R.id.image_one_titile);
        // Menu mode with m1 loads three menu images.
        assertEquals(3, menus.getChildCount());

        String shown = menu(1) + run("dump");
        assertTrue(shown, shown.contains("\"一年级作文\""));
        assertTrue(shown, shown.contains("\"写人\" [x]") && shown.contains("\"写景\""));
        assertTrue(shown, shown.contains("\"我的妈妈\"") && shown.contains("\"我的老师\""));

        shown = run("tap 写景", "wait", "dump");
        assertTrue(shown, shown.contains("\"春天\"") && !shown.contains("\"我的妈妈\""));

        // The 写人 category is chosen again so its essays are listed before one is opened.
        run("tap 写人", "wait");
        shown = run("tap 我的老师", "dump");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.TbCompositionArticleActivity {"));
        assertTrue(shown, shown.contains("#tv_tbcomposition_article_activity__title \"我的老师\""));
        // The article screen also lists the category's essays, with the tapped one checked.
        // Tapping another one replaces the content.
        assertTrue(shown, shown.contains("\"我的老师\" [x]") && shown.contains("\"我的妈妈\" [ ]"));

        shown = run("tap 我的妈妈", "dump");
        assertTrue(shown, shown.contains("#tv_tbcomposition_article_activity_content \"我的妈妈很勤劳。\""));

        // Gives any media source a 2000 ms duration so the shadow player can prepare whatever the
        // article asks for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        TbCompositionArticleActivity article = (TbCompositionArticleActivity) device.top();
        // A tap on the sound icon starts the player, and a second tap pauses it.
        run("tap iv_tbcomposition_article_activity_sound");
        assertEquals(ShadowMediaPlayer.State.STARTED, playerState(article));
        run("tap iv_tbcomposition_article_activity_sound");
        assertEquals(ShadowMediaPlayer.State.PAUSED, playerState(article));
    }

    private static ShadowMediaPlayer.State playerState(TbCompositionArticleActivity article) {
        // The player is a private field, so it is read by reflection and its state is taken from
        // its Robolectric shadow.
        android.media.MediaPlayer player = org.robolectric.util.ReflectionHelpers.getField(article, "mMediaPlayer");
        return org.robolectric.Shadows.shadowOf(player).getState();
    }

    @Test
    public void theTfzxMenuShowsBooks_aBookShowsItsLessons() {
        run(COURSE + "start_activity_zt_id=zt_tb_menu menuId=m1", "wait");
        // menu(2) opens the book list: the first book, 阅读理解专项, lists 第5课 and the other book does
        // not.
        String shown = menu(2) + run("dump");
        assertTrue(shown, shown.contains("\"语文专项\"") && shown.contains("\"更多扩展\""));
        assertTrue(shown, shown.contains("\"阅读理解专项\"") && shown.contains("\"古诗词专项\""));
        assertTrue(shown, shown.contains("\"第5课\""));

        shown = run("tap 古诗词专项", "wait", "dump");
        assertFalse(shown, shown.contains("\"第5课\""));
        shown = run("tap 阅读理解专项", "wait", "dump");
        assertTrue(shown, shown.contains("\"第5课\""));
    }

    @Test
    public void aChannelAdvertsFreeLessonsShowTheBadge() {
        // One free video for book_yw1 marks only the first lesson with the free badge.
        String shown = run(COURSE + "start_activity_zt_id=zt_tb is_channel_advert_page_to_entityid=book_yw1 "
                + "is_channel_advert_page_to_free_video_number=1", "wait", "dump");
        assertTrue(shown, shown.contains("\"第1课\"") && shown.contains("#iv_free"));

        // The badged first row, recycled for the second lesson (past the one free lesson), hides it.
        RecyclerView grid = device.top().findViewById(R.id.gv_classroom);
        TbClassRoomAdapter.ViewHolder row = (TbClassRoomAdapter.ViewHolder) grid.findViewHolderForAdapterPosition(0);
        ((TbClassRoomAdapter) grid.getAdapter()).onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.iv_free.getVisibility());
    }

    @Test
    public void aNotLoggedInAnswerSendsTheUserToLogin() {
        run(COURSE + "start_activity_zt_id=zt_tb", "wait");
        TbCourseActivity course = (TbCourseActivity) device.top();
        // An answer with unlogined set does not open the login screen, while an answer with result
        // false opens it and closes the course screen.
        new TbCourseActivity.ViewCallback(course).onAuthority("{\"unlogined\":1}");
        String shown = run("wait");
        assertFalse(shown, shown.contains("UserLoginActivity"));

        new TbCourseActivity.ViewCallback(course).onAuthority("{\"result\":\"false\"}");
        shown = run("wait");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.UserLoginActivity {"));
        assertTrue(shown, shown.contains("finish com.priritro.appstore.phone.ui.TbCourseActivity"));
    }
}
