package com.priritro.appstore.phone.presenter

import app.network.RetrofitManager
import com.priritro.appstore.phone.base.BasePresenter
import com.priritro.appstore.phone.callback.IView

/**
 * Login, register, password reset, the captcha image and the SMS code of the login screens; each
 * answer (LoginAndRegisterBean, RegisterCaptchaBean, VerifyBean) goes to the view as it comes.
 */
class LoginAndRegisterPresenter : BasePresenter<IView<*>>() {

    private val api get() = RetrofitManager.getInstance().api

    fun login(jsessionId: String, uniqueStr: String, uCode: String, phone: String, password: String,
              apkType: String, channelType: String, deviceName: String, cookie: String) {
        load(api.login(jsessionId, uniqueStr, uCode, phone, password, apkType, channelType, deviceName, cookie))
    }

    fun register(jsessionId: String, uniqueStr: String, uCode: String, phone: String, verifyCode: String,
                 password: String, apkType: String, channelType: String, cookie: String) {
        load(api.register(jsessionId, uniqueStr, uCode, phone, verifyCode, password, apkType, channelType, cookie))
    }

    fun retrievePassword(jsessionId: String, uniqueStr: String, uCode: String, phone: String, verifyCode: String,
                         password: String, apkType: String, channelType: String, cookie: String) {
        load(api.findPassword(jsessionId, uniqueStr, uCode, phone, verifyCode, password, apkType, channelType, cookie))
    }

    fun getCaptcha(jsessionId: String, cookie: String) {
        load(api.checkCode(jsessionId, cookie))
    }

    /** operateType "0" register, "1" password reset; captcha is the code read from the image. */
    fun sendVerifyCode(jsessionId: String, uCode: String, operateType: String, phone: String, captcha: String, cookie: String) {
        load(api.verify(jsessionId, uCode, operateType, phone, captcha, cookie))
    }
}
