// Stand-in for ijkplayer's sample IjkVideoView: android.widget.VideoView (the platform MediaPlayer)
// taking ijkplayer's listener interfaces. Network errors (I/O, timeout) arrive as ijkplayer's -10000.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends VideoView {
    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every listener here gets null in place of the player in this stub, unlike ijkplayer's
     * IjkVideoView, which passes its IMediaPlayer.
     */
    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener l) {
        setOnPreparedListener((MediaPlayer.OnPreparedListener) mp -> l.onPrepared(null));
    }

    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener l) {
        setOnCompletionListener((MediaPlayer.OnCompletionListener) mp -> l.onCompletion(null));
    }

    public void setOnErrorListener(final IMediaPlayer.OnErrorListener l) {
        setOnErrorListener((MediaPlayer.OnErrorListener) (mp, what, extra) -> l.onError(null,
                extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT ? -10000 : what, extra));
    }

    public void setOnInfoListener(final IMediaPlayer.OnInfoListener l) {
        setOnInfoListener((MediaPlayer.OnInfoListener) (mp, what, extra) -> l.onInfo(null, what, extra));
    }
}
