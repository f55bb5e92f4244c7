package com.priritro.appstore.phone.presenter

import app.network.RetrofitManager
import com.priritro.appstore.phone.base.BasePresenter
import com.priritro.appstore.phone.callback.IView

/** A masterpiece: its sentences, and the masterpiece list of its type that holds its details. */
class FamousBookDetailsPresenter : BasePresenter<IView<Any>>() {

    fun getFamousBookDetails(id: String, apkType: String, cookie: String) =
        load(RetrofitManager.getInstance().api.getSentenceList(id))

    fun getFamousBookList(type: Int, grade: String, cookie: String) =
        load(RetrofitManager.getInstance().api.getMasterpieces(type))
}
