package com.priritro.appstore.phone.utils

import android.content.Context

/** SpUtils under the name that is also read as PreferenceUtil[context, key, default]. */
object PreferenceUtil {
    @JvmStatic
    operator fun get(context: Context?, key: String, defaultValue: Any): Any = SpUtils.getParam(context, key, defaultValue)

    @JvmStatic
    fun getParam(context: Context?, key: String, defaultValue: Any): Any = SpUtils.getParam(context, key, defaultValue)

    @JvmStatic
    fun getValue(context: Context?, key: String, defaultValue: Any): Any = SpUtils.getParam(context, key, defaultValue)

    @JvmStatic
    fun put(context: Context?, key: String, value: Any) = SpUtils.setParam(context, key, value)

    @JvmStatic
    fun setParam(context: Context?, key: String, value: Any) = SpUtils.setParam(context, key, value)
}
