package com.priritro.appstore.phone.utils

import android.content.Context
import com.google.gson.Gson
import com.priritro.appstore.phone.bean.SkinEntity

/**
 * The stored skin of the app (prefs "skin_id" and its entity as JSON under "skin_entity") and
 * whether the user's term counts as held for the skin's icons ("is_expire" as the user screen
 * writes it).
 */
class SkinUtils private constructor(private val context: Context) {

    fun getSkinId(): String = SpUtils.getParam(context, "skin_id", "") as String

    fun getSkinEntity(id: String?): SkinEntity? {
        val json = SpUtils.getParam(context, "skin_entity", "") as String
        if (json.isEmpty()) return null
        val entity = Gson().fromJson(json, SkinEntity::class.java)
        return if (entity?.id == id) entity else null
    }

    fun checkAuthority(apkType: String?): Boolean = isAuth(apkType)

    fun isAuth(apkType: String?): Boolean = SpUtils.getParam(context, "is_expire", false) as Boolean

    companion object {
        @JvmStatic
        fun getInstance(context: Context): SkinUtils = SkinUtils(context.applicationContext)
    }
}
