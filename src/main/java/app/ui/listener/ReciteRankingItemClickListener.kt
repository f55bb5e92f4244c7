/*
 * Handles play and like taps in leaderboard ranking rows on the recite screen. Each branch sends
 * the session id, the row's recite_user_id and the cookie to the presenter. It does so only when
 * the session, cookie, row and presenter are all non-null. It then records the tapped position on
 * the ranking adapter either way. A play tap also calls playAudioOf with the position and 2.
 */
package app.ui.listener

import android.view.View
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.bean.ReciteRankingBean
import com.priritro.appstore.phone.ui.MasterpieceDetailsReciteActivity
import app.callback.ReciteItemChildClickListener

class ReciteRankingItemClickListener(private val activity: MasterpieceDetailsReciteActivity) : ReciteItemChildClickListener {
    override fun onItemChildClick(v: View, position: Int) {
        when(v.id){
            R.id.masterpiece_details_recite_leaderboard_ranking_iv_play_icon -> {
                val strJSESSIONID : String? = activity.strJSESSIONID
                val cookie : String? = activity.cookie
                if(strJSESSIONID != null && cookie != null) {
                    // reciteRankingBeanList must be loaded before taps arrive; a null list or an
                    // out-of-range position throws.
                    val dto: ReciteRankingBean.DataDTO? = activity.reciteRankingBeanList!![position]
                    if(dto != null){
                        if(activity.presenter != null){
                            activity.presenter?.playRecite(strJSESSIONID,dto.recite_user_id,cookie)
                        }
                    }
                }

                // Runs even when the request above was skipped, so the adapter marks the row
                // whether or not the server was told.
                activity.reciteRankingAdapter!!.playingPosition = position
                activity.playAudioOf(position,2)
            }
            R.id.masterpiece_details_recite_leaderboard_ranking_iv_great_icon -> {
                val strJSESSIONID : String? = activity.strJSESSIONID
                val cookie : String? = activity.cookie
                if(strJSESSIONID != null && cookie != null) {
                    val dto: ReciteRankingBean.DataDTO? = activity.reciteRankingBeanList!![position]
                    if(dto != null){
                        if(activity.presenter != null){
                            activity.presenter?.praiseRecite(strJSESSIONID,dto.recite_user_id,cookie)
                        }
                    }
                }

                activity.reciteRankingAdapter!!.greatPosition = position
            }
        }
    }
}
