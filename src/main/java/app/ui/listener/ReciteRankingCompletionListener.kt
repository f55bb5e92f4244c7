/*
 * When leaderboard ranking audio ends, releases and clears the recite screen's shared media
 * player, clears the ranking playing flag and lets the ranking adapter play again.
 */
package app.ui.listener

import android.media.MediaPlayer
import com.priritro.appstore.phone.ui.MasterpieceDetailsReciteActivity

class ReciteRankingCompletionListener(private val activity: MasterpieceDetailsReciteActivity) :
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer?) {
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer!!.reset()
            activity.mediaPlayer!!.release()
            activity.mediaPlayer = null
            activity.isPlayRanking = false
            activity.reciteRankingAdapter!!.isPlayable = true
        }
    }
}
