/*
 * Once preparation ends, seeks the owner's player to zero and starts it, so a newly loaded video
 * plays from its beginning.
 */
package app.player;

import android.media.MediaPlayer;

public class AltRestartOnPreparedListener implements MediaPlayer.OnPreparedListener {
    private final VideoPlayer2 owner;

    public AltRestartOnPreparedListener(VideoPlayer2 owner) {
        this.owner = owner;
    }
    public void onPrepared(MediaPlayer mp) {
        owner.mediaPlayer.seekTo(0);
        owner.mediaPlayer.start();
    }
}
