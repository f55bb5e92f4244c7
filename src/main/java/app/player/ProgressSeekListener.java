/*
 * Lets a seek-bar drag move the owner's VideoPlayer. Each user change converts the bar progress to
 * milliseconds, stores it as the saved position, shows it as the current time and seeks the
 * player. Each change also flags the owner to rescan its play list index. The loading view shows
 * while a playing video is dragged and hides when the touch ends.
 */
package app.player;

import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * 所属播放器的引用
     */
    private final VideoPlayer owner;

    public ProgressSeekListener(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // Progress set by code, such as the progress handler's setProgress, arrives with fromUser
        // false and is ignored, so the per-second updates never cause a seek.
        if (owner.mediaPlayer != null && fromUser) {
            // 根据进度条的进度改变当前播放位置
            if (owner.mediaPlayer.isPlaying()) {
                // 正在播放
                VideoPlayer.getLoadingView(owner).setVisibility(View.VISIBLE); // 显示loading框
            } else {
                // 停止播放
                VideoPlayer.getLoadingView(owner).setVisibility(View.GONE);// 隐藏loading框
            }
            VideoPlayer.setNeedsIndexScan(owner, true);
            Log.e("TAG 拖动中","onProgressChangedonProgressChangedonProgressChanged");
            // Inverse of the handler's scaling, done in long: progress 250 of max 1000 on a 120000
            // ms video gives 30000.
            VideoPlayer.setSavedPosition(owner, (int) ((long) progress * owner.mediaPlayer.getDuration() / seekbar.getMax()));
            // Update the current time view to show the new playback position
            VideoPlayer.getCurrentTimeView(owner).setText(TimeUtils.formatDuration(VideoPlayer.getSavedPosition(owner)));
            // Seek to the new playback position in the MediaPlayer
            owner.mediaPlayer.seekTo(VideoPlayer.getSavedPosition(owner));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        // 如果当前正在播放视频，则显示loading框
        if (owner.mediaPlayer.isPlaying()) {
            VideoPlayer.getLoadingView(owner).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        // 隐藏loading框
        VideoPlayer.getLoadingView(owner).setVisibility(View.GONE);
    }
}
