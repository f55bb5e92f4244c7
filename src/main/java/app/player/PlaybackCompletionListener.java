/*
 * When playback completes, calls onPlayEnd on the owning VideoPlayer's finished listener and then
 * writes an error-level log line. A null listener throws before the log line.
 */
package app.player;

import android.media.MediaPlayer;
import android.util.Log;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final VideoPlayer owner;

    public PlaybackCompletionListener(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        VideoPlayer.getOnFinishedListener(owner).onPlayEnd();
        Log.e("TAG 播放完成mediaPlayer ，","mediaPlayermediaPlayermediaPlayermediaPlayer");
    }
}
