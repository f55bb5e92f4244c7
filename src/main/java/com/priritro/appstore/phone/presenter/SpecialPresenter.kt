/*
 * Requests a topic's groups and a page of course content, each through the inherited load.
 */
package com.priritro.appstore.phone.presenter

import app.network.RetrofitManager
import com.priritro.appstore.phone.base.BasePresenter
import com.priritro.appstore.phone.callback.IView

/** SpecialActivity's presenter: the topic's groups, and the courses of a topic or group. */
class SpecialPresenter : BasePresenter<IView<Any>>() {

    fun loadZtGroup(id: String?, apkType: String?, cookie: String?) {
        load(RetrofitManager.getInstance().api.getZtGroups(id, apkType, cookie))
    }

    /**
     * The parameter order here, with cookie before pageSize, differs from the api call, which gets
     * pageSize, listType, apkType and then cookie last.
     */
    fun loadCourseContent(id: String?, pageNo: String, cookie: String?, pageSize: String, listType: String, apkType: String?) {
        load(RetrofitManager.getInstance().api.getCourseContent(id, pageNo, pageSize, listType, apkType, cookie))
    }
}
