package com.priritro.appstore.phone.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.priritro.appstore.phone.R

/**
 * The privacy consent: the message with confirm and cancel. Either button closes it and tells the
 * callback; back and outside touches do not close it.
 */
class ConfirmDialog(context: Context) : Dialog(context) {

    interface ConfirmDialogListener {
        fun onConfirm()
        fun onCancel()
    }

    private var callback: ConfirmDialogListener? = null

    init {
        setContentView(R.layout.dialog_confirm)
        setCancelable(false)
        findViewById<View>(R.id.confirm_dialog_confirm).setOnClickListener {
            dismiss()
            callback?.onConfirm()
        }
        findViewById<View>(R.id.confirm_dialog_cancel).setOnClickListener {
            dismiss()
            callback?.onCancel()
        }
    }

    fun setCallback(callback: ConfirmDialogListener) {
        this.callback = callback
    }
}
