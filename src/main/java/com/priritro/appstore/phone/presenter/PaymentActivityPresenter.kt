/*
 * Wraps the payment screen's four requests, each handed to the inherited load. The api getter
 * reads RetrofitManager's instance on every access instead of holding the service.
 */
package com.priritro.appstore.phone.presenter

import app.network.RetrofitManager
import com.priritro.appstore.phone.base.BasePresenter
import com.priritro.appstore.phone.callback.IView

/** PaymentActivity's requests: the price list, the order, and the order's pay parameters. */
class PaymentActivityPresenter : BasePresenter<IView<Any>>() {

    private val api get() = RetrofitManager.getInstance().api

    /**
     * This is the same product-price request that MineFragmentPresenter sends, but here the answer
     * goes to load unmapped.
     */
    fun getPriceList(token: String, apkType: String, channelType: String, platform: String, gradeId: String,
                     phoneVersion: String, cookie: String) =
        load(api.getProductPrice(token, apkType, channelType, platform, gradeId, phoneVersion, cookie))

    fun createOrder(token: String, productId: String, apkType: String, channelType: String, privilege: String,
                    cookie: String) =
        load(api.createOrder(token, productId, apkType, channelType, privilege, cookie))

    fun payWithOrder(token: String, orderId: String, payType: String, channelType: String, cookie: String) =
        load(api.findOrder(token, orderId, payType, channelType, cookie))

    /**
     * Unlike payWithOrder, this sends no channelType and takes cookie first, while the api call
     * still receives token first.
     */
    fun payByOrderId(cookie: String, orderId: String, payType: String, token: String) =
        load(api.findOrderByPayType(token, orderId, payType, cookie))
}
