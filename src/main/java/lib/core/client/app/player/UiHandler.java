/*
 * Runs the ijk player's timed UI work on the looper it is given, choosing the step by message
 * code. Every message is dropped once the activity has no video view.
 */
package lib.core.client.app.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.priritro.app.player.R;
import com.priritro.appstore.phone.player.IjkPlayerActivity;

/** The ijk player's messages: progress ticks, fading the controls, a pending seek, hiding the centre boxes. */
public class UiHandler extends Handler {
    private final IjkPlayerActivity activity;

    public UiHandler(IjkPlayerActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (IjkPlayerActivity.getVideoView(activity) == null) {
            return;
        }
        switch (msg.what) {
            case IjkPlayerActivity.MESSAGE_SHOW_PROGRESS:
                int position = IjkPlayerActivity.getCurrentProgress(activity);
                // Progress ticks reschedule themselves only while the controls are showing and no
                // drag is in progress, so they stop by themselves when either of those changes.
                if (!IjkPlayerActivity.isDragging(activity) && IjkPlayerActivity.isShowing(activity)) {
                    // The delay lands on the next whole second of playback: at 4,300 ms it is 1000
                    // − 300 = 700 ms.
                    sendMessageDelayed(obtainMessage(IjkPlayerActivity.MESSAGE_SHOW_PROGRESS), 1000 - (position % 1000));
                    IjkPlayerActivity.refreshPlayButton(activity);
                }
                break;
            case IjkPlayerActivity.MESSAGE_FADE_OUT:
                activity.hide(false);
                break;
            case IjkPlayerActivity.MESSAGE_SEEK_NEW_POSITION:
                // Live streams are never seeked. A value of -1 means no seek is pending, and
                // resetting it afterwards makes each pending seek run only once.
                if (!IjkPlayerActivity.isLive(activity) && IjkPlayerActivity.getNewPosition(activity) >= 0) {
                    IjkPlayerActivity.getVideoView(activity).seekTo(IjkPlayerActivity.getNewPosition(activity));
                    IjkPlayerActivity.setNewPosition(activity, -1);
                }
                break;
            case IjkPlayerActivity.MESSAGE_HIDE_CENTER_BOX:
                IjkPlayerActivity.getViewQuery(activity).id(R.id.app_video_volume_box).gone();
                IjkPlayerActivity.getViewQuery(activity).id(R.id.app_video_brightness_box).gone();
                IjkPlayerActivity.getViewQuery(activity).id(R.id.app_video_fastForward_box).gone();
                break;
        }
    }
}
