/*
 * Lists priced products from the presenter, lets the user pick one and a payment method, then
 * creates an order and pays for it through WeChat or Alipay. initView must run first: it reads the
 * session values from preferences that initBeforeData's price request and every later presenter
 * call depend on. All presenter results come back through onLoadContribtorComplete, which branches
 * on the bean type. A price list fills the adapter, a created order asks for payment details, and
 * those details start WeChat or Alipay. The WeChat outcome is read later in onNewIntent, while the
 * Alipay outcome comes back from a coroutine.
 */
package com.priritro.appstore.phone.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.ProductAdapter
import com.priritro.appstore.phone.base.BaseMvpActivity
import com.priritro.appstore.phone.bean.CreateOrderBean
import com.priritro.appstore.phone.bean.OrderInfoBean
import com.priritro.appstore.phone.bean.ProductPriceBean
import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.presenter.PaymentActivityPresenter
import com.priritro.appstore.phone.utils.PreferenceUtil
import com.priritro.appstore.phone.utils.ToolUtils as UniqueIdUtil
import com.priritro.appstore.phone.utils.SystemUtils as VersionUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.common_activity_payment.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentActivity : BaseMvpActivity<IView<Any>, PaymentActivityPresenter>(),
    IView<Any>,
    View.OnClickListener {

    /**
     * This is an index into priceBeanList that the pay button reads; with no such product the pay
     * button makes no order.
     */
    private var currentPos = 0
    private var uniqueStr :String? = null

    override fun onLoadContributorStart() {

    }

    override fun onNetWork() {

    }

    override fun onError(error: String?) {

    }

    /**
     * The three type checks are independent ifs, so one result object matches at most one branch;
     * any other type is ignored.
     */
    override fun onLoadContribtorComplete(topContributor: Any?) {
        if (topContributor is ProductPriceBean) {
            // 加载商品list
            if (topContributor.result.isNullOrEmpty()) {
                // A null or empty result leaves the current list and images untouched.
                return
            } else {

                // The list is cleared and refilled in place because the adapter was built around
                // this same list object, so notifyDataSetChanged shows the new items.
                priceBeanList?.clear()
                priceBeanList?.addAll(topContributor.result)
                productAdapter?.notifyDataSetChanged()

                //  价格方案图片
                var zbigImage = stringCutting(topContributor.result[0].apk.setprice_apk_big_prcture)

                loadImage(payment_iv_price_big_img, zbigImage)

                if (!TextUtils.isEmpty(topContributor.result[0].apk.entity_picture)) { //  背景图

                    loadImage(payment_iv_bg, topContributor.result[0].apk.entity_picture)
                }

            }
        }

        if (topContributor is CreateOrderBean) {//  创建订单

            // Any code other than "0000" stops here with a toast, and no payment request is made.
            if (!TextUtils.equals("0000", topContributor.code)) {
                showToast("订单异常，请稍后重试!")
            } else {

                //  支付方式，获取订单详情，支付
                if (channelType!!.takeLast(2).contains("_")){// 渠道号末两位含下划线
                    // The nested lets run the request only when every value is non-null; otherwise
                    // nothing happens and no message is shown.
                    strJSESSIONID?.let { strJSESSIONID ->
                        channelType?.let { channelType ->
                            cookie?.let { cookie ->
                                presenter?.payWithOrder(
                                    strJSESSIONID,
                                    topContributor.orderId,
                                    payType,
                                    channelType,
                                    cookie
                                )
                            }
                        }
                    }
                }else{
                    strJSESSIONID?.let { strJSESSIONID ->
                        cookie?.let { cookie ->
                            presenter?.payByOrderId(
                                cookie,
                                topContributor.orderId,
                                payType,
                                strJSESSIONID
                            )
                        }
                    }
                }

            }
        }

        // WeChat details take priority; if wxpay is null and apipay is empty, the order is not
        // paid.
        if (topContributor is OrderInfoBean) {
            if (topContributor.wxpay != null) {
                wxPay(topContributor)
            } else if (!TextUtils.isEmpty(topContributor.apipay)) {
                aliPay(topContributor)
            }
        }


    }

    // 在扩展名前插入 "_zbig"，得到大图地址
    private fun stringCutting(str: String): String {

        // For "a/b/img.png", lastIndexOf gives 7, so the extension is "png". Removing ".png"
        // leaves "a/b/img", and the result is "a/b/img_zbig.png".
        var startIndex = str.lastIndexOf(".") + 1
        var endIndex = str.length
        var substring: String = str.substring(startIndex, endIndex)

        var orgConUrl = "." + substring
        var endUrl = ""

        var sbreplace = str.replace(orgConUrl, endUrl)

        var smallLikeBigUrl = "${sbreplace}_zbig.${substring}"

        return smallLikeBigUrl
    }

    /**
     * The adapter holds this same list, so it must be changed in place rather than reassigned
     * after initView.
     */
    private var priceBeanList: MutableList<ProductPriceBean.ResultDTO>? = null
    private var productAdapter: ProductAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null

    private var cookie: String? = null
    private var apkType: String? = null
    private var channelType: String? = null
    private var version: String? = null
    private var strJSESSIONID: String? = null
    private var deviceName: String? = null

    /**
     * Every branch of initView assigns this, so reading it before initView throws.
     */
    private lateinit var payType: String
    private var wxPayCode: String? = null
    private var gradeId: String = ""

    override fun createPresenter(): PaymentActivityPresenter {
        return PaymentActivityPresenter()
    }

    override fun setMainLayout(): Int = R.layout.common_activity_payment

    /**
     * presenter.initView runs before the preference reads and the view setup.
     */
    override fun initView() {

        priceBeanList = ArrayList()

        presenter?.initView()

        // Each preference read uses "" as its default and is cast to String, so a missing key
        // yields an empty string rather than null.
        cookie = PreferenceUtil.get(this, "sessionId", "") as String

        apkType = PreferenceUtil.get(this, "apk_type", "") as String

        channelType = PreferenceUtil.get(this, "channel_type", "") as String

        strJSESSIONID = PreferenceUtil.get(this, "JSESSIONID", "") as String

        version = VersionUtil.getVersionName(this)

        uniqueStr = UniqueIdUtil.getUniqueId(this,true);

        deviceName = VersionUtil.getDeviceName(this)


        // 返回点击
        payment_iv_back_btn.setOnClickListener(this)
        // 标题栏，仅特定apk类型显示
        if ("xx_zw".equals(apkType)) {
            payment_tv_title.visibility = View.VISIBLE
            payment_tv_title.setText("支付中心")
        } else {
            payment_tv_title.visibility = View.INVISIBLE
        }

        // 支付按钮点击
        loadImage(payment_iv_pay_btn, R.drawable.payment_pay_btn)

        payment_iv_pay_btn.setOnClickListener(this)
        // 根据包名决定是否显示微信、支付宝按钮
        if (packageName.contains("gsc")){
            if (packageName.endsWith(".gsc")) {
                payment_iv_wechat_btn.visibility = View.VISIBLE
                payment_iv_ali_btn.visibility = View.VISIBLE
                payType = "wxpay"
            } else {
                payment_iv_wechat_btn.visibility = View.GONE
                payment_iv_ali_btn.visibility = View.GONE
                payType = "alipay"
            }
        } else {
            payment_iv_wechat_btn.visibility = View.VISIBLE
            payment_iv_ali_btn.visibility = View.VISIBLE
            payType = "wxpay"
        }

        // 支付方式点击
        payment_iv_wechat_btn.setOnClickListener(this)
        payment_iv_ali_btn.setOnClickListener(this)

        // The starting images show WeChat as chosen, matching the wxpay default wherever the
        // buttons are visible.
        loadImage(payment_iv_wechat_btn, R.drawable.payment_wchat_btn_true)
        loadImage(payment_iv_ali_btn, R.drawable.payment_ali_btn_false)

        // list
        linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager!!.orientation = RecyclerView.VERTICAL


        productAdapter = ProductAdapter(R.layout.common_payment_item_list, priceBeanList)
        payment_rv_list.layoutManager = linearLayoutManager
        payment_rv_list.adapter = productAdapter

        // 选中商品，刷新列表并显示对应的价格方案图片
        productAdapter!!.setOnItemClickListener { _, _, position ->
            currentPos = position
            productAdapter?.notifyDataSetChanged()
            loadImage(
                payment_iv_price_big_img,
                stringCutting(priceBeanList!![position].apk.setprice_apk_big_prcture)
            )
        }
    }

    /**
     * Builds the price request from the values initView stored; if any of them is null, no request
     * is sent.
     */
    override fun initBeforeData(){

        strJSESSIONID?.let { strJSESSIONID ->
            apkType?.let { apkType ->
                channelType?.let { channelType ->
                    version?.let { version ->
                        cookie?.let {cookie ->
                            presenter?.getPriceList(
                                    strJSESSIONID,
                                    apkType,
                                    channelType,
                                    "PHONE",
                                    gradeId,
                                    version,
                                    cookie
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {

        // A null view throws here instead of being ignored.
        when (view!!.id) {
            R.id.payment_iv_back_btn -> {
                finish()
            }
            // The order is created first; payment itself starts only when the CreateOrderBean
            // result arrives in onLoadContribtorComplete.
            R.id.payment_iv_pay_btn -> {
                strJSESSIONID?.let { strJSESSIONID ->
                    apkType?.let { apkType ->
                        channelType?.let { channelType ->
                                cookie?.let {cookie ->
                                    priceBeanList?.getOrNull(currentPos)?.let { product ->
                                    presenter?.createOrder(
                                            strJSESSIONID,
                                            product.apk.id,
                                            apkType,
                                            channelType,
                                            "0",
                                            cookie
                                    )
                                    }
                                }
                        }
                    }
                }
            }
            R.id.payment_iv_wechat_btn -> {
                loadImage(payment_iv_wechat_btn, R.drawable.payment_wchat_btn_true)
                loadImage(payment_iv_ali_btn, R.drawable.payment_ali_btn_false)
                // payType is read when the order result arrives, so switching methods after
                // tapping pay but before that response changes the method used.
                payType = "wxpay"
            }
            R.id.payment_iv_ali_btn -> {
                loadImage(payment_iv_wechat_btn, R.drawable.payment_wchat_btn_false)
                loadImage(payment_iv_ali_btn, R.drawable.payment_ali_btn_true)
                payType = "alipay"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the scope from the latest aliPay call is held here, so only that one is cancelled.
        if (coroutineScope != null) {
            coroutineScope!!.cancel()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Only the value "0" counts as success; any other value, including a missing extra
            // (null), shows failure.
            wxPayCode = intent.getStringExtra("wechat_pay_code")
            if (wxPayCode == "0"){
                showToast("支付成功")
            }else{
                showToast("支付失败")
            }

        }
    }
    // 微信
    fun wxPay(orderInfoBean: OrderInfoBean) {
        // The API is created without an app id; the id from the order details is registered just
        // below, before the request is sent.
        var msgApi: IWXAPI = WXAPIFactory.createWXAPI(this, null)
        if (wxCanPay(msgApi)) {
            var wxpayBean = orderInfoBean.wxpay

            val appId: String? = wxpayBean.appid
            // 将该app注册到微信
            msgApi.registerApp(appId)

            val request = PayReq()
            request.appId = wxpayBean.appid
            request.partnerId = wxpayBean.partnerid
            request.prepayId = wxpayBean.prepayid
            request.nonceStr = wxpayBean.noncestr
            request.timeStamp = wxpayBean.timestamp
            request.packageValue = wxpayBean.packages
            request.sign = wxpayBean.sign

            // This activity later reads the payment outcome from a new intent in onNewIntent.
            msgApi.sendReq(request)
        }
    }
    fun wxCanPay(wxapi: IWXAPI): Boolean {
        return try {
            // Any exception thrown by the install check is caught and reported as a request to
            // install or upgrade WeChat.
            if (!wxapi.isWXAppInstalled) {
                showToast("未检测到微信客户端，请安装微信客户端！")
                return false
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("请安装或升级微信客户端!");
            false
        }
    }

    // 支付宝
    var coroutineScope: CoroutineScope? = null
    fun aliPay(orderInfoBean: OrderInfoBean) {
        // Each call builds a new scope and overwrites the field, so a previous scope is no longer
        // reachable from onDestroy.
        coroutineScope = CoroutineScope(Dispatchers.Main + Job())
        coroutineScope!!.launch(context = Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                // payV2 blocks until the Alipay flow ends, so it runs on the IO dispatcher while
                // the result is handled back on Main; the true argument asks the SDK to show its
                // loading view.
                PayTask(this@PaymentActivity).payV2(orderInfoBean.apipay, true)
            }
            // Only resultStatus "9000" is treated as success; every other status, including a
            // missing one, shows failure.
            if (TextUtils.equals(result["resultStatus"], "9000")) {
                showToast("支付成功")
            } else {
                showToast("支付失败")
            }
        }
    }
}
