/*
 * Drives HomeTbActivity's home tab against the stub server. It checks that the topic grid and
 * lists load. A grid cell and a list row must each start TopicsActivity with exactly the extras in
 * their start lines. A launch from the first screen must reach a course's lessons, and the two
 * policy buttons must open PolicyActivity with the matching policy_type.
 */
package com.priritro.appstore.phone.ui.fragment;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import device.AppTest;

public class HomeTbFragmentTest extends AppTest {

    private static final String TOPICS = "start com.priritro.appstore.phone.ui.TopicsActivity";

    @Test
    public void theTopicGridAndListsLoadAndATapOpensTheTopic() {
        String shown = run("start com.priritro.appstore.phone.ui.HomeTbActivity", "wait", "dump");
        assertTrue(shown, shown.contains("\"一年级数学\"") && shown.contains("\"名师精选\""));
        assertTrue(shown, shown.contains("\"|提分训练\""));

        shown = run("tap 一年级数学");
        // The match covers the whole brace block, so an extra added, dropped or changed in value
        // breaks it.
        assertTrue(shown, shown.contains(TOPICS + " {apk_type=xxtbkt, config_kind=zt, grade_name=一年级数学, "
                + "menuId=menu_tb_sx, position=1, start_activity_menu_id=tb_menu_2, start_activity_zt_id=zt_tb_menu}"));
    }

    @Test
    public void fromLaunchTheCourseEntryReachesItsLessons() {
        // is_agree is stored before launch, and the 3000 ms wait lets the launch sequence settle
        // before the course tile is tapped.
        String shown = run("pref is_agree=true", "launch", "wait 3000", "tap 一年级语文", "wait", "dump");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.TbCourseActivity {"));
        // "[x]" beside the course title is part of how the dump prints that view, so the match
        // includes it.
        assertTrue(shown, shown.contains("\"语文一上\" [x]") && shown.contains("#tv_item_schoolopens_left_bigtitle \"第1课\""));
    }

    @Test
    public void aListRowOpensItsTopic() {
        String shown = run("start com.priritro.appstore.phone.ui.HomeTbActivity", "wait", "tap home_tb_image_two_a");
        // Here menuId carries the row's image URL from the stub server rather than a menu id, so
        // the expected string builds it from server.url().
        assertTrue(shown, shown.contains(TOPICS + " {apk_type=xxtbkt, config_kind=zt, grade_name=期末复习, "
                + "menuId=" + server.url() + "files/tb_item.png, position=1, start_activity_menu_id=zx_menu_2, "
                + "start_activity_zt_id=zt_review}"));
    }

    @Test
    public void thePolicyButtonsOpenTheAgreementAndThePrivacyPolicy() {
        String shown = run("start com.priritro.appstore.phone.ui.HomeTbActivity", "wait", "tap 用户协议");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.PolicyActivity {policy_type=0}"));
        shown = run("back", "tap 隐私政策");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.PolicyActivity {policy_type=1}"));
    }
}
