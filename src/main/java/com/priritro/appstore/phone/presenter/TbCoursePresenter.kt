package com.priritro.appstore.phone.presenter

import android.content.Context
import app.network.RetrofitManager
import com.google.gson.Gson
import com.priritro.appstore.phone.base.BasePresenter
import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.utils.DeviceRegister

/**
 * The course screen's requests: menus, title groups, lessons, essay categories and essays, the
 * books of a tfzx title, and the session check whose answer goes to the [Callback] as JSON.
 */
class TbCoursePresenter : BasePresenter<IView<Any>>() {

    /** Receives the session answer as JSON. */
    interface Callback {
        fun onAuthority(json: String?)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    private val api get() = RetrofitManager.getInstance().api

    fun requestCourseGroup(id: String?, apkType: String?, cookie: String?) = load(api.getCourseGroup(id, apkType, cookie))

    fun requestMenuCourseGroup(id: String?, apkType: String?, cookie: String?) = load(api.getMenuCourseGroup(id, apkType, cookie))

    fun requestCourseVideo(id: String?, pageNo: String?, cookie: String?, pageSize: String?, listType: String?, apkType: String?) =
            load(api.getCourseContent(id, pageNo, pageSize, listType, apkType, cookie))

    fun requestEssayKinds(id: String?, apkType: String?, cookie: String?) = load(api.getEssayKinds(id, apkType, cookie))

    fun requestEssayList(id: String?, apkType: String?, cookie: String?) = load(api.getEssayList(id, apkType, cookie))

    fun requestTfzxBooks(categorykind: String?, apkType: String?, channelType: String?, cookie: String?) =
            load(api.getConfigBooks(categorykind, apkType, "160", channelType, cookie))

    /** The one session request; its answer is stored as every session is, then handed on. */
    fun requestAuthority(uniqueStr: String?, channelType: String?, apkType: String?, deviceName: String?) {
        val context = view as? Context ?: return
        DeviceRegister.getInstance(context).requestSession(uniqueStr ?: "", channelType ?: "", apkType ?: "", deviceName ?: "") {
            callback?.onAuthority(Gson().toJson(it))
        }
    }
}
