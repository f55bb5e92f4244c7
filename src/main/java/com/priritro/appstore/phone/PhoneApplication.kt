package com.priritro.appstore.phone

import android.app.Application
import app.config.Constants
import com.priritro.appstore.phone.utils.AppOpenManager
import com.priritro.appstore.phone.utils.SpUtils

/**
 * The app's Application: points the network at the base_url setting and, at first start, writes
 * the flavour settings (apk_type and apk_type_all, channel_type, categorykind) from res/values into the settings,
 * where the screens read them.
 */
class PhoneApplication : Application() {

    /** Shows an app-open ad each time the app comes to the foreground. */
    lateinit var appOpenManager: AppOpenManager

    override fun onCreate() {
        super.onCreate()
        Constants.keys.setBaseUrl(getString(R.string.base_url))
        if (!(SpUtils.getParam(this, "flavour_written", false) as Boolean)) {
            SpUtils.setParam(this, "apk_type", getString(R.string.apk_type))
            SpUtils.setParam(this, "apk_type_all", getString(R.string.apk_type))
            SpUtils.setParam(this, "channel_type", getString(R.string.channel_type))
            SpUtils.setParam(this, "categorykind", getString(R.string.categorykind))
            SpUtils.setParam(this, "flavour_written", true)
        }
        appOpenManager = AppOpenManager(this)
    }
}
