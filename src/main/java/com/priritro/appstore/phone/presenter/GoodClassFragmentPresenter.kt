/*
 * Requests the app extension list for a channel and apk type, and passes it to the inherited load.
 */
package com.priritro.appstore.phone.presenter

import app.network.RetrofitManager
import com.priritro.appstore.phone.base.BasePresenter
import com.priritro.appstore.phone.callback.IView

/** The good classes: the app extension list of type 2. */
class GoodClassFragmentPresenter : BasePresenter<IView<Any>>() {

    /**
     * The caller supplies type, so this sends the same request as GradeFragmentPresenter.
     */
    fun loadGoodClass(channelType: String, apkType: String, type: String, cookie: String) =
        load(RetrofitManager.getInstance().api.getAppExtension(channelType, apkType, type, cookie))
}
