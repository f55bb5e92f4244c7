/*
 * Checks how TopicsActivity routes a topic id. A topic of a known type opens its screen with the
 * extras carried through, and the router then finishes itself. The group config kinds open the
 * group screens. Unknown ids end on the updating toast with no other screen started. Every check
 * reads the transcript that run returns for the steps given.
 */
package com.priritro.appstore.phone.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import device.AppTest;

public class TopicsActivityTest extends AppTest {

    /**
     * The trailing space lets each test append its extras as key=value words after the class name.
     */
    private static final String TOPICS = "start com.priritro.appstore.phone.ui.TopicsActivity ";
    private static final String UPDATING = "toast: 当前课程内容还在更新中，请尝试升级应用到最新版本！";

    @Test
    public void eachTopicTypeOpensItsScreenWithTheExtras() {
        String shown = run(TOPICS + "start_activity_zt_id=zt_tb menuId=m1 position=2 isShowAd=true grade_name=一年级", "wait");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.TbCourseActivity {"));
        // course_play_grade_id, zt_type and start_zt_send_backgroup are not in the start step, so
        // the activity adds them to what it forwards. start_zt_send_backgroup is matched only by
        // its prefix.
        for (String extra : new String[]{"isShowAd=true", "position=2", "menuId=m1", "course_play_grade_id=grade_1",
                "zt_type=11001100", "grade_name=一年级", "start_activity_zt_id=zt_tb", "start_zt_send_backgroup=http"}) {
            assertTrue(extra + "\n" + shown, shown.contains(extra));
        }
        assertTrue(shown, shown.contains("finish com.priritro.appstore.phone.ui.TopicsActivity"));

        shown = run(TOPICS + "start_activity_zt_id=zt_special", "wait");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.SpecialActivity {"));
        assertTrue(shown, shown.contains("gradeTitle=专项突破") && shown.contains("kind=special") && shown.contains("note=二年级"));

        shown = run(TOPICS + "start_activity_zt_id=zt_summer", "wait");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.SummerTrainActivity {"));
        assertTrue(shown, shown.contains("course_play_grade_id=grade_3"));
    }

    @Test
    public void groupKindsOpenTheGroupScreensWithoutAFetch() {
        // There is no wait step here, yet the group screen's start line is already in the
        // transcript, which is what the test name means by no fetch.
        String shown = run(TOPICS + "start_activity_zt_id=msjx_g1 config_kind=ztgroup");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.ChannelSubjectAdvertActivity {start_activity_zt_id=msjx_g1}"));
        shown = run(TOPICS + "start_activity_zt_id=msjx_g1 config_kind=msjxgroup");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.TeacherSelectionActivity {start_activity_zt_id=msjx_g1}"));
    }

    @Test
    public void unknownTopicsAndRoutesWithoutAScreenEndOnTheToast() {
        for (String id : new String[]{"zt_new", "zt_exam", "zt_missing"}) {
            String shown = run(TOPICS + "start_activity_zt_id=" + id, "wait");
            assertTrue(shown, shown.contains(UPDATING));
            assertTrue(shown, shown.contains("finish com.priritro.appstore.phone.ui.TopicsActivity"));
            // Removing the TopicsActivity start line first leaves only the starts of other
            // screens, so any "start com." left over means a screen was opened.
            assertFalse(shown, shown.replace(TOPICS, "").contains("start com."));
        }
    }
}
