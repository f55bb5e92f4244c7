package com.priritro.appstore.phone.presenter

import app.network.RetrofitManager
import com.priritro.appstore.phone.base.BasePresenter
import com.priritro.appstore.phone.bean.PaymentPolymerizeBean
import com.priritro.appstore.phone.callback.IView

/**
 * The user tabs' presenter (UserTbFragment, MineFragment_v2): user info, the QR codes, the event
 * report and the logout. Each answer reaches the view's onLoadContribtorComplete (or its HomeView
 * name) and is told apart there by its type.
 */
class MineFragmentPresenter : BasePresenter<IView<Any>>() {

    private val api get() = RetrofitManager.getInstance().api

    /** The user of this device: phone, user code, product and end of the paid term (UserInfoBean). */
    fun loadUserInfo(token: String, apkType: String, channelType: String, uniqueStr: String, deviceName: String,
                     cookie: String) {
        load(api.getUserInfo(token, apkType, channelType, apkType, channelType, uniqueStr, deviceName, cookie))
    }

    /** The QR codes configured under key (UserQrBean). */
    fun loadQrCode(key: String?, channelType: String?, gradeId: String?, platform: String, phoneVersion: String) {
        load(api.getQrCode(key, channelType, gradeId, platform, phoneVersion))
    }

    /** The products of the user tab's cards (PaymentPolymerizeBean), as the payment screen asks for them. */
    fun findProduct(apkType: String?, channelType: String?, gradeId: String?, platform: String?, phoneVersion: String?,
                    token: String?, cookie: String?) {
        load(api.getProductPrice(token, apkType, channelType, platform, gradeId, phoneVersion, cookie).map {
            PaymentPolymerizeBean().apply { result = it.result?.let { list -> ArrayList<PaymentPolymerizeBean.ResultBean>(list) } }
        })
    }

    /** Reports an event to the server (its answer, a BaseResponse, is not used by the views). */
    fun reportEvent(event: String, apkType: String, phoneVersion: String, type: String, cookie: String) {
        load(api.reportEvent(event, apkType, phoneVersion, type, cookie))
    }

    /** Ends the login of this session (LoginAndRegisterBean, code "0000" when done). */
    fun logout(token: String?, cookie: String?) {
        load(api.logout(token, cookie))
    }
}
