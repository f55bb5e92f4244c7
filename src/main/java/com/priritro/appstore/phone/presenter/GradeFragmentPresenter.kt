package com.priritro.appstore.phone.presenter

import app.network.RetrofitManager
import com.priritro.appstore.phone.base.BasePresenter
import com.priritro.appstore.phone.callback.IView

/** The grade list: the app extension list of type 1. */
class GradeFragmentPresenter : BasePresenter<IView<Any>>() {

    fun loadData(channelType: String, apkType: String, type: String, cookie: String) =
        load(RetrofitManager.getInstance().api.getAppExtension(channelType, apkType, type, cookie))
}
