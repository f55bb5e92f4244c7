package com.priritro.appstore.phone.presenter

import android.content.Context
import app.network.RetrofitManager
import com.priritro.appstore.phone.base.BasePresenter
import com.priritro.appstore.phone.bean.PaymentPolymerizeBean
import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.utils.SpUtils

/**
 * The requests of the two polymerize payment screens: user info, products, orders (plain and
 * Lenovo), the order's pay parameters and the order-state poll, whose answer is the raw JSON text.
 */
class PaymentPolymerizePresenter : BasePresenter<IView<Any>>() {

    private val api get() = RetrofitManager.getInstance().api

    fun getUserInfo(token: String?, apkType: String?, channelType: String?, uniqueStr: String?, deviceName: String?,
                    cookie: String?) =
        load(api.getUserInfo(token, apkType, channelType, apkType, channelType, uniqueStr, deviceName, cookie))

    /** The price list as PaymentPolymerizeBean, sent with the stored session. */
    fun findProduct(apkType: String?, channelType: String?, gradeId: String?, platform: String?, phoneVersion: String?) {
        val context = view as? Context
        val token = context?.let { SpUtils.getParam(it, "JSESSIONID", "") as String }
        val cookie = context?.let { SpUtils.getParam(it, "sessionId", "") as String }
        load(api.getProductPrice(token, apkType, channelType, platform, gradeId, phoneVersion, cookie).map {
            PaymentPolymerizeBean().apply { result = it.result?.let { list -> ArrayList<PaymentPolymerizeBean.ResultBean>(list) } }
        })
    }

    /** orderFrom and entityId are not sent: the order request has no fields for them. */
    fun insertOrder(token: String?, productId: String?, apkType: String?, channelType: String?, privilege: String?,
                    orderFrom: String?, entityId: String?, cookie: String?) =
        load(api.createOrder(token, productId, apkType, channelType, privilege, cookie))

    fun insertLenovoOrder(token: String?, productId: String?, apkType: String?, channelType: String?, privilege: String?,
                          orderFrom: String?, cookie: String?) =
        load(api.insertLenovoOrder(token, productId, apkType, channelType, privilege, orderFrom, cookie))

    fun payChannelOrder(token: String?, orderId: String?, payType: String?, channelType: String?, cookie: String?) =
        load(api.findOrder(token, orderId, payType, channelType, cookie))

    fun payOrder(cookie: String?, orderId: String?, payType: String?, token: String?) =
        load(api.findOrderByPayType(token, orderId, payType, cookie))

    /** The order-state poll; it may be called off the main thread, its answer comes on it. */
    fun checkOrderState(token: String?, orderId: String?, cookie: String?) =
        load(api.findOrderState(token, orderId, cookie).map { it.string() })
}
