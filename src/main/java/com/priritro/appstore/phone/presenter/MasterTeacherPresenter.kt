/*
 * Fetches config results by kind on the io scheduler and delivers them on the main thread. Each
 * result is tagged with the categorykind it was asked for, so one callback can serve several
 * kinds. Subscriptions stay in one CompositeDisposable until detachView.
 */
package com.priritro.appstore.phone.presenter

import android.content.Context
import app.network.RetrofitManager
import com.priritro.appstore.phone.bean.UserQrBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The teacher tab's configs: each answer goes to the callback with the kind it was asked for. */
class MasterTeacherPresenter(context: Context?, private var callback: onConfigType?) {

    interface onConfigType {
        fun onConfigType(categorykind: String?, userQrBean: UserQrBean?)
    }

    private val disposables = CompositeDisposable()

    /**
     * The error handler is empty, so the callback hears only of successes.
     */
    fun getConfig(categorykind: String, apkType: String?, channelType: String?, phoneVersion: String, cookie: String?) {
        disposables.add(RetrofitManager.getInstance().api
            .getConfigResult(categorykind, apkType, channelType, phoneVersion, cookie)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback?.onConfigType(categorykind, it) }, { }))
    }

    fun detachView() {
        // Nulling the callback and clearing the subscriptions together stop results from reaching
        // a view that is gone.
        callback = null
        disposables.clear()
    }
}
