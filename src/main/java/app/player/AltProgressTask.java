/*
 * Timer task that posts an empty message to the owner's handler and counts the tick in status, but
 * only while the seek bar is not pressed, so a drag pauses both.
 */
package app.player;

import android.widget.SeekBar;

import java.util.TimerTask;

public class AltProgressTask extends TimerTask {
    private final VideoPlayer2 owner;
    private final SeekBar seekBar;

    public AltProgressTask(VideoPlayer2 owner, SeekBar seekBar) {
        this.owner = owner;
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        if (!seekBar.isPressed()) {
            owner.handler.sendEmptyMessage(0);
            owner.status++;
        }
    }
}
