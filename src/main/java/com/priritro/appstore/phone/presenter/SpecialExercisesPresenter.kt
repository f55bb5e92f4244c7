/*
 * Requests one page of exercises for a source id through the inherited load, the same request that
 * OriginalActivityPresenter sends.
 */
package com.priritro.appstore.phone.presenter

import app.network.RetrofitManager
import com.priritro.appstore.phone.base.BasePresenter
import com.priritro.appstore.phone.callback.IView

/** SpecialExercisesActivity's presenter: one page of a set of exercises. */
class SpecialExercisesPresenter : BasePresenter<IView<Any>>() {

    fun loadSpecialExercises(jsessionId: String, sourceId: String, pageNo: String, pageSize: String, cookie: String) {
        // sourceId takes the id slot of getSpecialExercises.
        load(RetrofitManager.getInstance().api.getSpecialExercises(jsessionId, sourceId, pageNo, pageSize, cookie))
    }
}
