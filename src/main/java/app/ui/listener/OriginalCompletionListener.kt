/*
 * When original-text audio finishes, frees the activity's media player, clears the reference and
 * the playing flag, and resets the play button image.
 */
package app.ui.listener

import android.media.MediaPlayer
import android.widget.ImageView
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.ui.OriginalActivity

class OriginalCompletionListener(private val activity : OriginalActivity) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        // Checks the activity's field rather than the callback argument, so a repeat call after
        // release does nothing.
        if (activity.mediaPlayer!= null) {
            activity.mediaPlayer!!.reset()
            activity.mediaPlayer!!.release()
            activity.mediaPlayer = null
            activity.isPlay = false
            activity.setImageAccessor(
                activity.findViewById<ImageView>(R.id.original_iv_play_img),
                "https://cdn.example/upload/pics/ott_v2/gsc/img/original_play_btn.png"
            )
        }
    }
}
