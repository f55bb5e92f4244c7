/*
 * Dialog button handler for the main screen that ignores which button was pressed and always calls
 * the activity's session fetch with false.
 */
package app.ui.listener

import android.content.DialogInterface
import com.priritro.appstore.phone.ui.MainActivity

class MainDialogClickListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.callGetSession(false)
    }
}
