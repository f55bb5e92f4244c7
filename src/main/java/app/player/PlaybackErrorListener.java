/*
 * On a player error, releases the owner's MediaPlayer and clears the field so later null checks
 * see no player. Returning false lets the completion listener run.
 */
package app.player;

import android.media.MediaPlayer;

public class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    private final VideoPlayer owner;

    public PlaybackErrorListener(VideoPlayer owner) {
        this.owner = owner;
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        owner.mediaPlayer.release();
        owner.mediaPlayer = null;
        return false;
    }
}
