/*
 * Tests for three course-list screens: the topic screen, the summer-training screen and the
 * free-course screen. Each test drives the app through `run` script steps: it starts a screen with
 * its extras, waits, dumps the views, taps rows by view id and index or by their text, and then
 * checks the transcript `run` returns. Rows are counted through their dumped view ids. A course
 * tap is judged by the start line of the video check screen and the video id in its extras. The
 * practice buttons are judged by the exercise screen's start line and its question counter.
 */
package com.priritro.appstore.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import device.AppTest;

public class ContentScreensTest extends AppTest {

    /**
     * Transcript line logged when the video check screen is started; each course tap below must
     * produce it.
     */
    private static final String VIDEO_CHECK = "start com.priritro.appstore.phone.ui.XxtbktVideoAuthActivity";

    /**
     * Counts the occurrences of `part` by splitting around it: the pieces minus one. The limit -1
     * keeps trailing empty pieces, so a match at the very end still counts, and `Pattern.quote`
     * makes characters such as "#" or "." literal. For example, "a#x b#x" split on "#x" gives "a",
     * " b" and "", so 3 - 1 = 2.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void specialShowsGroupsAndCoursesAndOpensTheVideoCheck() {
        // The topic id and grade id go in as extras; the dump is taken after the wait so the
        // loaded groups are on screen.
        String shown = run("start com.priritro.appstore.phone.ui.SpecialActivity start_activity_zt_id=zt_special course_play_grade_id=gr1",
                "wait", "dump");
        assertTrue(shown, shown.contains("\"专题课堂\"") && shown.contains("\"五星专题\""));
        // A dumped view id carries a "#" prefix, so counting "#iv_item_special_right" counts the
        // group buttons: two groups here.
        assertEquals(shown, 2, count(shown, "#iv_item_special_right"));
        assertTrue(shown, shown.contains("专题一") && shown.contains("专题二"));
        // Index 1 is the second group button; its courses must replace group one's rather than be
        // added to them.
        shown = run("tap iv_item_special_right 1", "wait", "dump");
        assertTrue(shown, shown.contains("\"专题分组二\"") && shown.contains("分组二课程") && !shown.contains("专题一"));
        // Taps by visible text; no dump is needed because the start line of the next screen is
        // already in the transcript.
        shown = run("tap 分组二课程");
        assertTrue(shown, shown.contains(VIDEO_CHECK) && shown.contains("course_play_video_id=v201"));
    }

    @Test
    public void summerTrainShowsGradesAndCoursesAndOpensTheVideoCheck() {
        // The summer screen also needs the zt_type extra; with it, the first grade's two courses
        // show under two grade rows.
        String shown = run("start com.priritro.appstore.phone.ui.SummerTrainActivity start_activity_zt_id=zt_summer course_play_grade_id=gr2 zt_type=11001106",
                "wait", "dump");
        assertEquals(shown, 2, count(shown, "#iv_item_summer_train_grade_content"));
        assertEquals(shown, 2, count(shown, "#iv_item_summer_train_course_video"));
        // Choosing the second grade reloads the course list, which drops from two videos to one.
        shown = run("tap iv_item_summer_train_grade_content 1", "wait", "dump");
        assertEquals(shown, 1, count(shown, "#iv_item_summer_train_course_video"));
        shown = run("tap iv_item_summer_train_course_video 0");
        assertTrue(shown, shown.contains(VIDEO_CHECK) && shown.contains("course_play_video_id=v401"));
    }

    @Test
    public void thePracticeButtonsOfTheSpecialAndSummerRowsOpenTheirExercises() {
        // Each pair holds the screen's start extras and the text of its practice button, which
        // also comes back as the exercise screen's title extra.
        for (String[] screen : new String[][]{{"SpecialActivity start_activity_zt_id=zt_special", "专题练习"},
                {"SummerTrainActivity start_activity_zt_id=zt_summer zt_type=11001106", "暑期练习"}}) {
            String shown = run("start com.priritro.appstore.phone.ui." + screen[0], "wait", "tap " + screen[1], "wait", "dump");
            // "1/3" in the counter shows that the three-question set ex_1 loaded and is on its
            // first question.
            assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.SpecialExercisesActivity {sourceid=ex_1, zhztTitle="
                    + screen[1] + "}") && shown.contains("#sepecial_num_text \"1/3\""));
            // Two backs close the exercise screen and then the content screen before the next pair
            // is started.
            run("back", "back");
        }
    }

    @Test
    public void mfktListsCoursesOpensThePracticeAndTheVideoCheck() {
        // The free-course screen takes its list id and title as extras; the title is shown as the
        // heading.
        String shown = run("start com.priritro.appstore.phone.ui.MfktCourseActivity id=mf1 title=免费课堂", "wait", "dump");
        assertTrue(shown, shown.contains("\"免费课堂\"") && shown.contains("\"免费课一\"") && shown.contains("\"免费课二\""));
        assertTrue(shown, shown.contains("\"暂无练习\""));
        shown = run("tap 课后练习", "wait", "dump");
        // The practice tap must open the exercise screen for set ex_1, just as on the topic and
        // summer screens.
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.SpecialExercisesActivity") && shown.contains("sourceid=ex_1"));
        assertTrue(shown, shown.contains("#sepecial_num_text \"1/3\""));
        // Back closes the exercise screen; tapping the second course must then start the video
        // check with v502.
        shown = run("back", "tap 免费课二");
        assertTrue(shown, shown.contains(VIDEO_CHECK) && shown.contains("course_play_video_id=v502"));
    }
}
