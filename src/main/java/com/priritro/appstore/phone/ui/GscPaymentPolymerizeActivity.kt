/*
 * Runs a membership purchase screen for phone builds. It asks the presenter for the user's info
 * and the product list, then keeps only the products for the current apk type, ordered by their
 * position. It shows them as a row of thumbnails with one selected, and on pay it creates an order
 * and then pays through WeChat, Alipay, the Xiaomi SDK or a web checkout page. Every answer enters
 * onLoadContribtorComplete and is handled by its type: CreateOrderBean leads to payMent,
 * OrderInfoBean to the WeChat or Alipay call, and InsertLenovoBean to a web page plus a 5-second
 * poll. The poll's String answers end in successDialog. The nested listeners read and change
 * selectedIndex, paymentList and imageViews directly, and payType must be set by the pay button
 * before payMent runs.
 */
package com.priritro.appstore.phone.ui

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.presenter.PaymentPolymerizePresenter
import com.priritro.appstore.phone.utils.SpUtils
import com.priritro.appstore.phone.utils.SystemUtils
import com.priritro.appstore.phone.utils.DeviceRegister
import com.priritro.appstore.phone.utils.ToolUtils
import com.priritro.appstore.phone.dialog.PayDialog
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.GscPaymentPolymerizeAdapter
import com.priritro.appstore.phone.base.BaseMvpActivity
import com.priritro.appstore.phone.bean.CreateOrderBean
import com.priritro.appstore.phone.bean.InsertLenovoBean
import com.priritro.appstore.phone.bean.MessageEndTime
import com.priritro.appstore.phone.bean.OrderInfoBean
import com.priritro.appstore.phone.bean.PaymentPolymerizeBean
import com.priritro.appstore.phone.bean.UserInfoBean
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo
import com.alipay.sdk.app.PayTask
import com.xiaomi.gamecenter.sdk.MiErrorCode
import com.xiaomi.gamecenter.sdk.OnInitProcessListener
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener
import com.xiaomi.gamecenter.sdk.OnPayProcessListener
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * As IView<Any>, it receives every result type through one callback and sorts them with `is`
 * checks, so each new bean type needs its own branch there.
 */
class GscPaymentPolymerizeActivity : BaseMvpActivity<IView<Any>, PaymentPolymerizePresenter>(), IView<Any>, View.OnClickListener {


    private var cookies: String? = null
    /**
     * Built in initView as "ott_hdkt_" plus apkTypeAll, and sent with findProduct and both order
     * requests.
     */
    private var apkTypeKey: String = ""
    private var position: Int = 0
    /**
     * Counts the device re-registrations that unlogined order answers trigger.
     */
    private var retryCount: Int = 0
    private var cookie: String? = null
    private var channelType: String = ""
    private var isPhoneState: Boolean = false
    /**
     * True only when READ_PHONE_STATE is granted right now; requestPermission sets it, and the
     * value feeds ToolUtils.createUniqueID.
     */
    private var isPhoneStateThis: Boolean = false
    private var apkType: String? = null
    private var orderCode: String? = null
    private var pEndTime: String? = null
    private var imageViews: Array<ImageView?>? = null
    /**
     * Index into paymentList of the chosen product, starting from the "number" extra; every
     * paymentList[selectedIndex] read needs it to be below the list size.
     */
    private var selectedIndex: Int = 0
    private var pName: String? = null
    private var gscPaymentPolymerizeAdapter: GscPaymentPolymerizeAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var phone: String? = null
    /**
     * Sent to findProduct exactly as it stands.
     */
    private val appKey = "84500042-a0a3-498a-a523-e8a9d010cc2c"
    /**
     * Created anew by each payAlipay call; onDestroy cancels whichever scope is held at that time.
     */
    var coroutineScope: CoroutineScope? = null
    private var logsID: String? = null
    /**
     * Products kept for apkType, sorted by position; the same index addresses imageViews and the
     * thumbnails.
     */
    private var paymentList: MutableList<PaymentPolymerizeBean.ResultBean>? = null
    private var userInfoBean: UserInfoBean? = null
    private var paymentPolymerizeBean: PaymentPolymerizeBean? = null
    private var orderBean: CreateOrderBean? = null
    /**
     * Product code that xiaomiPay sends, copied from the selected product in insertOrder, or ""
     * when the product has none.
     */
    private var ios_productid = ""
    private var orderId: String? = null
    private var orderPrice: String? = null
    /**
     * One Timer shared by all order polls; it is cancelled and set to null on a paid answer or in
     * onDestroy.
     */
    private var timer: Timer? = null
    private var productId: String? = null
    private var wxPayCode: String? = null
    private var mSoftReference: SoftReference<ImageView>? = null
    private var number: Int = 0
    private var apkTypeAll: String? = null


    /**
     * Issues the two requests that onLoadContribtorComplete handles as UserInfoBean and
     * PaymentPolymerizeBean. They read JSESSIONID, apkType, channelType and apkTypeKey, which
     * initView fills from preferences.
     */
    override fun initBeforeData() {
        p?.getUserInfo(JSESSIONID, apkType, channelType, uniqueId, deviceName, strJSESSIONID)
        p?.findProduct(apkTypeKey, channelType, appKey, "PHONE", "1")
    }

    override fun setMainLayout(): Int {
        return R.layout.activity_gsc_payment_polymerize
    }

    override fun createPresenter(): PaymentPolymerizePresenter {
        return PaymentPolymerizePresenter()
    }

    override fun initView() {
        p?.initView()
        initBaseView()
        // Subscribes onMessageEvent, which replaces the two session values when a MessageEndTime
        // is posted.
        EventBus.getDefault().register(this)
        p?.initView()
        agreePrivacyPolicy = SpUtils.getParam(this, "is_agree", false) as Boolean
        cookie = SpUtils.getParam(this, "sessionId", "") as String
        cookies = SpUtils.getParam(this, "JSESSIONID", "") as String
        deviceName = SystemUtils.isPadOrPhone(this)
        apkType = SpUtils.getParam(this, "apk_type", "").toString()
        apkTypeAll = SpUtils.getParam(this, "apk_type_all", "").toString()
        // An empty apk_type_all falls back to apk_type; for example, apk_type "xxtbkt" then gives
        // apkTypeKey "ott_hdkt_xxtbkt".
        if ("" == apkTypeAll) {
            apkTypeAll = apkType
        }
        apkTypeKey = "ott_hdkt_" + apkTypeAll
        // This remap runs after apkTypeKey is built, so apkTypeKey keeps the unmapped type while
        // product filtering and user-info calls use "xx_zw".
        if (packageName.contains("xxyw002") && apkType == "xxtbkt") {
            apkType = "xx_zw"
        }
        isPhoneState = SpUtils.getParam(this, "is_phone_state", false) as Boolean
        channelType = SpUtils.getParam(this, "channel_type", "").toString()
        JSESSIONID = SpUtils.getParam(this, "JSESSIONID", "").toString()
        strJSESSIONID = SpUtils.getParam(this, "sessionId", "").toString()
        number = intent.getIntExtra("number", 0)
        packagename = intent.getStringExtra("packageName")
        orderFrom = intent.getStringExtra("orderFrom")
        entityId = intent.getStringExtra("entityId")
        // The thumbnail drawn big at first is the one at the "number" extra, default 0.
        selectedIndex = number
        paymentList = ArrayList<PaymentPolymerizeBean.ResultBean>()
        findViewById<ImageView>(R.id.gsc_pay_iv_back_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.gsc_pay_money_save).setOnClickListener(this)
        // These four listeners keep the two pay boxes exclusive: checking one clears the other,
        // and tapping a row checks its box.
        findViewById<CheckBox>(R.id.gsc_wechat_chceck).setOnCheckedChangeListener(WechatCheckListener(this))
        findViewById<CheckBox>(R.id.gsc_ali_chceck).setOnCheckedChangeListener(AliCheckListener(this))
        findViewById<RelativeLayout>(R.id.gsc_wechat_pay_layout).setOnClickListener(WechatPayClickListener(this))
        findViewById<RelativeLayout>(R.id.gsc_ali_pay_layout).setOnClickListener(AliPayClickListener(this))
        val wechatCheck = findViewById<CheckBox>(R.id.gsc_wechat_chceck)
        // WeChat starts selected, and its listener clears the Alipay box.
        wechatCheck.setChecked(true)
        // xiaomi channels build uniqueId without the permission check; other channels go through
        // requestPermission.
        if (channelType.contains("xiaomi")) {
            uniqueId = ToolUtils.createUniqueID(this, false)
        } else {
            requestPermission()
            // When the stored is_phone_state flag is false but the permission is granted now, the
            // saved sessionId is cleared and the device is registered again with a
            // permission-based ID.
            if (!isPhoneState && isPhoneStateThis) {
                SpUtils.setParam(this, "sessionId", "")
                val apkTypeStr = apkType
                val channelTypeStr = channelType
                if (apkTypeStr != null && channelTypeStr != null) {
                    DeviceRegister.getInstance(this).register(ToolUtils.createUniqueID(this, isPhoneStateThis), channelTypeStr, apkTypeStr, SystemUtils.isPadOrPhone(this))
                }
            }
        }
        // The Xiaomi login starts only after the stored agreement; otherwise the privacy dialog
        // asks first, and declining closes the screen.
        if (channelType.contains("xiaomi")) {
            if (agreePrivacyPolicy) {
                xiaomiLogin()
            } else {
                showPrivacyPolicyDialog()
            }
        }
        // INVISIBLE hides the pay options for lenovo channels but keeps their space in the layout.
        if (channelType.contains("lenovo")) {
            var allPayLayout: LinearLayout = findViewById(R.id.all_pay_layout)
            allPayLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * The branches test distinct types, so each result reaches exactly one of them; a type not
     * listed here is ignored.
     */
    override fun onLoadContribtorComplete(data: Any?) {
        if (data is UserInfoBean) {
            userInfoBean = data
            setUserInfo()
        }
        if (data is PaymentPolymerizeBean) {
            paymentPolymerizeBean = data
            // A response without a result shows the toast and builds no product list, so no
            // thumbnails appear.
            if (paymentPolymerizeBean?.result != null) {
                setfindProduct()
            } else {
                showToast("数据异常，请联系工作人员~")
            }
        }
        if (data is CreateOrderBean) {
            orderBean = data
            // An unlogined answer only registers the device again; the order is not re-sent here,
            // so the user taps pay again.
            if (data.getUnlogined() == 1) {
                // retryCount is never reset, so the activity re-registers the device at most
                // four times (0→4). After that, every unlogined response only shows the busy
                // toast.
                if (retryCount > 3) {
                    showToast("人数较多，请稍后重试~")
                    return
                }
                retryCount++
                val apkTypes = apkType
                val unique = uniqueId
                if (unique != null && apkTypes != null) {
                    DeviceRegister.getInstance(this).register(unique, channelType, apkTypes, SystemUtils.isPadOrPhone(this))
                }
            } else {
                payMent()
            }
        }

        if (data is OrderInfoBean) {
            val orderInfoBean = data
            // wxpay wins when both are present; if neither wxpay nor apipay is set, nothing
            // happens.
            if (orderInfoBean.wxpay != null) {
                payWeChat(orderInfoBean)
            } else if (!TextUtils.isEmpty(orderInfoBean.apipay)) {
                payAlipay(orderInfoBean)
            }
        }

        if (data is InsertLenovoBean) {
            val tradeUrl = data.getTradeUrl()
            val orderId = data.getOrderId()
            // Without a tradeUrl no page opens and no poll starts.
            if (!TextUtils.isEmpty(tradeUrl)) {
                openWebLink(tradeUrl)
                checkOderState(orderId)
            } else {
                showToast("当前无法支付~请稍后重试")
            }
        }

        // String results are the order-state poll answers, parsed as JSON below.
        if (data is String) {
            checkOrderStateBack(data)
        }

    }


    override fun onLoadContributorStart() {
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.gsc_pay_iv_back_btn -> {
                finish()
            }
            R.id.gsc_pay_money_save -> {
                val aliPay = findViewById<CheckBox>(R.id.gsc_ali_chceck)
                // Only a checked Alipay box gives "alipay"; any other state, including neither box
                // checked, pays by "wxpay".
                if (aliPay.isChecked) {
                    payType = "alipay"
                } else {
                    payType = "wxpay"
                }
                // Only these two channel types require a bound phone number before ordering; the
                // others order at once.
                if ("3jidi_phone_vivo" == channelType || "3jidi_phone_xiaomi" == channelType) {
                    if (TextUtils.isEmpty(userInfoBean?.getUPhoneNum())) {
                        AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("为防止购买后权限丢失，请您先登录或注册账号后再购买权限")
                                .setPositiveButton("确定", BuyLoginClickListener(this)).setNegativeButton("取消", CancelDialogListener).show()
                    } else {
                        // Needs a product at selectedIndex in paymentList, which exists only after
                        // the product list has loaded.
                        val propertyId = paymentList?.get(selectedIndex)?.apk?.getId()
                        insertOrder(propertyId)
                    }
                } else {
                    val propertyId = paymentList?.get(selectedIndex)?.apk?.getId()
                    insertOrder(propertyId)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 轮询订单状态
     */
    private fun checkOderState(orderId: String?) {
        if (timer == null) {
            timer = Timer()
        }
        // The first poll runs at once, then every 5000 ms on the timer thread. Each call adds one
        // more repeating task to the shared timer, and all of them stop together when it is
        // cancelled.
        timer?.schedule(OrderPollTask(this, orderId), 0, 5 * 1000)
    }

    /**
     * 支付结果
     */
    private fun checkOrderStateBack(data: String) {
        // Empty answers are skipped. Only {"result":1} stops polling and shows the dialog; other
        // values, or JSON that fails to parse, leave the poll running.
        if (!TextUtils.isEmpty(data)) {
            try {
                val jsonObject = JSONObject(data)
                if (jsonObject.has("result")) {
                    var result: Int = jsonObject.getInt("result")
                    if (result == 1) {
                        if (timer != null) {
                            timer?.cancel()
                            timer = null
                        }
                        successDialog()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 展示用户信息
     */
    private fun setUserInfo() {
        pEndTime = userInfoBean?.getPEndTime()
        pName = userInfoBean?.getPName()
        phone = userInfoBean?.getUPhoneNum()
        // No phone number counts as not logged in; a number is shown masked, for example
        // "用户135****1234".
        if (TextUtils.isEmpty(phone)) {
            var textView = findViewById<TextView>(R.id.gsc_user_phone_text)
            textView.text = "您还没有登录~"
        } else {
            var textView = findViewById<TextView>(R.id.gsc_user_phone_text)
            textView.text = "用户" + maskPhone(phone)
        }
        // An empty end time is shown as expired, with no separate case for a user who never
        // bought.
        if (TextUtils.isEmpty(userInfoBean?.getPEndTime())) {
            var textView = findViewById<TextView>(R.id.gsc_user_time_text)
            textView.text = "会员已到期，如需使用请于下方进行续费。"
        } else {
            var textView = findViewById<TextView>(R.id.gsc_user_time_text)
            textView.text = "到期时间:  ${userInfoBean?.getPEndTime()}"
        }
    }


    /**
     * 筛选当前类型的商品并展示
     */
    private fun setfindProduct() {
        // Clearing first stops a second product answer from adding duplicates.
        paymentList?.clear()
        val finalAdapterList: MutableList<PaymentPolymerizeBean.ResultBean> = ArrayList<PaymentPolymerizeBean.ResultBean>()
        for (datum: PaymentPolymerizeBean.ResultBean? in paymentPolymerizeBean!!.result) {
            // Keeps the products whose product_type contains apkType. product_type holds
            // '#'-separated entries of the form type-position: for "xxtbkt-2#other-1" with apkType
            // "xxtbkt", the position becomes 2.
            if (datum!!.apk != null && (datum!!.apk!!.product_type!!.contains(apkType!!))) {
                val tmpPriceArr = datum.apk!!.product_type!!.split("#")
                val len = tmpPriceArr.size
                for (i in 0..len - 1) {
                    if (tmpPriceArr[i].contains(apkType!!)) {
                        // Splits on '-' and drops trailing empty parts; parts[1] must be an
                        // integer, or toInt throws. If several entries match, the last one sets
                        // the position.
                        val parts = tmpPriceArr[i].split("[-]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (parts.size > 1) {
                            datum.position = parts[1].toInt()
                        }
                    }
                }
                finalAdapterList.add(datum!!)
            }
        }
        // The `!!` requires every kept product to have a position, either set above or already in
        // the bean.
        finalAdapterList.sortBy { it.position!! }
        paymentList?.addAll(finalAdapterList)
        // The background always comes from the first product in sorted order, whichever product is
        // selected, so the list must hold at least one product here.
        loadImage(findViewById<ImageView>(R.id.gsc_payment_bg), paymentList?.get(0)?.apk?.getEntity_picture().toString())

        bigImage(paymentList?.get(selectedIndex)?.apk?.getSetprice_apk_big_prcture().toString())

        var textView = findViewById<TextView>(R.id.gsc_pay_money_text)
        textView.text = "￥${paymentList?.get(selectedIndex)?.apk?.getCoin()}"
        setOrderLayout()
    }

    /**
     * 支付后跳转
     */
    private fun successDialog() {
        // Confirming refreshes the user info, so the new expiry time replaces the old one on
        // screen.
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您已购买成功！快前去使用吧~")
                .setPositiveButton("是") { dialog, which ->
                    getUserInfo()
                }.show()
    }

    private fun setOrderLayout() {
        // Both shapes share the h_220 height and differ only in weight, 1 for the selected
        // thumbnail and 1.5 for the others.
        val layoutParams_big = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.h_220).toInt(), 1f)
        val layoutParams_small = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.h_220).toInt(), 1.5f)
        // This is the MATCH_PARENT constant, -1, not a measured width; it is passed on as the
        // width to loadSizedImage.
        val widthPixels = layoutParams_big.width
        // Sized to the list, so imageViews[j] is the view for paymentList[j].
        imageViews = arrayOfNulls(paymentList!!.size)
        // i 从 1 开始，既用于 View id，也传给点击回调
        for (i in 1..paymentList!!.size) {
            imageViews!![i - 1] = ImageView(this)
            if (i - 1 == selectedIndex) {
                imageViews!![i - 1]!!.layoutParams = layoutParams_big
                // The selected thumbnail loads its big picture at the given size; the others load
                // their small picture.
                loadSizedImage(imageViews!![i - 1]!!, paymentList!![i - 1].apk!!.getSetprice_apk_big_prcture(), true, widthPixels, resources.getDimension(R.dimen.h_220).toInt())
            } else {
                imageViews!![i - 1]!!.layoutParams = layoutParams_small
                loadImage(imageViews!![i - 1]!!, paymentList!![i - 1].apk!!.getSetprice_apk_small_prcture())
            }
            // The id is a fixed offset plus i, so thumbnail 1 gets id 26249.
            imageViews!![i - 1]!!.id = i + 26248
            imageViews!![i - 1]!!.adjustViewBounds = true
            // Every listener shares the same two LayoutParams objects and receives the 1-based i.
            imageViews!![i - 1]!!.setOnClickListener(ImageClickListener(this, i, layoutParams_big, layoutParams_small, widthPixels, resources.getDimension(R.dimen.h_220).toInt()))
            val gameLayout = findViewById<LinearLayout>(R.id.gsc_pay_order_layout)
            gameLayout.addView(imageViews!![i - 1])
        }
    }

    /**
     * 展示选中商品的大图
     */
    private fun bigImage(data: String) {
        // Always shows the _zbig variant of the given URL, never the URL itself.
        loadBigImage(findViewById<ImageView>(R.id.gsc_pay_big_image), stringCutting(data), true)
    }

    /**
     * 截取图片url，后缀为_zbig格式
     */
    private fun stringCutting(data: String): String {
        // The split happens at the last dot, so everything after it is treated as the suffix. For
        // example, "pic.png" becomes "pic_zbig.png".
        var suffixStart = data.lastIndexOf(".") + 1
        // With no dot, lastIndexOf gives -1, so the whole string becomes the suffix: "abc" yields
        // "abc_zbig.abc". replace also removes every ".suffix", so "a.png.png" yields
        // "a_zbig.png".
        var suffix = data.substring(suffixStart, data.length)
        val headStr = data.replace(".$suffix", "")
        return "${headStr}_zbig.$suffix"
    }

    /**
     * 更新当前状态，是否为会员
     */
    // Not getUser(): that name is taken by Context.getUser in the platform.
    private fun getUserInfo() {
        // Copying the fields into locals lets the null check smart-cast them. If any one is null,
        // no request is sent and nothing is reported. This uses cookies and cookie from
        // preferences, not the JSESSIONID that onMessageEvent updates.
        val cookie = cookies
        val apkTypes = apkType
        val channel = channelType
        val unique = uniqueId
        val deviceNames = deviceName
        val sessionCookie = this.cookie
        if (cookie != null && apkTypes != null && unique != null && deviceNames != null && sessionCookie != null) {
            p?.getUserInfo(cookie, apkTypes, channel, unique, deviceNames, sessionCookie)
        }
    }
    /**
     * 屏蔽用户手机号码
     */
    private fun maskPhone(data: String?): String {
        // Numbers shorter than 11 characters are returned unmasked. Longer ones keep the first
        // three characters and everything from index 7, so "13512341234" becomes "135****1234" and
        // "123456789012" becomes "123****89012".
        return if (!TextUtils.isEmpty(data)) {
            data!!
            if (data!!.length < 11) {
                data
            } else {
                val sbuffer = data!!.substring(0, 3)//135
                val ebuffer = data!!.substring(7, data!!.length)//1234
                "$sbuffer" + "****" + "$ebuffer"
            }
        } else ""
    }

    /**
     * 支付逻辑
     */
    private fun payMent() {
        // Routes by channel. xiaomi pays through the SDK. A channel whose last two characters
        // contain '_', such as "abc_x", uses payChannelOrder. Any other channel uses payOrder,
        // which takes the two session values in the opposite order.
        if (channelType.contains("xiaomi")) {
            xiaomiPay()
        } else if ((channelType.substring(channelType.length - 2)).contains("_")) {
            val cook = cookies
            val chanel = channelType
            if (cook != null) {
                // Both session values must be non-null or nothing is sent, and the order id must
                // be present, or the `!!` throws.
                cookie?.let { p?.payChannelOrder(cook, orderBean?.getOrderId()!!, payType, chanel, it) }
            }
        } else {
            val cook = cookies
            if (cook != null) {
                cookie?.let { p?.payOrder(it, orderBean?.getOrderId()!!, payType, cook) }
            }
        }
    }


    /**
     * Set only in the pay button handler, which is the only path to insertOrder and so to the
     * order answer that calls payMent.
     */
    private lateinit var payType: String

    /**
     * 下单
     */
    private fun insertOrder(propertyId: String?) {
        productId = propertyId
        ios_productid = paymentList?.get(selectedIndex)?.apk?.ios_productid ?: ""
        // Any product other than "v2_set_apk_1_1" forces privilege to "0". That product keeps its
        // current value, and this class only ever assigns "0".
        if ("v2_set_apk_1_1" != productId) {
            privilege = "0"
        }
        if (channelType.contains("lenovo")) {
            // The lenovo order call takes no entityId; its answer comes back as an
            // InsertLenovoBean.
            p?.insertLenovoOrder(JSESSIONID, productId, apkTypeKey, channelType, privilege, orderFrom, strJSESSIONID)
        } else {
            p?.insertOrder(JSESSIONID, productId, apkTypeKey, channelType, privilege, orderFrom, entityId, strJSESSIONID)
        }
    }

    /**
     * 跳转联想支付网页
     */
    private fun openWebLink(url: String?) {
        // The web page takes the payment; completion is detected by the poll that starts right
        // after this call.
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    /**
     * 微信支付
     */
    fun payWeChat(orderInfoBean: OrderInfoBean) {
        // The API is created without an app id, then registered with the app id from the server's
        // order. No result is handled here; onNewIntent reads the "wechat_pay_code" extra.
        val wxapi_safe = WXAPIFactory.createWXAPI(this, null)
        if (isWxAvailable(wxapi_safe)) {
            // Every PayReq field is copied unchanged from the server's wxpay block, which must be
            // non-null.
            wxapi_safe.registerApp(orderInfoBean.wxpay!!.appid)
            val request_safe = PayReq()
            request_safe.appId = orderInfoBean.wxpay!!.appid
            request_safe.partnerId = orderInfoBean.wxpay!!.partnerid
            request_safe.prepayId = orderInfoBean.wxpay!!.prepayid
            request_safe.nonceStr = orderInfoBean.wxpay!!.noncestr
            request_safe.timeStamp = orderInfoBean.wxpay!!.timestamp
            request_safe.packageValue = orderInfoBean.wxpay!!.packages
            request_safe.sign = orderInfoBean.wxpay!!.sign
            wxapi_safe.sendReq(request_safe)
        }
    }

    /**
     * 支付宝支付
     */
    fun payAlipay(orderInfoBean: OrderInfoBean) {
        coroutineScope = CoroutineScope(Dispatchers.Main + Job())
        coroutineScope?.let {
            it.launch(Dispatchers.Main) {
                val result = withContext(Dispatchers.IO) {
                    // payV2 blocks until the Alipay flow ends, so it runs on the IO dispatcher and
                    // the result is read back on Main.
                    PayTask(this@GscPaymentPolymerizeActivity).payV2(orderInfoBean.apipay, true)
                }
                // resultStatus "9000" means paid; every other status, including cancel, shows the
                // failure toast.
                if (TextUtils.equals(result["resultStatus"], "9000")) {
                    successDialog()
                } else {
                    showToast("支付失败")
                }
            }
        }
    }


    private var agreePrivacyPolicy: Boolean = false
    /**
     * strJSESSIONID and JSESSIONID come from preferences in initView and are replaced by
     * onMessageEvent.
     */
    private var strJSESSIONID: String? = null
    private var orderFrom: String? = null
    private var JSESSIONID: String? = null
    private var entityId: String? = null
    private var deviceName: String? = null
    private var packagename: String? = null
    private var uniqueId: String? = null
    private var days: Int? = 0
    private var privilege: String = "0"

    private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only checks the permission and never asks for it; the ID is built with or without
            // phone state depending on the answer. Before API 23 the permission is assumed
            // granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                isPhoneStateThis = false
                uniqueId = ToolUtils.createUniqueID(this, isPhoneStateThis)
            } else {
                isPhoneStateThis = true
                uniqueId = ToolUtils.createUniqueID(this, isPhoneStateThis)
            }
        } else {
            uniqueId = ToolUtils.createUniqueID(this, true)
        }
    }

    /*------------------------------------------小米支付---------------------------------------------*/
    private fun xiaomiInit() {
        // MiInitCallback's methods are empty, so nothing here waits for initialization to finish.
        val appInfo = MiAppInfo()
        appInfo.setAppId("YOUR_XIAOMI_APP_ID")
        appInfo.setAppKey("YOUR_XIAOMI_APP_KEY")
        MiCommplatform.Init(this, appInfo, MiInitCallback(this))
    }

    private fun xiaomiLogin() {
        // MiLoginCallback ignores the login result, so login success is not tracked here.
        MiCommplatform.getInstance().miLogin(this@GscPaymentPolymerizeActivity, MiLoginCallback, 2, "mi_sdk", null)
    }

    private fun xiaomiPay() {
        // The order code becomes the SDK's cp order id, together with the product code that
        // insertOrder saved and a count of 1. MiPayCallback handles the answer.
        val mMiBuyInfo = MiBuyInfo()
        mMiBuyInfo.setCpOrderId(orderBean?.getOrderCode())
        mMiBuyInfo.setProductCode(ios_productid)
        mMiBuyInfo.setCount(1)
        MiCommplatform.getInstance().miUniPay(this@GscPaymentPolymerizeActivity, mMiBuyInfo, MiPayCallback(this))
    }

    /*------------------------------------------小米隐私协议---------------------------------------------*/
    private fun showPrivacyPolicyDialog() {
        val alertDialog = AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您还没同意用户注册协议和隐私协议，须同意后才能使用该功能，是否重新弹出协议")
                .setPositiveButton("是", PrivacyAgreeListener(this))
                .setNegativeButton("否", PrivacyDisagreeListener(this))
        alertDialog.show()
    }

    private fun showAgreementDialog() {
        PayDialog(this).apply {
            show()
            // The callback is set after show; AgreementCallback logs in or closes the screen.
            setCallback(AgreementCallback(this@GscPaymentPolymerizeActivity))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(pEndTimeMessage: MessageEndTime?) {
        // A null message sets both session values to null.
        JSESSIONID = pEndTimeMessage?.getJSESSIONID()
        strJSESSIONID = pEndTimeMessage?.getCookie()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope and the timer stops Alipay result handling and order polls from
        // running after the screen is gone.
        coroutineScope?.let { it.cancel() }
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
    }

    override fun onError(error: String?) {
    }

    override fun onNetWork() {
    }

    fun isWxAvailable(wxapi: IWXAPI): Boolean {
        return try {
            // A missing client and any exception from the check both return false, each with its
            // own toast.
            if (!wxapi.isWXAppInstalled) {
                showToast("未检测到微信客户端，请安装微信客户端！")
                false
            } else {
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("请安装或升级微信客户端!")
            false
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (null != intent) {
            wxPayCode = intent.getStringExtra("wechat_pay_code")
            // Only "0" counts as paid; an intent without the extra gives null, which shows "支付失败".
            if ("0" == wxPayCode) {
                //支付成功
                successDialog()
            } else {
                showToast("支付失败")
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every returning screen, whatever its code, refreshes the user info, for example the
        // login screen opened with request code 0.
        getUserInfo()
    }

    /** The WeChat box checked: the Alipay box is cleared, one pay service at a time. */
    class WechatCheckListener(private val act: GscPaymentPolymerizeActivity) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                act.findViewById<CheckBox>(R.id.gsc_ali_chceck).isChecked = false
            }
        }
    }

    /**
     * Mirrors WechatCheckListener: checking Alipay clears the WeChat box.
     */
    class AliCheckListener(private val act: GscPaymentPolymerizeActivity) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                act.findViewById<CheckBox>(R.id.gsc_wechat_chceck).isChecked = false
            }
        }
    }

    /** A tap on the WeChat row checks its box. */
    class WechatPayClickListener(private val act: GscPaymentPolymerizeActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            act.findViewById<CheckBox>(R.id.gsc_wechat_chceck).isChecked = true
        }
    }

    /**
     * Mirrors WechatPayClickListener for the Alipay row and box.
     */
    class AliPayClickListener(private val act: GscPaymentPolymerizeActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            act.findViewById<CheckBox>(R.id.gsc_ali_chceck).isChecked = true
        }
    }

    /**
     * Thumbnail i (from 1) tapped: it becomes the selected product, drawn big with the others
     * small, and the big picture and price follow it.
     */
    class ImageClickListener(
        private val act: GscPaymentPolymerizeActivity, private val i: Int,
        private val bigParams: LinearLayout.LayoutParams, private val smallParams: LinearLayout.LayoutParams,
        private val width: Int, private val height: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Before the product list loads, a tap does nothing.
            val list = act.paymentList ?: return
            act.selectedIndex = i - 1
            for (j in list.indices) {
                // A position without a view is skipped and does not stop the loop.
                val image = act.imageViews?.get(j) ?: continue
                if (j == act.selectedIndex) {
                    image.layoutParams = bigParams
                    act.loadSizedImage(image, list[j].apk!!.getSetprice_apk_big_prcture(), true, width, height)
                } else {
                    image.layoutParams = smallParams
                    act.loadImage(image, list[j].apk!!.getSetprice_apk_small_prcture())
                }
            }
            act.bigImage(list[act.selectedIndex].apk?.getSetprice_apk_big_prcture().toString())
            act.findViewById<TextView>(R.id.gsc_pay_money_text).text = "￥${list[act.selectedIndex].apk?.getCoin()}"
        }
    }

    /** Log in before buying; the user info is fetched again when the login screen returns. */
    class BuyLoginClickListener(private val act: GscPaymentPolymerizeActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // Opens the login screen with the current apk type, channel and session, without
            // forcing a login. onActivityResult then reloads the user info.
            act.startActivityForResult(Intent(act, UserLoginActivity::class.java)
                .putExtra("isForceLogin", false)
                .putExtra("apkType", act.apkType)
                .putExtra("channelType", act.channelType)
                .putExtra("JSESSIONID", act.JSESSIONID), 0)
        }
    }

    /**
     * A single shared instance, because it holds no activity reference.
     */
    object CancelDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /** "是": the agreement is shown again. */
    class PrivacyAgreeListener(private val act: GscPaymentPolymerizeActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            act.showAgreementDialog()
            dialog?.dismiss()
        }
    }

    /**
     * Declining the privacy prompt closes the purchase screen.
     */
    class PrivacyDisagreeListener(private val act: GscPaymentPolymerizeActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            act.finish()
            dialog?.dismiss()
        }
    }

    /** The agreement answered: agreed goes on to the Xiaomi login, declined closes the screen. */
    class AgreementCallback(private val act: GscPaymentPolymerizeActivity) : PayDialog.PayDialogCallback {
        override fun accept(result: Boolean) {
            if (result) {
                act.xiaomiLogin()
            } else {
                act.finish()
            }
        }
    }

    /** One order-state poll, run by the timer. */
    class OrderPollTask(private val act: GscPaymentPolymerizeActivity, private val orderId: String?) : TimerTask() {
        override fun run() {
            // Runs on the timer's thread, not the main thread; each run asks for the state of the
            // one order it was created for.
            act.p?.checkOrderState(act.JSESSIONID, orderId, act.strJSESSIONID)
        }
    }

    /**
     * Both callbacks are empty, so initialization finishing or failing changes nothing here.
     */
    class MiInitCallback(private val act: GscPaymentPolymerizeActivity) : OnInitProcessListener {
        override fun finishInitProcess(loginMethod: List<String>?, gameConfig: Int) {
        }

        override fun onMiSplashEnd() {
        }
    }

    /**
     * The login result is ignored; the screen does not wait for login to finish.
     */
    object MiLoginCallback : OnLoginProcessListener {
        override fun finishLoginProcess(code: Int, account: MiAccountInfo?) {
        }
    }

    /** The Xiaomi payment's answer: paid starts the order-state poll, anything else is told as failed. */
    class MiPayCallback(private val act: GscPaymentPolymerizeActivity) : OnPayProcessListener {
        override fun finishPayProcess(code: Int) {
            // A successful SDK payment is not taken as final: it starts the order poll, and
            // successDialog is shown only when the server answers result 1.
            if (code == MiErrorCode.MI_XIAOMI_PAYMENT_SUCCESS) {
                act.checkOderState(act.orderBean?.getOrderId())
            } else {
                act.showToast("支付失败")
            }
        }
    }
}
