/*
 * Maps the ijk player's seek-bar progress onto the video's duration. During a drag the time label
 * follows the thumb, and the video seeks at once only when instant seeking is on; otherwise the
 * single seek happens on release. Touch start keeps the controls up and halts the progress ticks,
 * so UiHandler does not move the bar under the finger. Release restores the default timeout and
 * restarts the ticks after a second.
 */
package lib.core.client.app.player;

import android.widget.SeekBar;

import com.priritro.app.player.R;
import com.priritro.appstore.phone.player.IjkPlayerActivity;

/** Dragging the ijk player's seek bar: shows the target time and seeks on release. */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final IjkPlayerActivity activity;

    public SeekBarListener(IjkPlayerActivity activity) {
        this.activity = activity;
    }

    private int target(SeekBar seekBar, int progress) {
        // The arithmetic is done in long: a 7-hour duration of 25,200,000 ms times progress 90
        // passes int range. Divided by a max of 100, it gives 22,680,000 ms.
        return (int) ((long) IjkPlayerActivity.getVideoView(activity).getDuration() * progress / seekBar.getMax());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Updates made by code, such as the progress ticks, are not treated as seeks.
        if (!fromUser) {
            return;
        }
        int position = target(seekBar, progress);
        IjkPlayerActivity.getViewQuery(activity).id(R.id.app_video_currentTime).text(IjkPlayerActivity.formatTime(activity, position));
        if (IjkPlayerActivity.isInstantSeeking(activity)) {
            IjkPlayerActivity.getVideoView(activity).seekTo(position);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        IjkPlayerActivity.setDragging(activity, true);
        activity.show(3600000);
        IjkPlayerActivity.getHandler(activity).removeMessages(IjkPlayerActivity.MESSAGE_SHOW_PROGRESS);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!IjkPlayerActivity.isInstantSeeking(activity)) {
            IjkPlayerActivity.getVideoView(activity).seekTo(target(seekBar, seekBar.getProgress()));
        }
        activity.show(IjkPlayerActivity.getDefaultTimeout(activity));
        IjkPlayerActivity.getHandler(activity).removeMessages(IjkPlayerActivity.MESSAGE_SHOW_PROGRESS);
        IjkPlayerActivity.setDragging(activity, false);
        IjkPlayerActivity.getHandler(activity).sendEmptyMessageDelayed(IjkPlayerActivity.MESSAGE_SHOW_PROGRESS, 1000);
    }
}
