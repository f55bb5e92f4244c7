/*
 * When the dialog's button is pressed, phoneLogout runs on the IO scheduler with the token, phone
 * and cookie given at construction. On success, MessageLogout(true) is posted from the main
 * thread. A failed request posts nothing.
 */
package com.priritro.appstore.phone.base

import android.annotation.SuppressLint
import android.content.DialogInterface
import app.network.RetrofitManager
import com.priritro.appstore.phone.bean.MessageLogout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/** The logout confirm of BaseMvpFragment.showDialog: logs the phone out, then posts MessageLogout. */
class ConfirmClickListener(
    private val fragment: BaseMvpFragment<*, *>,
    private val token: String,
    private val phone: String,
    private val cookie: String
) : DialogInterface.OnClickListener {

    /**
     * The Disposable is not stored, so the request runs to its end even after the dialog closes.
     */
    @SuppressLint("CheckResult")
    override fun onClick(dialog: DialogInterface?, which: Int) {
        RetrofitManager.getInstance().api.phoneLogout(token, phone, cookie)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ EventBus.getDefault().post(MessageLogout(true)) }, { })
    }
}
