/*
 * Combined checks chain with &&, so they stop at the first refused field and show just one toast.
 * Phone comes first, then the code, then the password.
 */
package com.priritro.appstore.phone.utils

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

/**
 * Checks of the login and register input: each check toasts the reason and answers false when the
 * input is refused.
 */
object InputValidator {

    /**
     * A 1 followed by exactly ten digits; 10 or 12 digits, or a different first digit, is refused.
     */
    private val PHONE = Regex("^1\\d{10}$")
    /**
     * Exactly six digits.
     */
    private val VERIFY_CODE = Regex("^\\d{6}$")

    fun checkPhone(phone: String?, context: Context): Boolean {
        return when {
            TextUtils.isEmpty(phone) -> refuse(context, "请输入手机号")
            // The !! holds because isEmpty already caught null.
            !PHONE.matches(phone!!) -> refuse(context, "请输入正确的手机号")
            else -> true
        }
    }

    fun checkPassword(password: String?, context: Context): Boolean {
        return when {
            TextUtils.isEmpty(password) -> refuse(context, "请输入密码")
            // Length is counted in chars: 6 and 16 pass, 5 and 17 are refused.
            password!!.length < 6 || password.length > 16 -> refuse(context, "密码长度为6-16位")
            else -> true
        }
    }

    fun checkVerifyCode(verifyCode: String?, context: Context): Boolean {
        return when {
            TextUtils.isEmpty(verifyCode) -> refuse(context, "请输入验证码")
            !VERIFY_CODE.matches(verifyCode!!) -> refuse(context, "验证码为6位数字")
            else -> true
        }
    }

    fun checkLoginInput(phone: String?, password: String?, context: Context): Boolean =
        checkPhone(phone, context) && checkPassword(password, context)

    fun checkRegisterInput(phone: String?, verifyCode: String?, password: String?, context: Context): Boolean =
        checkPhone(phone, context) && checkVerifyCode(verifyCode, context) && checkPassword(password, context)

    /**
     * Always false, so a when branch can toast and refuse in one expression.
     */
    private fun refuse(context: Context, reason: String): Boolean {
        Toast.makeText(context, reason, Toast.LENGTH_SHORT).show()
        return false
    }
}
