/*
 * Starts the owner's player once it is prepared, then seeks to the stored current position if it
 * is above zero, so a reload resumes there; zero keeps the start.
 */
package app.player;

import android.media.MediaPlayer;

public class AltResumeOnPreparedListener implements MediaPlayer.OnPreparedListener {
    private final VideoPlayer2 owner;

    public AltResumeOnPreparedListener(VideoPlayer2 owner) {
        this.owner = owner;
    }

    public void onPrepared(MediaPlayer mp) {
        owner.mediaPlayer.start();
        if (VideoPlayer2.getCurrentPosition(owner) > 0) {
            owner.mediaPlayer.seekTo(VideoPlayer2.getCurrentPosition(owner));
        }
    }
}
