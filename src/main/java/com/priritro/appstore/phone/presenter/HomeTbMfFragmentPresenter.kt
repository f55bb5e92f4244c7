/*
 * Loads a module's subject grid and its latest courses, handing each request to the inherited
 * load.
 */
package com.priritro.appstore.phone.presenter

import app.network.RetrofitManager
import com.priritro.appstore.phone.base.BasePresenter
import com.priritro.appstore.phone.callback.IView

/** The full-marks class home: the subject grids ("tj" the recommended one) and the latest courses. */
class HomeTbMfFragmentPresenter : BasePresenter<IView<Any>>() {

    fun loadTbData(categoryType: String, gradeLevel: String, moduleName: String) {
        val api = RetrofitManager.getInstance().api
        // Category "tj" goes to getMfktTj and every other category goes to getMfktTb, both with
        // module, category and grade in that order. For example, "tj" never reaches getMfktTb.
        if (categoryType == "tj") {
            load(api.getMfktTj(moduleName, categoryType, gradeLevel))
        } else {
            load(api.getMfktTb(moduleName, categoryType, gradeLevel))
        }
    }

    fun loadZxData(categoryType: String, gradeLevel: String, moduleName: String) =
        load(RetrofitManager.getInstance().api.getMfktZx(moduleName, categoryType, gradeLevel))
}
