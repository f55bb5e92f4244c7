package app.player;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

/**
 * Runs each tick on the looper of the thread that built VideoPlayer, so views are touched there
 * and not on the timer thread.
 */
public class ProgressHandler extends Handler {
    /**
     * 所属播放器的引用
     */
    private final VideoPlayer owner;

    public ProgressHandler(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any exception inside is dropped, so a failed tick just leaves the views as they were
        // until the next one.
        try {
            if (owner.mediaPlayer != null && owner.mediaPlayer.isPlaying()) {
                // Check if the media player is prepared and currently playing
                VideoPlayer.getLoadingView(owner).setVisibility(View.GONE); // Hide the loading indicator

                // Get the current playback position and total duration of the media
                VideoPlayer.setPosition(owner, owner.mediaPlayer.getCurrentPosition());
                VideoPlayer.setDuration(owner, owner.mediaPlayer.getDuration());

                // Format the current playback position and duration into a human-readable format
                VideoPlayer.setPositionText(owner, TimeUtils.formatDuration(VideoPlayer.getPosition(owner)));
                VideoPlayer.setDurationText(owner, TimeUtils.formatDuration(VideoPlayer.getDuration(owner)));

                VideoPlayer.getCurrentTimeView(owner).setText(VideoPlayer.getPositionText(owner));
                VideoPlayer.getDurationView(owner).setText(VideoPlayer.getDurationText(owner));

                if (VideoPlayer.getDuration(owner)>0){
                    // Update the current playback position and playback progress of the video in the seek bar
                    Log.e("TAG video" ,"position :"+VideoPlayer.getPosition(owner)+"   duration :"+VideoPlayer.getDuration(owner)+"  seekbar:"+VideoPlayer.getSeekBar().getMax()+"    time :"+VideoPlayer.getNextSwitchTime(owner));
                    // Seek bar units, e.g. max 1000, position 30000 ms and duration 120000 ms give
                    // 250.
                    long targetPosition = (long) VideoPlayer.getSeekBar().getMax() * VideoPlayer.getPosition(owner) / VideoPlayer.getDuration(owner);
                    VideoPlayer.setSeekTarget(owner, targetPosition);
                    // Buffered percent runs 0 to 100, so it lines up with progress only when the
                    // bar's max is 100.
                    VideoPlayer.getSeekBar().setSecondaryProgress(VideoPlayer.getBufferedPercent(owner));
                    VideoPlayer.getSeekBar().setProgress((int) VideoPlayer.getSeekTarget(owner));
                    // Update to the currently playing video on the interface
                    if (VideoPlayer.isListLoaded(owner)) {
                        // Only once a list is set, since updateCurrentItem reads videoList.
                        VideoPlayer.updateCurrentItem(owner, (long) VideoPlayer.getPosition(owner));
                    }
                }

                // Same ratio as above, but read live from the player and outside the duration
                // check.
                int playTarget = (int) ((long) VideoPlayer.getSeekBar().getMax() * owner.mediaPlayer.getCurrentPosition() / owner.mediaPlayer.getDuration());
                VideoPlayer.setPlayProgress(owner, playTarget);

                // Check if the playback progress is less than or equal to the buffered percentage
                if (VideoPlayer.getPlayProgress(owner) <= VideoPlayer.getBufferedPercent(owner)) {
                    // Video has been downloaded and playback has progressed, so hide the loading progress bar
                    VideoPlayer.getLoadingView(owner).setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
        }
    }
}
