/*
 * Click handler tied to a fixed position that tells the activity to select the tab at that
 * position.
 */
package app.ui.listener

import android.view.View
import com.priritro.appstore.phone.ui.OriginalActivity

class OriginalClickListener(private val activity: OriginalActivity, private val itemPosition : Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.selectTabAccessor(itemPosition)
    }
}
