/*
 * Opens the teacher-selection screen and checks the two lists it fills from the stub server. A tap
 * on a teacher opens the topic group screen with that group's id, and a tap there routes through
 * TopicsActivity into the course screen. Each check matches the transcript text that run returns,
 * so the tests depend on the exact start lines the session prints.
 */
package com.priritro.appstore.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.priritro.appstore.phone.R;

import org.junit.Test;

import device.AppTest;

public class TeacherSelectionActivityTest extends AppTest {

    @Test
    public void teachersList_aTeacherOpensItsTopicGroup_aTopicOpensThroughTopics() {
        // The wait step runs before the adapters are read, so the counts reflect what the screen
        // loaded.
        run("start com.priritro.appstore.phone.ui.TeacherSelectionActivity", "wait");
        RecyclerView row = device.top().findViewById(R.id.rv_teacher_selection_new_content);
        RecyclerView grid = device.top().findViewById(R.id.rv_teacher_selection_old_content);
        assertEquals(4, row.getAdapter().getItemCount());
        assertEquals(2, grid.getAdapter().getItemCount());

        String shown = run("tap iv_item_teacher_selection_new_content", "wait");
        // The id passed on is msjx_g1, the same group id TopicsActivityTest routes to the group
        // screens.
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.ChannelSubjectAdvertActivity {start_activity_zt_id=msjx_g1}"));
        RecyclerView topics = device.top().findViewById(R.id.rv_channel_subject_advert);
        assertEquals(3, topics.getAdapter().getItemCount());

        shown = run("tap iv_item_channel_subject_advert_content", "wait");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.TopicsActivity {config_kind=ztid, start_activity_zt_id=zt_tb}"));
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.TbCourseActivity {"));
    }
}
