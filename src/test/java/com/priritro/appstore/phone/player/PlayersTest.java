/*
 * Robolectric tests that drive IjkPlayerActivity, PlayerActivity and EnglishPlayerActivity through
 * AppTest's device and command runner, against media from the test server. They cover play and
 * pause, seeking, controls that hide and return, exit, switching lines, playlist countdowns, paid
 * next items, failed next-item requests and surface loss. Media time moves forward by idling the
 * main looper's clock. Results are read from the players' fields or from the text that run and the
 * transcript return.
 */
package com.priritro.appstore.phone.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.TbCourseContentBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.player.VideoPlayer2;
import com.priritro.app.player.EnglishPlayerActivity;
import device.AppTest;

public class PlayersTest extends AppTest {

    private String url(String file) {
        return server.url() + "files/" + file;
    }

    /** Plays ms of media time at once, then lets the network answers arrive. */
    private String advance(long ms) {
        // Idling the clock also runs, in time order, each main-looper message due within that
        // span, before the wait command runs.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return run("wait 1500");
    }

    private void tapScreen(View view) {
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point, which a GestureDetector reads as a tap
        // rather than a scroll or a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void ijkPlayerPlaysPausesSeeksShowsControlsAndExits() {
        run("start com.priritro.appstore.phone.player.IjkPlayerActivity playerURL=" + url("lesson3.mp4") + " group_type=x",
                "wait 500");
        IjkPlayerActivity player = (IjkPlayerActivity) device.top();
        assertTrue(player.mVideoView.isPlaying());

        // Each tap on app_video_play toggles playback through ControllerClickListener, so the
        // second tap must restore playing.
        run("tap app_video_play");
        assertFalse(player.mVideoView.isPlaying());
        run("tap app_video_play");
        assertTrue(player.mVideoView.isPlaying());

        // Drives SeekBarListener directly, as a drag would. setProgress counts as a change not
        // made by the user, so onProgressChanged ignores it, and the seek checked below is the one
        // that onStopTrackingTouch makes on release.
        player.mSeekListener.onStartTrackingTouch(player.seekBar);
        player.seekBar.setProgress(20);
        player.mSeekListener.onStopTrackingTouch(player.seekBar);
        advance(100);
        assertTrue(String.valueOf(player.mVideoView.getCurrentPosition()), player.mVideoView.getCurrentPosition() >= 3900);

        // 5,500 ms without input is expected to fade the controls. A tap on touch_area goes
        // through TouchListener and the gesture detector and must bring the play button back.
        advance(5500);
        View play = player.findViewById(R.id.app_video_play);
        assertEquals(View.GONE, play.getVisibility());
        tapScreen(player.findViewById(R.id.touch_area));
        assertEquals(View.VISIBLE, play.getVisibility());

        // Back pauses the player rather than leaving it; the exit button's finish must then appear
        // in run's text.
        run("back");
        assertFalse(player.mVideoView.isPlaying());
        String shown = run("tap iv_play_controller_exit");
        assertTrue(shown, shown.contains("finish com.priritro.appstore.phone.player.IjkPlayerActivity"));
    }

    @Test
    public void mediaPlayerScreenPlaysPausesResumesAndExits() {
        run("start com.priritro.appstore.phone.player.PlayerActivity playerURL=" + url("lesson3.mp4") + " group_type=x",
                "wait 500");
        PlayerActivity player = (PlayerActivity) device.top();
        assertTrue(player.player.mediaPlayer.isPlaying());
        run("tap app_video_play");
        assertFalse(player.player.mediaPlayer.isPlaying());
        run("tap app_video_play");
        assertTrue(player.player.mediaPlayer.isPlaying());
        run("back");
        assertFalse(player.player.mediaPlayer.isPlaying());
        // Resumes with the controller's start button, pauses again with back, then exits, all in
        // one run call whose combined text must show the finish.
        String shown = run("tap iv_play_controller_start", "back", "tap iv_play_controller_exit");
        assertTrue(shown, shown.contains("finish com.priritro.appstore.phone.player.PlayerActivity"));
    }

    @Test
    public void switchingLineOpensTheOtherPlayerOnTheSameVideo() {
        String video = url("lesson3.mp4");
        // Runs without group_type: back pauses, tv_play_activiti_play shows the line dialog, and
        // choosing 线路二 must start PlayerActivity on the same URL.
        String shown = run("start com.priritro.appstore.phone.player.IjkPlayerActivity playerURL=" + video,
                "wait 300", "back", "tap tv_play_activiti_play", "tap 线路二", "wait 300");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.player.PlayerActivity"));
        assertTrue(device.top() instanceof PlayerActivity);
        assertEquals(video, ((PlayerActivity) device.top()).playerUrl);

        // Then 线路一, chosen from PlayerActivity, must lead back to IjkPlayerActivity with the same
        // path.
        shown = run("back", "tap tv_play_activiti_play", "tap 线路一", "wait 300");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.player.IjkPlayerActivity"));
        assertEquals(video, ((IjkPlayerActivity) device.top()).mVideoPath);
    }

    /**
     * A list row with a sourceid, an id and an is_free value; these tests use 0 for free items and
     * 1 for the paid one.
     */
    private static TbCourseContentBean.ResultBean item(String sourceId, String id, int isFree) {
        TbCourseContentBean.ResultBean bean = new TbCourseContentBean.ResultBean();
        bean.setSourceid(sourceId);
        bean.setId(id);
        bean.setIs_free(isFree);
        return bean;
    }

    /**
     * Starts a player on lesson2.mp4 as item 0 of a tbdc_list with group_type xx_tbdc, and with
     * isAuth given by the caller. The cast picks putExtra's Serializable overload, which the
     * ArrayList satisfies.
     */
    private void startList(Class<?> player, List<TbCourseContentBean.ResultBean> list, boolean isAuth) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), player);
        intent.putExtra("playerURL", url("lesson2.mp4"));
        intent.putExtra("group_type", "xx_tbdc");
        intent.putExtra("position", 0);
        intent.putExtra("isAuth", isAuth);
        intent.putExtra("tbdc_list", (Serializable) list);
        device.start(intent);
    }

    @Test
    public void aPlaylistItemEndsAndTheNextOnePlaysAfterTheCountdown() {
        List<TbCourseContentBean.ResultBean> list = new ArrayList<>();
        list.add(item("VF2", "L2", 0));
        list.add(item("VF1", "L1", 0));
        startList(IjkPlayerActivity.class, list, false);
        // 3,500 ms are expected to end lesson2 and start the countdown, whose text carries 秒 just
        // as ControlsTimer's seconds-left line does. Another 6,500 ms let the countdown finish and
        // the second row, served as lesson1.mp4, start playing.
        advance(3500);
        IjkPlayerActivity player = (IjkPlayerActivity) device.top();
        assertTrue(player.countdownActive);
        assertTrue(player.iv_play_controller_text.getText().toString().contains("秒"));
        advance(6500);
        assertEquals(url("lesson1.mp4"), player.mVideoPath);
        assertTrue(player.mVideoView.isPlaying());

        startList(PlayerActivity.class, list, false);
        advance(3500);
        PlayerActivity second = (PlayerActivity) device.top();
        assertTrue(second.controlsTimerOn);
        advance(6500);
        assertEquals(url("lesson1.mp4"), second.playerUrl);
    }

    @Test
    public void aPaidNextItemPlaysOnlyWhenTheServerSaysSo() {
        List<TbCourseContentBean.ResultBean> list = new ArrayList<>();
        list.add(item("VF2", "L2", 0));
        list.add(item("VP1", "L3", 1));
        // mark keeps the transcript length, so each run searches only its own output. The two
        // isAuth runs must end in different toasts, which tell the two paths apart.
        int mark = device.transcript().length();
        startList(IjkPlayerActivity.class, list, false);
        advance(3500);
        advance(6500);
        // The extra wait gives the server's answer time to arrive before the toast is looked for.
        run("wait 1500");
        String shown = device.transcript().substring(mark);
        IjkPlayerActivity player = (IjkPlayerActivity) device.top();
        assertTrue(shown, shown.contains("toast: 该视频需要开通会员后观看"));
        assertEquals(url("lesson2.mp4"), player.mVideoPath);

        mark = device.transcript().length();
        startList(IjkPlayerActivity.class, list, true);
        advance(3500);
        advance(6500);
        run("wait 1500");
        shown = device.transcript().substring(mark);
        assertTrue(shown, shown.contains("toast: 请重新点击尝试一下~"));
    }

    @Test
    public void aSevenHourVideoSeeksFromTheBarToWhereTheUserStops() {
        // Gives long.mp4 a 7-hour duration of 25,200,000 ms and a 100 ms preparation delay in
        // Robolectric's shadow media player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url("long.mp4")), new ShadowMediaPlayer.MediaInfo(7 * 3600 * 1000, 100));
        run("start com.priritro.appstore.phone.player.PlayerActivity playerURL=" + url("long.mp4") + " group_type=x",
                "wait 500");
        PlayerActivity player = (PlayerActivity) device.top();
        // Each D-pad right press steps the bar by its key increment, as a change made by the user,
        // until the progress reaches 90.
        while (player.seekBar.getProgress() < 90) {
            player.seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        advance(100);
        int position = player.player.mediaPlayer.getCurrentPosition();
        // 90 × 7 × 36,000 = 22,680,000 ms, which is 90 percent of the duration. Working out
        // duration × progress in int would overflow at 2,268,000,000. The window allows 5 s of
        // play after the seek.
        assertTrue(String.valueOf(position), position >= 90 * 7 * 36000 && position < 90 * 7 * 36000 + 5000);
    }

    @Test
    public void aPlayerWhoseSurfaceComesBackShowsItsTimeAgain() {
        run("start com.priritro.appstore.phone.player.PlayerActivity playerURL=" + url("lesson3.mp4") + " group_type=x",
                "wait 500");
        PlayerActivity player = (PlayerActivity) device.top();
        SurfaceHolder holder = player.mSurfaceView.getHolder();
        // The test loses and regains the surface, then blanks the time label. 2 s later the label
        // must be filled again, which shows that time updates resume after the surface returns.
        player.player.surfaceDestroyed(holder);
        player.player.surfaceCreated(holder);
        player.playTimeText.setText("");
        advance(2000);
        assertFalse(player.playTimeText.getText().toString().isEmpty());
    }

    @Test
    public void theExitButtonLeavesNoPlayerBehind() {
        run("start com.priritro.appstore.phone.player.PlayerActivity playerURL=" + url("lesson3.mp4") + " group_type=x",
                "wait 500");
        VideoPlayer2 player = ((PlayerActivity) device.top()).player;
        // As on a device: a call its state does not allow fails, and stop() after release throws.
        Shadows.shadowOf(player.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        String shown = run("back", "tap iv_play_controller_exit");
        assertTrue(shown, shown.contains("finish com.priritro.appstore.phone.player.PlayerActivity"));
        // The VideoPlayer2 was taken before exit, so this reads its field after the screen has
        // been torn down: the media player must have been dropped.
        assertNull(player.mediaPlayer);
    }

    @Test
    public void theEnglishPlayerShowsItsEndMenuAndPlaysAgainFromIt() {
        run("start com.priritro.app.player.EnglishPlayerActivity playerURL=" + url("lesson2.mp4"), "wait 500");
        EnglishPlayerActivity player = (EnglishPlayerActivity) device.top();
        // 3,500 ms are expected to end lesson2 and bring up the end menu; its start button must
        // then restart playback.
        advance(3500);
        assertEquals(View.VISIBLE, player.english_end_linear.getVisibility());
        run("tap iv_play_controller_start", "wait 500");
        assertTrue(player.player.mediaPlayer.isPlaying());
    }

    @Test
    public void aFailedRequestForTheNextVideoShowsThePlayError() {
        List<TbCourseContentBean.ResultBean> list = new ArrayList<>();
        list.add(item("VF2", "L2", 0));
        // A sourceid the server has no answer for makes the next-item request fail. Both player
        // classes must then show the 播放出错 dialog, each searched from its own mark.
        list.add(item("no/such", "L9", 0));
        for (Class<?> screen : new Class<?>[]{IjkPlayerActivity.class, PlayerActivity.class}) {
            int mark = device.transcript().length();
            startList(screen, list, false);
            advance(3500);
            advance(6500);
            run("wait 1500");
            String shown = device.transcript().substring(mark);
            assertTrue(shown, shown.contains("dialog: 播放出错"));
        }
    }
}
