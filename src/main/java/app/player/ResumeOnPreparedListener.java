package app.player;

import android.media.MediaPlayer;

public class ResumeOnPreparedListener implements MediaPlayer.OnPreparedListener {
    private final VideoPlayer owner;

    public ResumeOnPreparedListener(VideoPlayer owner) {
        this.owner = owner;
    }

    /**
     * Starts, then jumps to the saved position when it is above zero; zero keeps the start.
     */
    public void onPrepared(MediaPlayer mp) {
        owner.mediaPlayer.start();
        if (VideoPlayer.getSavedPosition(owner) > 0) {
            owner.mediaPlayer.seekTo(VideoPlayer.getSavedPosition(owner));
        }
    }
}
