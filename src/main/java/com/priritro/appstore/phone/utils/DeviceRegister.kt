/*
 * Requests a new server session for the device and spreads the outcome. register, registerDevice
 * and openApp all lead into requestSession, and unregister clears the stored ids. A "0000" answer
 * with a session id is stored in preferences. Then, on success or failure, a MessageEndTime event
 * carries the expire flag and whatever ids are stored by then.
 */
package com.priritro.appstore.phone.utils

import android.annotation.SuppressLint
import android.content.Context
import app.network.RetrofitManager
import com.priritro.appstore.phone.bean.AuthBean
import com.priritro.appstore.phone.bean.MessageEndTime
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * The one session request of the app (server auth): stores the new JSESSIONID, sessionId and uCode
 * and posts MessageEndTime, also when the request fails, with the session then stored.
 */
class DeviceRegister private constructor(context: Context) {

    /**
     * The static instance holds the application context, not an activity.
     */
    private val context: Context = context.applicationContext

    @SuppressLint("CheckResult")
    @JvmOverloads
    fun requestSession(uniqueStr: String, channelType: String, apkType: String, deviceName: String,
                       onAuth: ((AuthBean) -> Unit)? = null) {
        // The request runs on the io scheduler and the answer is delivered on the main thread, so
        // onAnswer and onAuth run there; the error branch posts with isExpire true and skips
        // onAuth.
        RetrofitManager.getInstance().api.getAuth(uniqueStr, channelType, apkType, deviceName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onAnswer(it); onAuth?.invoke(it) }, { post(true) })
    }

    fun register(uniqueStr: String, channelType: String, apkType: String, deviceName: String) =
        requestSession(uniqueStr, channelType, apkType, deviceName)

    fun registerDevice(uniqueStr: String, channelType: String, apkType: String, deviceName: String) =
        requestSession(uniqueStr, channelType, apkType, deviceName)

    /** A new session for this device with the stored flavour, as at each start of the app. */
    fun openApp(context: Context) {
        // The unique id is taken in its form without the phone-state permission; the "" defaults
        // make getParam return String, so the casts hold.
        requestSession(ToolUtils.createUniqueID(context, false), SpUtils.getParam(context, "channel_type", "") as String,
            SpUtils.getParam(context, "apk_type", "") as String, SystemUtils.isPadOrPhone(context))
    }

    /** Forgets the stored session. */
    fun unregister() {
        SpUtils.setParam(context, "JSESSIONID", "")
        SpUtils.setParam(context, "sessionId", "")
    }

    private fun onAnswer(auth: AuthBean) {
        // A refused answer stores nothing but still posts, carrying the previously stored session.
        if (auth.result == "0000" && auth.sessionId != null) {
            SpUtils.setParam(context, "sessionId", auth.sessionId)
            // The cookie form, e.g. sessionId "abc" is stored as "JSESSIONID=abc".
            SpUtils.setParam(context, "JSESSIONID", "JSESSIONID=" + auth.sessionId)
            SpUtils.setParam(context, "uCode", auth.uCode ?: "")
        }
        // Posted after storing, so the event reads the new ids.
        post(auth.isExpire)
    }

    private fun post(isExpire: Boolean) {
        // The event values are read back from the preferences, not from the answer.
        EventBus.getDefault().post(MessageEndTime(isExpire, SpUtils.getParam(context, "JSESSIONID", "") as String,
            SpUtils.getParam(context, "sessionId", "") as String))
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: DeviceRegister? = null

        @JvmStatic
        fun getInstance(context: Context): DeviceRegister {
            // A call with a different application context replaces the instance; within one app
            // the same instance is returned each time.
            return instance?.takeIf { it.context === context.applicationContext }
                ?: DeviceRegister(context).also { instance = it }
        }
    }
}
