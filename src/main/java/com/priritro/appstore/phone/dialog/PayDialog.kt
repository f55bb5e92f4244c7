package com.priritro.appstore.phone.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.utils.SpUtils

/**
 * The user and privacy agreement asked again before the Xiaomi login and purchase: agreeing stores
 * is_agree; either answer closes the dialog and is handed to the callback (true: agreed).
 */
class PayDialog(context: Context) : Dialog(context) {

    interface PayDialogCallback {
        fun accept(result: Boolean)
    }

    private var callback: PayDialogCallback? = null

    fun setPayDialogCallback(callback: PayDialogCallback) {
        this.callback = callback
    }

    fun setCallback(callback: PayDialogCallback) = setPayDialogCallback(callback)

    fun setListener(callback: PayDialogCallback) = setPayDialogCallback(callback)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay)
        setCancelable(false)
        findViewById<Button>(R.id.pay_dialog_agree).setOnClickListener {
            SpUtils.setParam(context, "is_agree", true)
            dismiss()
            callback?.accept(true)
        }
        findViewById<Button>(R.id.pay_dialog_disagree).setOnClickListener {
            dismiss()
            callback?.accept(false)
        }
    }
}
