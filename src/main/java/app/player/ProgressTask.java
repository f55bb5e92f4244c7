/*
 * Timer task that VideoPlayer fires every second. Unless the seek bar is pressed, it posts a
 * message to progressHandler, so the UI update runs on the handler's thread, and increments
 * elapsedTicks.
 */
package app.player;

import android.widget.SeekBar;

import java.util.TimerTask;

public class ProgressTask extends TimerTask {
    /**
     * 所属播放器的引用
     */
    private final VideoPlayer owner;
    private final SeekBar seekBar;

    public ProgressTask(VideoPlayer owner, SeekBar seekBar) {
        this.owner = owner;
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        if (!seekBar.isPressed()) {
            owner.progressHandler.sendEmptyMessage(0);
            owner.elapsedTicks++;
        }
    }
}
