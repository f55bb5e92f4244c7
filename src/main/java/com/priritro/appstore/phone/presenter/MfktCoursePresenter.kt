/*
 * Sends the id together with the fixed arguments "1", "100", "video" and "xxtbkt_mfkt".
 */
package com.priritro.appstore.phone.presenter

import android.content.Context
import app.network.RetrofitManager
import com.priritro.appstore.phone.base.BasePresenter
import com.priritro.appstore.phone.callback.BaseView
import com.priritro.appstore.phone.utils.SpUtils

/** MfktCourseActivity's presenter: the free-class course list of one id. */
class MfktCoursePresenter : BasePresenter<BaseView<Any>>() {

    fun loadCourses(id: String) {
        // The cookie is the stored sessionId, read with the view as Context. When the view is not
        // a Context, an empty cookie is sent.
        val cookie = (view as? Context)?.let { SpUtils.getParam(it, "sessionId", "").toString() } ?: ""
        load(RetrofitManager.getInstance().api.getMfktCourses(id, "1", "100", "video", "xxtbkt_mfkt", cookie))
    }
}
