/*
 * Checks the teacher tab of the home screen, which every test reaches by tapping 0x8a once the
 * home screen has loaded. The first tab loads one grid, and the experience button swaps in the
 * other. A video cell opens the video check screen, adding is_free=0 only for a published video.
 * The pay banner opens the payment screen with the extras shown.
 */
package com.priritro.appstore.phone.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import device.AppTest;

public class MasterTeacherFragmentTest extends AppTest {

    private static final String HOME = "start com.priritro.appstore.phone.ui.HomeTbActivity";
    private static final String VIDEO = "start com.priritro.appstore.phone.ui.XxtbktVideoAuthActivity";

    @Test
    public void bothTabsLoadTheirGrids() {
        String shown = run(HOME, "wait", "tap 0x8a", "wait", "dump");
        assertTrue(shown, shown.contains("\"辅导五\""));
        // The second grid's items must be absent before the switch, so the test shows each tab
        // loads its own grid.
        assertFalse(shown, shown.contains("\"大师课一\""));
        shown = run("tap experience_button", "wait", "dump");
        assertTrue(shown, shown.contains("\"名师演示课堂，一课一练\"") && shown.contains("\"大师课三\""));
    }

    @Test
    public void aVideoOpensTheVideoCheckFreeOnlyWhenPublished() {
        String shown = run(HOME, "wait", "tap 0x8a", "wait", "tap 辅导二");
        // This item's start line has no is_free extra at all, so the check screen treats it as not
        // free.
        assertTrue(shown, shown.contains(VIDEO + " {course_play_grade_id=grade_1, course_play_video_id=VP1, isType=1}"));
        shown = run(HOME, "wait", "tap 0x8a", "wait", "tap 辅导一");
        // Only this published item gets is_free=0, which the video check reads as a free item.
        assertTrue(shown, shown.contains(VIDEO + " {course_play_grade_id=grade_1, course_play_video_id=VF1, isType=1, is_free=0}"));
    }

    @Test
    public void thePayBannerOpensThePayment() {
        String shown = run(HOME, "wait", "tap 0x8a", "wait", "tap 开通会员 看全部名师课");
        // The full brace block is matched, including the fixed gradeId and an empty packageName.
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.PaymentPolymerizeActivity {apkType=xxtbkt, "
                + "channelType=phone, entityId=userCenterPageID, gradeId=84500042-a0a3-498a-a523-e8a9d010cc2c, "
                + "isOpenPayment=true, number=0, orderFrom=userCenterPage, packageName=}"));
    }
}
