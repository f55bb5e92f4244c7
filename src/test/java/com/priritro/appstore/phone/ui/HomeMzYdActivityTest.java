package com.priritro.appstore.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import device.AppTest;

/** The second home (HomeMzYdActivity) and its reading screens, run as a user would. */
public class HomeMzYdActivityTest extends AppTest {

    private String openHome() {
        return run("pref apk_type=xx_zw", "pref categorykind=MFYD01",
                "start com.priritro.appstore.phone.ui.HomeMzYdActivity", "wait 2500", "dump");
    }

    private static void assertNoError(String shown) {
        assertFalse(shown, shown.contains("error:"));
    }

    @Test
    public void eachTabOpensFromItsButtonWithItsList() {
        String shown = openHome();
        assertTrue(shown, shown.contains("\"小学一年级名著阅读\""));
        assertTrue(shown, shown.contains("#item_home_yd_pmz_text \"《西游记》\""));
        assertTrue(shown, shown.contains("#item_main_yd_read_text \"导读第1课\""));

        shown = run("tap home_yd_grade_iv_v2", "wait", "dump");
        assertTrue(shown, shown.contains("#item_grade_text \"一年级\""));
        assertTrue(shown, shown.contains("#item_grade_text \"二年级\""));
        assertFalse(shown, shown.contains("#item_home_yd_pmz_text"));

        shown = run("tap home_yd_good_class_iv_v2", "wait", "dump");
        assertTrue(shown, shown.contains("#good_class_item_text \"名著精讲\""));
        assertFalse(shown, shown.contains("#item_grade_text"));
        shown = run("tap good_class_item_image 1");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.XxtbktVideoAuthActivity {course_play_video_id=v_good_2"));

        shown = run("back", "tap home_yd_home_iv_v2", "dump");
        assertTrue(shown, shown.contains("#item_home_yd_pmz_text \"《西游记》\""));
        assertNoError(shown);
    }

    @Test
    public void subjectTabsSwitchTheHomeListsAndAreNotRepeated() {
        openHome();
        ViewGroup tabs = device.top().findViewById(com.priritro.appstore.phone.R.id.home_ll_title_v2);
        assertEquals(2, tabs.getChildCount());

        String shown = run("tap home_ll_title_v2/1", "wait", "dump");
        assertTrue(shown, shown.contains("#main_pmz_text \"英文名著\""));
        assertTrue(shown, shown.contains("#item_home_yd_pmz_text \"Robinson Crusoe\""));
        assertTrue(shown, shown.contains("#item_main_yd_read_text \"Reading Lesson 1\""));
        assertFalse(shown, shown.contains("《西游记》"));
        assertEquals(2, tabs.getChildCount());

        shown = run("tap home_ll_title_v2/0", "wait", "dump");
        assertTrue(shown, shown.contains("#item_home_yd_pmz_text \"《西游记》\""));
        assertNoError(shown);
    }

    @Test
    public void moreOpensTheReadingListsWhoseItemsOpenTheirScreens() {
        openHome();
        String shown = run("tap pmz_layout", "wait", "dump");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.MarkReadingDetailsActivity"));
        assertTrue(shown, shown.contains("#reading_tv_title \"经典名著\""));
        // The home shows six masterpieces, the list all of them.
        assertTrue(shown, shown.contains("\"《镜花缘》\""));
        shown = run("tap 《西游记》");
        assertTrue(shown, shown.contains(
                "start com.priritro.appstore.phone.ui.FamousBookDetailsActivity {bookType=0, grade=一年级, id=b1, type=2}"));

        shown = run("back", "back", "tap read_layout", "wait", "dump");
        assertTrue(shown, shown.contains("#reading_tv_title \"名著导读\""));
        // The home shows six lessons, the list all seven.
        RecyclerView lessons = device.top().findViewById(com.priritro.appstore.phone.R.id.reading_rv_list);
        assertEquals(7, lessons.getAdapter().getItemCount());
        shown = run("tap 导读第1课");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.XxtbktVideoAuthActivity"
                + " {course_play_video_id=v_c1, grade_name=一年级, is_free=0, list_id=c1}"));
        assertNoError(shown);
    }

    @Test
    public void aBookOpensItsDetailsAndASentenceTheReadScreen() {
        openHome();
        String shown = run("tap 《西游记》", "wait", "dump");
        assertTrue(shown, shown.contains("#famousbook_details_tv_book_name \"西游记\""));
        assertTrue(shown, shown.contains("#famousbook_details_tv_author \"【明】吴承恩\""));
        assertTrue(shown, shown.contains("\"花果山福地，水帘洞洞天。\""));
        ViewGroup tabs = device.top().findViewById(com.priritro.appstore.phone.R.id.famousbook_details_ll_title);
        assertEquals(4, tabs.getChildCount());

        shown = run("tap famousbook_details_ll_title/3", "dump");
        assertTrue(shown, shown.contains("#include_tv_famousbook_details_introduction_text \"唐僧师徒西天取经的故事。\""));
        assertFalse(shown, shown.contains("#famousbook_details_rv_list"));
        shown = run("tap famousbook_details_ll_title/0", "tap famousbook_details_ll_title/1");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.XxtbktVideoAuthActivity {course_play_video_id=v_b1,"));
        assertTrue(shown, shown.contains("list_id=b1"));

        shown = run("back", "tap 师徒四人，历经八十一难。", "dump");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.FamousBookReadActivity"));
        assertTrue(shown, shown.contains("#famous_details_read_tv_text \"师徒四人，历经八十一难。\""));
        assertTrue(shown, shown.contains("#famousbook_read_tv_author \"吴承恩\""));

        shown = run("tap famous_read_read_iv_translate_btn", "dump");
        assertTrue(shown, shown.contains("\"Master and disciples passed eighty-one trials.\""));
        assertTrue(shown, shown.contains("#famousbook_read_tv_book_name \"Journey to the West\""));

        run("tap famous_read_read_iv_play_btn");
        FamousBookReadActivity read = (FamousBookReadActivity) device.top();
        assertTrue(read.getMMediaPlayer().isPlaying());
        run("tap famous_read_read_iv_play_btn");
        assertFalse(read.getMMediaPlayer().isPlaying());

        shown = run("tap famous_read_read_iv_translate_btn", "tap famous_read_iv_previous_btn", "dump");
        assertTrue(shown, shown.contains("#famous_details_read_tv_text \"悟空道：我有七十二般变化。\""));
        // The second page has no translation and no audio.
        assertFalse(shown, shown.contains("#famous_read_read_iv_translate_btn"));
        shown = run("tap famous_read_iv_previous_btn", "tap famous_read_iv_previous_btn", "dump");
        assertTrue(shown, shown.contains("#famous_details_read_tv_text \"花果山福地，水帘洞洞天。\""));
        shown = run("tap famous_read_read_iv_next_btn", "tap famous_read_read_iv_next_btn",
                "tap famous_read_read_iv_next_btn", "dump");
        assertTrue(shown, shown.contains("#famous_details_read_tv_text \"师徒四人，历经八十一难。\""));
        assertNoError(shown);
    }

    @Test
    public void aGradeTapReloadsTheHomeForThatGrade() {
        openHome();
        String shown = run("tap home_yd_grade_iv_v2", "wait", "tap 二年级", "wait 2500", "dump");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.HomeMzYdActivity {note=MFYD02, position=1}"));
        assertTrue(shown, shown.contains("\"小学二年级名著阅读\""));
        assertTrue(shown, shown.contains("#item_home_yd_pmz_text \"《稻草人》\""));
        shown = run("tap home_yd_grade_iv_v2", "wait", "dump");
        assertTrue(shown, shown.contains("#item_grade_text \"二年级\""));
        assertTrue(device.top().findViewById(com.priritro.appstore.phone.R.id.grade_rv_list) != null);
        ViewGroup grades = device.top().findViewById(com.priritro.appstore.phone.R.id.grade_rv_list);
        // The grade the home was opened for is the selected one.
        assertFalse(((ViewGroup) grades.getChildAt(0)).getChildAt(1).isSelected());
        assertTrue(((ViewGroup) grades.getChildAt(1)).getChildAt(1).isSelected());
        assertNoError(shown);
    }

    @Test
    public void policyButtonsOpenTheDocuments() {
        openHome();
        String shown = run("tap home_iv_privacy_policy_btn_yd", "back", "tap home_iv_registration_agreement_btn_yd");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.PolicyActivity {policy_type=1}"));
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.PolicyActivity {policy_type=0}"));
    }

    @Test
    public void doubleBackEndsTheApp() {
        openHome();
        String shown = run("key KEYCODE_BACK");
        assertTrue(shown, shown.contains("toast: 再按一次退出应用"));
        assertFalse(shown, shown.contains("app exited"));
        shown = run("key KEYCODE_BACK");
        assertTrue(shown, shown.contains("app exited with status 0"));
    }
}
