package com.priritro.appstore.phone.presenter

import app.network.RetrofitManager
import com.priritro.appstore.phone.base.BasePresenter
import com.priritro.appstore.phone.callback.IView

/**
 * The tbkt home's configs: the home menu (HomeTbActivity, a list of ConfigYdBean), and for a course
 * tab its categories (HomeTbConfigBean) and the items of those categories (HomeTbConfigListBean).
 */
class HomeTbPresenter : BasePresenter<IView<Any>>() {

    private val api get() = RetrofitManager.getInstance().api

    fun loadConfig(categorykind: String, apkType: String, phoneVersion: String, cookie: String) {
        load(api.getHomeMenuConfig(categorykind, apkType, phoneVersion, cookie))
    }

    fun loadConfig(categorykind: String, apkType: String, phoneVersion: String) {
        load(api.getTbConfig(categorykind, apkType, phoneVersion))
    }

    fun loadConfigList(categorykind: String, apkType: String, phoneVersion: String) {
        load(api.getTbConfigList(categorykind, apkType, phoneVersion))
    }
}
