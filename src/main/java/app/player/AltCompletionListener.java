/*
 * Forwards the end of MediaPlayer playback to the owning VideoPlayer2's callback, so its onPlayEnd
 * runs when the video finishes.
 */
package app.player;

import android.media.MediaPlayer;

public class AltCompletionListener implements MediaPlayer.OnCompletionListener {
    private final VideoPlayer2 owner;

    public AltCompletionListener(VideoPlayer2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        VideoPlayer2.getCallback(owner).onPlayEnd();
    }
}
