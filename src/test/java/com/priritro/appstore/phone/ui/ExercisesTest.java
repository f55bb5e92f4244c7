/*
 * Tests for the two exercise screens: the per-question screen and the subject screen with its
 * answer sheet. Both load three-question sets, and a 31-question set for one test. The tests
 * answer with option taps, move between questions, grade, and open an analysis from the result
 * list. They check the counter, the checked marks and the right/wrong totals. They also feed a
 * question reply that holds no questions to check that grading then only shows a toast, and that
 * "next" stops at the end of the loaded page.
 */
package com.priritro.appstore.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priritro.appstore.phone.bean.SpecialExercisesBean;

import org.junit.Test;

import device.AppTest;

public class ExercisesTest extends AppTest {

    /**
     * The exercise screen's start command for set ex_1.
     */
    private static final String SPECIAL = "start com.priritro.appstore.phone.ui.SpecialExercisesActivity sourceid=ex_1 zhztTitle=练习";
    /**
     * The subject screen's start prefix; the set id is appended.
     */
    private static final String SUBJECT = "start com.priritro.appstore.phone.ui.SubjectActivity id=";

    /** Answers A (wrong), A (right), leaves the last one: one right, the unanswered one counts wrong. */
    @Test
    public void specialExercisesGradeTheAnswersAndOpenAnAnalysis() {
        // Only question 1 is answered here (A, wrong) before moving on, so the counter must read
        // "2/3".
        String shown = run(SPECIAL, "wait", "tap rb_special_A", "tap btn_special_next", "dump");
        assertTrue(shown, shown.contains("\"2/3\""));
        assertTrue("a new question has no option checked", shown.contains("#rb_special_A \"A\" [ ]"));
        // Question 2 gets A (right) and the screen moves on to 3; going back to 2 must restore the
        // saved choice, which the dump shows as "[x]".
        shown = run("tap rb_special_A", "tap btn_special_next", "tap btn_special_previou", "dump");
        assertTrue("going back shows the saved answer", shown.contains("#rb_special_A \"A\" [x]"));
        // The first tap asks to submit and the second confirms. Totals: question 2 right, question
        // 1 wrong, question 3 unanswered and so wrong, giving 1 right and 2 wrong.
        shown = run("tap btn_special_submit", "tap special_exercises_submit", "dump");
        assertTrue(shown, shown.contains("\"共3题：1题\"") && shown.contains("#special_exercises_wrong \"2题\""));
        assertTrue("an unanswered question is not graded as A", shown.contains("\"第3题:\""));
        // Index 2 is the third result row; its analysis opens at "3/3".
        shown = run("tap special_check_item_see 2", "dump");
        assertTrue(shown, shown.contains("#sepecial_num_text \"3/3\""));
    }

    @Test
    public void subjectChecksTheAnswerSheetAndSubmits() {
        // Answers B on question 1, skips question 2 with two "next" taps, answers C on question 3,
        // then opens the answer sheet.
        String shown = run(SUBJECT + "ex_1", "wait", "tap rb_special_B", "tap subject_test_next", "tap subject_test_next",
                "tap rb_special_C", "tap subject_check_answer", "dump");
        // The sheet lists each question with its chosen letter; question 2 shows nothing after the
        // colon.
        assertTrue(shown, shown.contains("\"第1题:B\"") && shown.contains("\"第2题:\"") && shown.contains("\"第3题:C\""));
        shown = run("tap subject_answer_submit", "dump");
        // Two answered questions count right and the skipped one counts wrong: "2题" right and "1题"
        // wrong.
        assertTrue(shown, shown.contains("\"共3题：2题\"") && shown.contains("#subject_wrong \"1题\""));
        // Row index 1 opens question 2's analysis, which shows the answer image.
        shown = run("tap check_item_see 1", "dump");
        assertTrue(shown, shown.contains("#subject_see_layout") && shown.contains("#subject_answer_image"));
    }

    /** Grading before the questions came, or after a reply without them, grades nothing. */
    @Test
    public void gradingWithoutQuestionsKeepsTheScreens() {
        // Both screens start without a set id, so nothing is loaded when submit, content and
        // answer-sheet taps arrive.
        String shown = run("start com.priritro.appstore.phone.ui.SpecialExercisesActivity", "tap btn_special_submit", "back",
                "start com.priritro.appstore.phone.ui.SubjectActivity", "tap subject_test_content", "tap subject_check_answer", "back",
                "start com.priritro.appstore.phone.ui.SpecialExercisesActivity");
        ((SpecialExercisesActivity) device.top()).onLoadContribtorComplete(new SpecialExercisesBean());
        // The exercise screen has now had a reply with an empty bean; grading it must still show
        // only a toast.
        shown += run("tap btn_special_submit", "back", "start com.priritro.appstore.phone.ui.SubjectActivity");
        ((SubjectActivity) device.top()).onLoadContribtorComplete(new SpecialExercisesBean());
        shown += run("tap subject_check_answer");
        // The "no question data" toast must appear exactly twice in the combined transcript, and
        // no step may log an error.
        assertEquals(shown, 2, shown.split("toast: 没有题目数据~", -1).length - 1);
        assertFalse(shown, shown.contains("error:"));
        // None of the taps may close the screen: the subject screen stays on top.
        assertTrue(device.top() instanceof SubjectActivity);
    }

    /** The set holds 31 questions; the screen loads one page of 30 and must stop there. */
    @Test
    public void nextStopsAtTheLastLoadedQuestion() {
        // 33 steps: start, wait, 30 "next" taps (indices 2 to 31) and a final content tap.
        String[] steps = new String[33];
        steps[0] = SUBJECT + "ex31";
        steps[1] = "wait";
        // Starting on question 1 of the 30 loaded, 29 taps reach question 30; the 30th tap asks
        // for question 31, which is not loaded, and must give the last-question toast rather than
        // an error.
        for (int i = 2; i < steps.length - 1; i++) {
            steps[i] = "tap subject_test_next";
        }
        steps[steps.length - 1] = "tap subject_test_content";
        String shown = run(steps);
        assertTrue(shown, shown.contains("toast: 这已经是最后一题~"));
        assertTrue(shown, device.top() instanceof SubjectActivity);
        assertFalse(shown, shown.contains("error:"));
    }
}
