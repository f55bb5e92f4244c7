/*
 * Tests the reading home through the activity and its fragments, opened with the reading flavour
 * and grade prefs set. The tests switch the bottom tabs, the subject tabs and the grade list, and
 * open the lists behind "more". They follow each item to the screen it starts and check the policy
 * buttons, the double-back exit and the mine tab's register, payment and login. Some checks reach
 * into the views and fragments directly: tab counts after a repeated reply, list sizes, the
 * selected grade, and text size on a dense screen. The `openHome` helper sets the prefs and waits
 * 2500 ms so the home lists have loaded before any tap.
 */
package com.priritro.appstore.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import com.priritro.appstore.phone.ui.fragment.HomeTbMfFragment;
import com.priritro.appstore.phone.ui.fragment.HomeYdFragment;

import device.AppTest;

/** The second home (HomeMzYdActivity) and its reading screens, run as a user would. */
public class HomeMzYdActivityTest extends AppTest {

    private String openHome() {
        return run("pref apk_type=xx_zw", "pref categorykind=MFYD01",
                "start com.priritro.appstore.phone.ui.HomeMzYdActivity", "wait 2500", "dump");
    }

    private static void assertNoError(String shown) {
        // Any "error:" line in a transcript fails the test.
        assertFalse(shown, shown.contains("error:"));
    }

    @Test
    public void eachTabOpensFromItsButtonWithItsList() {
        String shown = openHome();
        assertTrue(shown, shown.contains("\"小学一年级名著阅读\""));
        assertTrue(shown, shown.contains("#item_home_yd_pmz_text \"《西游记》\""));
        assertTrue(shown, shown.contains("#item_main_yd_read_text \"导读第1课\""));

        // The grade tab lists the grades and must hide the home's book list.
        shown = run("tap home_yd_grade_iv_v2", "wait", "dump");
        assertTrue(shown, shown.contains("#item_grade_text \"一年级\""));
        assertTrue(shown, shown.contains("#item_grade_text \"二年级\""));
        assertFalse(shown, shown.contains("#item_home_yd_pmz_text"));

        shown = run("tap home_yd_good_class_iv_v2", "wait", "dump");
        assertTrue(shown, shown.contains("#good_class_item_text \"名著精讲\""));
        assertFalse(shown, shown.contains("#item_grade_text"));
        // Index 1 is the second good-class item; it opens the video check for v_good_2.
        shown = run("tap good_class_item_image 1");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.XxtbktVideoAuthActivity {course_play_video_id=v_good_2"));

        // The video check closes itself or is closed.
        run("wait");
        // Backs out of whatever the video check left on top until the reading home is top again.
        while (!device.top().getClass().getSimpleName().equals("HomeMzYdActivity")) {
            run("back");
        }
        shown = run("tap home_yd_home_iv_v2", "dump");
        assertTrue(shown, shown.contains("#item_home_yd_pmz_text \"《西游记》\""));
        // Both start lines end up in one transcript: the book's details and, after back, the
        // second lesson's video check, which is free (is_free=1).
        shown = run("tap 《西游记》", "back", "tap 导读第2课");
        assertTrue(shown, shown.contains(
                "start com.priritro.appstore.phone.ui.FamousBookDetailsActivity {bookType=0, grade=一年级, id=b1, type=2}"));
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.XxtbktVideoAuthActivity"
                + " {course_play_video_id=v_c2, grade_name=一年级, is_free=1, list_id=c2}"));
        assertNoError(shown);
    }

    @Test
    public void subjectTabsSwitchTheHomeListsAndAreNotRepeated() throws Exception {
        openHome();
        ViewGroup tabs = device.top().findViewById(com.priritro.appstore.phone.R.id.home_ll_title_v2);
        // Two subject tabs come from the loaded subject list.
        assertEquals(2, tabs.getChildCount());

        String shown = run("tap home_ll_title_v2/1", "wait", "dump");
        assertTrue(shown, shown.contains("#main_pmz_text \"英文名著\""));
        assertTrue(shown, shown.contains("#item_home_yd_pmz_text \"Robinson Crusoe\""));
        assertTrue(shown, shown.contains("#item_main_yd_read_text \"Reading Lesson 1\""));
        assertFalse(shown, shown.contains("《西游记》"));
        // Switching subjects must not add tabs: still two.
        assertEquals(2, tabs.getChildCount());

        shown = run("tap home_ll_title_v2/0", "wait", "dump");
        assertTrue(shown, shown.contains("#item_home_yd_pmz_text \"《西游记》\""));
        assertNoError(shown);

        // A second answer of the subject list replaces the tabs.
        java.lang.reflect.Method load = HomeYdFragment.class.getDeclaredMethod("initBeforeData");
        load.setAccessible(true);
        for (androidx.fragment.app.Fragment page
                : ((androidx.fragment.app.FragmentActivity) device.top()).getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeYdFragment) {
                load.invoke(page);
            }
        }
        run("wait");
        // After that second reply the row must still hold two tabs, not four.
        assertEquals(2, tabs.getChildCount());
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

        // Two backs close the details screen and the masterpiece list before the lesson list is
        // opened.
        shown = run("back", "back", "tap read_layout", "wait", "dump");
        assertTrue(shown, shown.contains("#reading_tv_title \"名著导读\""));
        // The home shows six lessons, the list all seven.
        RecyclerView lessons = device.top().findViewById(com.priritro.appstore.phone.R.id.reading_rv_list);
        // The list's adapter must hold all seven lessons, not the home's six.
        assertEquals(7, lessons.getAdapter().getItemCount());
        shown = run("tap 导读第1课");
        // Lesson 1 is not free: is_free=0.
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.XxtbktVideoAuthActivity"
                + " {course_play_video_id=v_c1, grade_name=一年级, is_free=0, list_id=c1}"));
        assertNoError(shown);
    }

    @Test
    public void aGradeTapReloadsTheHomeForThatGrade() {
        openHome();
        String shown = run("tap home_yd_grade_iv_v2", "wait", "tap 二年级", "wait 2500", "dump");
        // A grade tap restarts the home with that grade's code as note and its list index (1 for
        // the second grade) as position.
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.HomeMzYdActivity {note=MFYD02, position=1}"));
        assertTrue(shown, shown.contains("\"小学二年级名著阅读\""));
        assertTrue(shown, shown.contains("#item_home_yd_pmz_text \"《稻草人》\""));
        shown = run("tap home_yd_grade_iv_v2", "wait", "dump");
        assertTrue(shown, shown.contains("#item_grade_text \"二年级\""));
        assertTrue(device.top().findViewById(com.priritro.appstore.phone.R.id.grade_rv_list) != null);
        // Each grade row's second child carries the selection mark.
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
        // The privacy button opens policy type 1, the agreement button type 0.
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.PolicyActivity {policy_type=1}"));
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.PolicyActivity {policy_type=0}"));
    }

    @Test
    public void doubleBackEndsTheApp() {
        openHome();
        // The first back only warns with a toast; the second, sent while the warning still holds,
        // ends the app with status 0.
        String shown = run("key KEYCODE_BACK");
        assertTrue(shown, shown.contains("toast: 再按一次退出应用"));
        assertFalse(shown, shown.contains("app exited"));
        shown = run("key KEYCODE_BACK");
        assertTrue(shown, shown.contains("app exited with status 0"));
    }

    @Test
    public void mineOpensRegisterLoginAndPaymentAndALoginResultBringsBackTheHomeTab() {
        openHome();
        String shown = run("tap home_yd_mine_iv_v2", "wait", "dump");
        // With no login, the mine tab's nickname line prompts to register.
        assertTrue(shown, shown.contains("#mine_tv_user_info_number_v2 \"用户昵称:  请注册登录!\""));
        shown = run("tap mine_iv_register_v2");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.LoginAndRegisterActivity {"));
        // Register opens the login screen with type=0 and asks for a result with request code 200.
        assertTrue(shown, shown.contains("type=0"));
        assertTrue(shown, shown.contains("for result 200"));
        shown = run("back", "tap mine_iv_payment_v2");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.PaymentActivity"));

        // The login button's start line is kept so it can be checked for type=1 after the result
        // comes back.
        shown = run("back", "tap mine_iv_login_v2");
        // The login screen answers as it does after a login.
        android.app.Activity login = device.top();
        // A RESULT_OK finish stands in for a completed login.
        login.setResult(android.app.Activity.RESULT_OK);
        login.finish();
        shown += run("wait", "dump");
        assertTrue(shown, shown.contains("type=1"));
        // Result -1 is RESULT_OK.
        assertTrue(shown, shown.contains("finish com.priritro.appstore.phone.ui.LoginAndRegisterActivity result -1"));
        assertTrue(shown, shown.contains("#item_home_yd_pmz_text \"《西游记》\""));
        // The login result brings back the home tab with its book list, so the mine tab's login
        // button is gone.
        assertFalse(shown, shown.contains("#mine_iv_login_v2"));
        assertNoError(shown);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theFullMarksHomeRegistersOnceAndLoadsItsGrids() {
        openHome();
        androidx.fragment.app.FragmentActivity home = (androidx.fragment.app.FragmentActivity) device.top();
        // No button shows this page; it is added as the home would add it.
        home.getSupportFragmentManager().beginTransaction()
                .add(com.priritro.appstore.phone.R.id.home_content, new HomeTbMfFragment()).commitNow();
        // The wait lets the added fragment load its lists.
        String shown = run("wait", "dump");
        assertTrue(shown, shown.contains("#item_main_zx_text \"最新课\""));
        // The label's size is its dimension in pixels, scaled once, on a dense screen too.
        android.widget.TextView label = home.findViewById(com.priritro.appstore.phone.R.id.main_tj_text);
        assertEquals(home.getResources().getDimension(com.priritro.appstore.phone.R.dimen.sp_20), label.getTextSize(), 0.5f);
        RecyclerView recommended = home.findViewById(com.priritro.appstore.phone.R.id.main_tj_recycle);
        // One recommended course is loaded.
        assertEquals(1, recommended.getAdapter().getItemCount());
        // The Chinese-subject tab fills the subject grid with one course.
        shown = run("tap main_yw_text", "wait", "dump");
        assertTrue(shown, shown.contains("\"语文\""));
        RecyclerView subject = home.findViewById(com.priritro.appstore.phone.R.id.main_tb_recycle);
        assertEquals(1, subject.getAdapter().getItemCount());
        assertNoError(shown);
    }
}
