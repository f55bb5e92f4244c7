package com.priritro.appstore.phone.utils

import android.content.Context

/** InputValidator under the name the login screen uses. */
object InputChecker {
    fun checkPhoneAndPassword(phone: String?, password: String?, context: Context): Boolean =
        InputValidator.checkLoginInput(phone, password, context)
}
