/*
 * Routes the main screen's confirm dialog: confirm calls the activity's permission request, and
 * cancel finishes the activity.
 */
package app.ui.listener

import com.priritro.appstore.phone.ui.MainActivity
import com.priritro.appstore.phone.dialog.ConfirmDialog.ConfirmDialogListener

class MainDialogCallback(private val activity: MainActivity) : ConfirmDialogListener {
    override fun onConfirm() {
        activity.callRequestPermission()
    }

    override fun onCancel() {
        activity.finish()
        // Ends the whole process with status 1, not only this activity.
        System.exit(1)
    }
}
