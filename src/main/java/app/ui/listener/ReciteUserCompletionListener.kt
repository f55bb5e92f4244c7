/*
 * When user-recording audio ends, releases and clears the recite screen's shared media player,
 * clears the user playing flag and marks the user adapter playable again.
 */
package app.ui.listener

import android.media.MediaPlayer
import com.priritro.appstore.phone.ui.MasterpieceDetailsReciteActivity

class ReciteUserCompletionListener(private val activity: MasterpieceDetailsReciteActivity) :
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer?) {
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer!!.reset()
            activity.mediaPlayer!!.release()
            activity.mediaPlayer = null
            activity.isPlayUser = false
            activity.reciteUserAdapter!!.isPlayable = true
        }
    }
}
