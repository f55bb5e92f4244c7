package com.priritro.appstore.phone.presenter

import app.network.RetrofitManager
import com.priritro.appstore.phone.base.BasePresenter
import com.priritro.appstore.phone.callback.BaseView

/** A config list under result: the teachers of a category, or the topics of a group. */
class TeacherSelectionPresenter : BasePresenter<BaseView<Any>>() {

    fun getTeacherSelectionList(categorykind: String?, apkType: String?, phoneVersion: String?, channelType: String?, cookie: String?) =
            load(RetrofitManager.getInstance().api.getConfigResult(categorykind, apkType, channelType, phoneVersion, cookie))
}
