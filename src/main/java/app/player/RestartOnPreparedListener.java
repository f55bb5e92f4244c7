/*
 * After preparation, seeks the owner's player to zero and starts it; switchVideo installs it so a
 * switched video plays from the start.
 */
package app.player;

import android.media.MediaPlayer;

public class RestartOnPreparedListener implements MediaPlayer.OnPreparedListener {
    private final VideoPlayer owner;

    public RestartOnPreparedListener(VideoPlayer owner) {
        this.owner = owner;
    }
    public void onPrepared(MediaPlayer mp) {
        owner.mediaPlayer.seekTo(0);
        owner.mediaPlayer.start();
    }
}
