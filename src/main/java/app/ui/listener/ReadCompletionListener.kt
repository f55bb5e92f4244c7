/*
 * When read-aloud playback ends, releases the activity's player, clears the reference and the
 * playing flag, and shows the play button drawable again.
 */
package app.ui.listener

import android.media.MediaPlayer
import android.widget.ImageView
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.ui.MasterpieceDetailsReadActivity

class ReadCompletionListener(private val activity: MasterpieceDetailsReadActivity) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer?) {
        // Uses the activity's field, not the callback argument; if the field is already null,
        // there is nothing left to release.
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer!!.reset()
            activity.mediaPlayer!!.release()
            activity.mediaPlayer = null
            activity.isPlay = false

            activity.loadImageInto(
                activity.findViewById<ImageView>(R.id.masterpiece_details_read_iv_play_btn),
                R.drawable.masterpiece_details_read_play_btn
            )
        }
    }

}
