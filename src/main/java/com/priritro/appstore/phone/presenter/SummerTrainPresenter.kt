/*
 * Sends the same two requests as SpecialPresenter, but the course request always uses fixed
 * paging.
 */
package com.priritro.appstore.phone.presenter

import app.network.RetrofitManager
import com.priritro.appstore.phone.base.BasePresenter
import com.priritro.appstore.phone.callback.IView

/** SummerTrainActivity's presenter: the grades of the summer topic, and a grade's courses. */
class SummerTrainPresenter : BasePresenter<IView<Any>>() {

    fun loadZtGroups(id: String?, apkType: String?, cookie: String?) {
        load(RetrofitManager.getInstance().api.getZtGroups(id, apkType, cookie))
    }

    fun loadCourseContents(id: String?, cookie: String?, listType: String, apkType: String?) {
        // Every call sends page "1" with size "100" in the pageNo and pageSize slots, so no paging
        // parameter is exposed.
        load(RetrofitManager.getInstance().api.getCourseContent(id, "1", "100", listType, apkType, cookie))
    }
}
