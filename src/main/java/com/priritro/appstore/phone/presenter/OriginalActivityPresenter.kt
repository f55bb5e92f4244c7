/*
 * Passes the session id, id, page number, page size and cookie to getSpecialExercises, the same
 * request that SpecialExercisesPresenter sends.
 */
package com.priritro.appstore.phone.presenter

import app.network.RetrofitManager
import com.priritro.appstore.phone.base.BasePresenter
import com.priritro.appstore.phone.callback.BaseView

/** SubjectActivity's presenter: one page of a set of exercises. */
class OriginalActivityPresenter : BasePresenter<BaseView<Any>>() {

    /**
     * The paging values are strings and are sent as given.
     */
    fun getSpecialExercises(jsessionId: String, id: String, pageNo: String, pageSize: String, cookie: String) {
        load(RetrofitManager.getInstance().api.getSpecialExercises(jsessionId, id, pageNo, pageSize, cookie))
    }
}
