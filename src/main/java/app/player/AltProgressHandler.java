/*
 * Refreshes the VideoPlayer2 progress display on each message while its player is playing. It
 * hides the loading layout, stores position and duration, writes both as text, and moves the seek
 * bar's primary and secondary progress. A message that arrives while the player is absent or
 * paused changes nothing. Any exception from the player or the views is swallowed, so one bad tick
 * never breaks the handler thread.
 */
package app.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class AltProgressHandler extends Handler {
    private final VideoPlayer2 owner;

    public AltProgressHandler(VideoPlayer2 owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (owner.mediaPlayer != null && owner.mediaPlayer.isPlaying()) {
                VideoPlayer2.getLoadingLayout(owner).setVisibility(View.GONE);

                VideoPlayer2.setPosition(owner, owner.mediaPlayer.getCurrentPosition());
                VideoPlayer2.setDuration(owner, owner.mediaPlayer.getDuration());

                VideoPlayer2.setPositionText(owner, TimeUtils.formatDuration(VideoPlayer2.getPosition(owner)));
                VideoPlayer2.setDurationText(owner, TimeUtils.formatDuration(VideoPlayer2.getDuration(owner)));

                VideoPlayer2.getCurrentTimeView(owner).setText(VideoPlayer2.getPositionText(owner));
                VideoPlayer2.getTotalTimeView(owner).setText(VideoPlayer2.getDurationText(owner));
                if (VideoPlayer2.getDuration(owner)>0){
                    // Scales milliseconds to the seek bar's range, using long math so max ×
                    // position cannot overflow int; e.g. max 1000 and position 30000 of 120000
                    // give 250.
                    long position = (long) VideoPlayer2.getSeekBar().getMax() * VideoPlayer2.getPosition(owner) / VideoPlayer2.getDuration(owner);
                    VideoPlayer2.setPos(owner, position);
                    VideoPlayer2.getSeekBar().setSecondaryProgress(VideoPlayer2.getBufferPercent(owner));
                    VideoPlayer2.getSeekBar().setProgress((int) VideoPlayer2.getPos(owner));
                }

                // Repeats the scaling without the positive-duration check, so a zero duration
                // raises ArithmeticException and the catch below absorbs it.
                int playTarget = (int) ((long) VideoPlayer2.getSeekBar().getMax() * owner.mediaPlayer.getCurrentPosition() / owner.mediaPlayer.getDuration());
                VideoPlayer2.setSeekPosition(owner, playTarget);

                if (VideoPlayer2.getSeekPosition(owner) <= VideoPlayer2.getBufferPercent(owner)) {
                    VideoPlayer2.getLoadingLayout(owner).setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
        }
    }

}
