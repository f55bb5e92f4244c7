/*
 * Handles play and like taps in the user rows of the recite leaderboard. It matches the ranking
 * listener but passes each row's id instead of recite_user_id and uses the user adapter. A
 * presenter request is made only when the session id, cookie, row and presenter are all non-null.
 * The adapter position is updated afterwards either way.
 */
package app.ui.listener

import android.view.View
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.bean.ReciteUserBean
import com.priritro.appstore.phone.ui.MasterpieceDetailsReciteActivity
import app.callback.ReciteItemChildClickListener

class ReciteUserItemClickListener(private val activity: MasterpieceDetailsReciteActivity) : ReciteItemChildClickListener {
    override fun onItemChildClick(v: View, position: Int) {
        when(v.id){
            R.id.masterpiece_details_recite_leaderboard_user_iv_play_icon -> {
                val strJSESSIONID : String? = activity.strJSESSIONID
                val cookie : String? = activity.cookie
                if(strJSESSIONID != null && cookie != null) {
                    // A null reciteUserBeanList or an out-of-range position throws here.
                    val dto: ReciteUserBean.DataDTO? = activity.reciteUserBeanList!![position]
                    if(dto != null){
                        if(activity.presenter != null){
                            activity.presenter?.playRecite(strJSESSIONID,dto.id,cookie)
                        }
                    }
                }

                activity.reciteUserAdapter!!.playingPosition = position
                // Passes 1 here, whereas the ranking listener passes 2 to the same call.
                activity.playAudioOf(position,1)
            }
            R.id.masterpiece_details_recite_leaderboard_user_iv_great_icon -> {
                val strJSESSIONID : String? = activity.strJSESSIONID
                val cookie : String? = activity.cookie
                if(strJSESSIONID != null && cookie != null) {
                    val dto: ReciteUserBean.DataDTO? = activity.reciteUserBeanList!![position]
                    if(dto != null){
                        if(activity.presenter != null){
                            activity.presenter?.praiseRecite(strJSESSIONID,dto.id,cookie)
                        }
                    }
                }

                // Set even when no praise request was sent.
                activity.reciteUserAdapter!!.greatPosition = position
            }
        }
    }
}
