/*
 * Exercises XxtbktVideoAuthActivity, the check run before a video plays. A free item opens a
 * player with the URL the stub server returns and logs the view. The line pref picks which player
 * screen opens. Paid items either end on a refusal toast or send an unlogged user to login. Each
 * test starts the check screen with extras as key=value words and reads the printed transcript.
 */
package com.priritro.appstore.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.priritro.appstore.phone.player.IjkPlayerActivity;
import com.priritro.appstore.phone.player.PlayerActivity;
import com.priritro.appstore.phone.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import device.AppTest;
import server.VideoRoutes;

public class VideoAuthTest extends AppTest {

    private static final String CHECK = "start com.priritro.appstore.phone.ui.XxtbktVideoAuthActivity ";

    @Test
    public void aFreeItemOpensTheLineOnePlayerWithTheServersUrlAndLogsTheView() {
        // Counts the server's log entries first, so the entry this view adds can be found by index
        // whatever earlier tests left.
        int logs = VideoRoutes.LOGS.size();
        String shown = run(CHECK + "is_free=0 course_play_video_id=VF1 list_id=L1 group_type=x", "wait 1000");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.player.IjkPlayerActivity"));
        assertTrue(shown, shown.contains("playerURL=" + server.url() + "files/lesson1.mp4"));
        assertTrue(shown, shown.contains("finish com.priritro.appstore.phone.ui.XxtbktVideoAuthActivity"));
        assertTrue(((IjkPlayerActivity) device.top()).mVideoView.isPlaying());
        // Polls up to 50 times at 100 ms, about 5 seconds, and stops as soon as the log list
        // grows. This lets the log post arrive after the player has started.
        for (int i = 0; i < 50 && VideoRoutes.LOGS.size() == logs; i++) {
            device.waitFor(100);
        }
        assertEquals(logs + 1, VideoRoutes.LOGS.size());
        assertEquals("L1", VideoRoutes.LOGS.get(logs).get("list_id"));
    }

    @Test
    public void lineTwoOpensTheMediaPlayerScreen() {
        // The pref step stores play_video_line_type=1 before the screen starts; UserTbFragmentTest
        // shows the second line button storing this same value.
        String shown = run("pref play_video_line_type=1", CHECK + "is_free=0 isType=1 course_play_video_id=VF2 group_type=x",
                "wait 1000");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.player.PlayerActivity"));
        assertEquals(server.url() + "files/lesson2.mp4", ((PlayerActivity) device.top()).playerUrl);
    }

    @Test
    public void aPaidItemTheServerRefusesOpensNoPlayerAndTellsTheUser() {
        // Logged in, but the server refuses VP1, so the check ends on the membership toast and
        // closes.
        String shown = run("pref is_login=true", CHECK + "is_free=1 course_play_video_id=VP1 course_play_grade_id=G1",
                "wait 1000");
        assertTrue(shown, shown.contains("toast: 该视频需要开通会员后观看"));
        assertTrue(shown, shown.contains("finish com.priritro.appstore.phone.ui.XxtbktVideoAuthActivity"));
        // Any mention of the player package in the transcript would mean a player screen was
        // started.
        assertFalse(shown, shown.contains("player."));
    }

    @Test
    public void aPaidItemWithoutLoginGoesToTheLoginScreen() {
        String shown = run(CHECK + "is_free=1 course_play_video_id=VP1 is_channel_advert_page_to_free_video_number=0",
                "wait 1000");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.UserLoginActivity"));
        assertFalse(shown, shown.contains("player."));
    }

    @Test
    public void anUnloginedAnswerRenewsTheSessionAndChecksTheEntitlementAgain() {
        String shown = run("pref is_login=true",
                CHECK + "is_free=1 course_play_video_id=VP1 is_channel_advert_page_to_free_video_number=0", "wait 1500");
        // Reads the session id the app stored after renewing. The server must know that id, and
        // JSESSIONID must be stored in the exact form shown, with a space before the equals sign.
        String sessionId = (String) SpUtils.getParam(RuntimeEnvironment.getApplication(), "sessionId", "");
        assertNotNull(server.sessions.get(sessionId));
        assertEquals("JSESSIONID =" + sessionId, SpUtils.getParam(RuntimeEnvironment.getApplication(), "JSESSIONID", ""));
        assertTrue(shown, shown.contains("toast: 该视频需要开通会员后观看"));
    }

    @Test
    public void aVideoWithoutUrlShowsThePlayErrorAndCloses() {
        // VE1 is the item without a URL; the error dialog must be dismissed with its button before
        // the screen finishes.
        String shown = run(CHECK + "is_free=0 course_play_video_id=VE1", "wait 1000");
        assertTrue(shown, shown.contains("dialog: 播放出错"));
        shown = run("dialog 确定");
        assertTrue(shown, shown.contains("finish com.priritro.appstore.phone.ui.XxtbktVideoAuthActivity"));
        assertFalse(shown, shown.contains("player."));
    }
}
