/*
 * Routes each click on the ijk player's controls by view id and acts through IjkPlayerActivity's
 * static helpers and public methods. The play and replay icons toggle playback, and the fullscreen
 * button flips the orientation. The controller's start button resumes, and exit finishes with
 * result 10001. The again and back buttons reuse the countdown's replay and cancel steps. A click
 * on any other id does nothing.
 */
package lib.core.client.app.player;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Toast;

import com.priritro.app.player.R;
import com.priritro.appstore.phone.player.IjkPlayerActivity;

/** Every button of the ijk player screen. */
public class ControllerClickListener implements View.OnClickListener {
    private final IjkPlayerActivity activity;

    public ControllerClickListener(IjkPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.app_video_play || id == R.id.app_video_replay_icon) {
            IjkPlayerActivity.togglePlayPause(activity);
        } else if (id == R.id.app_video_fullscreen) {
            // Only landscape goes back to portrait. Any other orientation, including sensor-driven
            // or unspecified ones, switches to landscape, and the button is redrawn afterwards.
            activity.setRequestedOrientation(IjkPlayerActivity.screenOrientation(activity) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            IjkPlayerActivity.refreshFullScreenButton(activity);
        } else if (id == R.id.iv_play_controller_start) {
            IjkPlayerActivity.resumePlayback(activity);
        } else if (id == R.id.iv_play_controller_exit) {
            activity.setResult(10001);
            activity.finish();
        } else if (id == R.id.tv_play_activiti_visiby_config) {
            IjkPlayerActivity.getConfigLayout(activity).setVisibility(View.GONE);
            IjkPlayerActivity.setConfigVisible(activity, true);
            Toast.makeText(activity, "按\"确认键 \\OK键\"继续播放", Toast.LENGTH_LONG).show();
        } else if (id == R.id.tv_play_activiti_play) {
            // Shows the dialog the activity built; the tests pick 线路一 or 线路二 from it to switch
            // players.
            IjkPlayerActivity.getDialogBuilder(activity).show();
        } else if (id == R.id.ic_video_back) {
            IjkPlayerActivity.pausePlayback(activity);
        } else if (id == R.id.iv_play_controller_again) {
            activity.replayPrevious();
        } else if (id == R.id.iv_play_controller_back) {
            activity.cancelNext();
        }
    }
}
