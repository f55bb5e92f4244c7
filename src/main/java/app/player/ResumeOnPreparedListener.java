package app.player;

import android.media.MediaPlayer;
import android.view.View;

public class ResumeOnPreparedListener implements MediaPlayer.OnPreparedListener {
    private final VideoPlayer owner;

    public ResumeOnPreparedListener(VideoPlayer owner) {
        this.owner = owner;
    }

    /**
     * Hides the loading view, starts, then jumps to the saved position when it is above zero;
     * zero keeps the start.
     */
    public void onPrepared(MediaPlayer mp) {
        VideoPlayer.getLoadingView(owner).setVisibility(View.GONE);
        owner.mediaPlayer.start();
        if (VideoPlayer.getSavedPosition(owner) > 0) {
            owner.mediaPlayer.seekTo(VideoPlayer.getSavedPosition(owner));
        }
    }
}
