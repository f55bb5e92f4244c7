package lib.core.app.main.player;

import android.os.CountDownTimer;

/** The countdown before a list's next item: shows the seconds left, then plays the next item. */
public class ControlsTimer extends CountDownTimer {
    private final PlayerScreen screen;

    public ControlsTimer(PlayerScreen screen, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.screen = screen;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        screen.setCountdownText((millisUntilFinished + 999) / 1000 + "秒后播放下一个视频");
    }

    @Override
    public void onFinish() {
        screen.playNext();
    }
}
