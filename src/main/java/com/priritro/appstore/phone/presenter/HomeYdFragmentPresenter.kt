/*
 * Issues the reading home's three requests, each passed straight to the inherited load with the
 * caller's arguments. The view type is BaseView, so the screen can implement its renamed callbacks
 * instead of the IView ones.
 */
package com.priritro.appstore.phone.presenter

import app.network.RetrofitManager
import com.priritro.appstore.phone.base.BasePresenter
import com.priritro.appstore.phone.callback.BaseView

/** The reading home: subject tabs, the read config of a tab and the topic courses it names. */
class HomeYdFragmentPresenter : BasePresenter<BaseView<Any>>() {

    fun loadConfigList(categorykind: String, apkType: String, version: String, channelType: String, cookie: String) =
        load(RetrofitManager.getInstance().api.getConfigList(categorykind, apkType, version, channelType, cookie))

    fun loadReadConfig(entityId: String, apkType: String, version: String, deviceType: String, cookie: String) =
        load(RetrofitManager.getInstance().api.getReadConfig(entityId, apkType, version, deviceType, cookie))

    /**
     * All six arguments are sent in the order given, with cookie last.
     */
    fun loadTopicsCourse(id: String, pageNo: String, pageSize: String, listType: String, apkType: String, cookie: String) =
        load(RetrofitManager.getInstance().api.getCourseList(id, pageNo, pageSize, listType, apkType, cookie))
}
