/*
 * Click handler bound to one list row's position; any click on its view plays the sentence at that
 * position through the activity.
 */
package app.ui.listener

import android.view.View
import com.priritro.appstore.phone.ui.MasterpieceDetailsActivity

class MasterpieceClickListener(private val activity: MasterpieceDetailsActivity, private val itemPosition : Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        activity.playSentence(itemPosition)
    }
}
