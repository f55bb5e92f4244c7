/*
 * Loads the user's membership data and the product list through the presenter, shows some of the
 * products in a list with a big picture of the selected one, and creates an order when that
 * picture is tapped. Every presenter result comes back through onLoadContribtorComplete and is
 * handled by its runtime type: user info, product list, created order, or an order-state JSON
 * string. On Xiaomi channels a created order goes straight to the Xiaomi SDK payment, and a paid
 * result starts the five-second order-state poll. On other channels the poll starts as soon as the
 * order is created, and it runs until the server reports result 1 and the success page shows. A
 * MessageEndTime event posted over EventBus replaces the session values and places the last order
 * again. The nested listener classes hold the activity and read and write its private state
 * directly.
 */
package com.priritro.appstore.phone.ui

import android.Manifest.permission.READ_PHONE_STATE
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.presenter.PaymentPolymerizePresenter
import com.priritro.appstore.phone.utils.SpUtils
import com.priritro.appstore.phone.utils.SystemUtils
import com.priritro.appstore.phone.utils.DeviceRegister
import com.priritro.appstore.phone.utils.ToolUtils
import com.priritro.appstore.phone.dialog.PayDialog

import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.PaymentPolymerizeAdapter
import com.priritro.appstore.phone.base.BaseMvpActivity
import com.priritro.appstore.phone.bean.CreateOrderBean
import com.priritro.appstore.phone.bean.MessageEndTime
import com.priritro.appstore.phone.bean.PaymentPolymerizeBean
import com.priritro.appstore.phone.bean.UserInfoBean
import app.client.phone.ui.listener.PaymentItemClickListener
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.MiErrorCode
import com.xiaomi.gamecenter.sdk.OnInitProcessListener
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener
import com.xiaomi.gamecenter.sdk.OnPayProcessListener
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo

import kotlinx.android.synthetic.main.activity_payment_polymerize.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import java.lang.ref.SoftReference
import java.util.Collections
import java.util.Timer
import java.util.TimerTask

/**
 * 支付聚合页面
 */
class PaymentPolymerizeActivity : BaseMvpActivity<IView<Any>, PaymentPolymerizePresenter>(), IView<Any> {
    private var JSESSIONID: String? =null
    private var mSoftReference: SoftReference<ImageView>? = null
    private var apkTypeAll: String? = null
    private var agreePrivacyPolicy: Boolean = false
    /**
     * Counts device re-registrations made after the server answers an order with unlogined == 1;
     * once it passes 3, a toast ends the attempts.
     */
    private var retryCount: Int = 0
    private var cookies: String? = null
    private var orderFrom: String? = null
    /**
     * Index into paymentList of the selected row. It starts at the "number" extra, changes on row
     * taps, and decides which product the big-picture tap orders.
     */
    private var currentPosition: Int = 0
    private var userInfoBean: UserInfoBean? = null
    private var paymentPolymerizeAdapter: PaymentPolymerizeAdapter? = null
    private var paymentPolymerizeBean: PaymentPolymerizeBean? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var orderBean: CreateOrderBean? = null
    /**
     * Stored flag read from preferences; isPhoneStateThis below is set only by requestPermission,
     * from whether READ_PHONE_STATE is granted right now.
     */
    private var isPhoneState: Boolean = false
    private var isPhoneStateThis: Boolean = false
    private var apkType: String? = null
    private var deviceName: String? = null
    private var entityId: String? = null
    private var paymentList: MutableList<PaymentPolymerizeBean.ResultBean>? = null
    private var logsID: String? = null
    private var number: Int = 0
    /**
     * Taken from the tapped product and passed to the Xiaomi SDK as the product code.
     */
    private var ios_productid: String = ""//ios商品ID
    /**
     * Sent with each order; payMent resets it to "0" for any product id other than
     * "v2_set_apk_1_1".
     */
    private var privilege: String = "0"
    private var days: Int? = 0
    private var packagename: String? = null
    /**
     * Created on first use by checkOderState, then cancelled and cleared on a paid result or in
     * onDestroy.
     */
    private var timer: Timer? = null //java定时器
    private var orderCode: String? = null//订单号
    private var orderId: String? = null//订单Id
    private var uniqueStr: String? = null
    private var position: Int = 0//默认第一个位置
    private var pName: String? = null//会员名称
    /**
     * A non-empty value marks an existing member, so the big-picture tap asks before ordering
     * again.
     */
    private var pEndTime: String? = null//会员时间结束
    private var orderPrice: String? = null
    /**
     * Built in initView as "ott_hdkt_" plus apkTypeAll, and used both to look up products and to
     * create orders.
     */
    private var apkTypeKey: String = ""
    private var channelType: String = ""
    /**
     * The last product passed to payMent, kept so that onMessageEvent can place the same order
     * again.
     */
    private var productId: String? = null
    private val appUuid = "84500042-a0a3-498a-a523-e8a9d010cc2c"


    /**
     * 加载用户信息和商品列表
     */
    override fun initBeforeData() {
        // The user info comes back as a UserInfoBean and the product list as a
        // PaymentPolymerizeBean, and both are handled in onLoadContribtorComplete.
        p?.getUserInfo(JSESSIONID, apkType, channelType, uniqueStr, deviceName, cookies)
        p?.findProduct(apkTypeKey, channelType, appUuid, "PHONE", "160")
    }

    override fun setMainLayout(): Int {
        return R.layout.activity_payment_polymerize
    }

    override fun onLoadContributorStart() {
    }

    override fun initView() {
        initBaseView()
        EventBus.getDefault().register(this)
        p?.initView()
        // Reads the stored settings and the intent extras, wires the list and the click listeners,
        // then picks the identity and login path by channel.
        agreePrivacyPolicy = SpUtils.getParam(this, "is_agree", false) as Boolean
        apkType = SpUtils.getParam(this, "apk_type", "").toString()
        apkTypeAll = SpUtils.getParam(this, "apk_type_all", "").toString()
        // An empty apkTypeAll falls back to apkType, so with apkType "abc" the key becomes
        // "ott_hdkt_abc".
        if ("" == apkTypeAll) {
            apkTypeAll = apkType
        }
        apkTypeKey = "${"ott_hdkt_"}${apkTypeAll}"
        // This remapping runs after apkTypeKey is built, so the key keeps "xxtbkt" while apkType
        // becomes "xx_zw".
        if (packageName.contains("xxyw002")) {
            if (apkType == "xxtbkt") {
                apkType = "xx_zw"
            }
        }
        isPhoneState = SpUtils.getParam(this, "is_phone_state", false) as Boolean
        channelType = SpUtils.getParam(this, "channel_type", "").toString()
        JSESSIONID = SpUtils.getParam(this@PaymentPolymerizeActivity, "JSESSIONID", "").toString()
        cookies = SpUtils.getParam(this@PaymentPolymerizeActivity, "sessionId", "").toString()
        number = intent.getIntExtra("number", 0)
        packagename = intent.getStringExtra("packageName")
        orderFrom = intent.getStringExtra("orderFrom")
        entityId = intent.getStringExtra("entityId")
        // currentPosition and the adapter's selection both start at the "number" extra.
        currentPosition = number
        // The list starts empty; refreshPaymentList fills it once the product list arrives and
        // then notifies the adapter.
        paymentList = ArrayList()
        linearLayoutManager = LinearLayoutManager(this)
        paymentPolymerizeAdapter = PaymentPolymerizeAdapter(this, paymentList)
        payment_polymerize_recycle.layoutManager = linearLayoutManager
        payment_polymerize_recycle.adapter = paymentPolymerizeAdapter
        paymentPolymerizeAdapter?.setClickListener(PaymentItemListener(this))
        payment_back.setOnClickListener(PaymentBackListener(this))
        iv_picture.setOnClickListener(BigImageClickListener(this))
        // Xiaomi channels build uniqueStr without phone state and skip the permission check and
        // the device registration.
        if (channelType.contains("xiaomi")) {
            uniqueStr = ToolUtils.createUniqueID(this,false)
        } else {
            // requestPermission only checks the current grant; it sets isPhoneStateThis and
            // uniqueStr.
            requestPermission()
            //判断欢迎页是否取到用户是否已经登录了jsessionid并且用户的是否已经获取过手机状态都为空的时候，获取设备注册用户信息
            if (!isPhoneState) {
                if (isPhoneStateThis) {
                    SpUtils.setParam(this, "sessionId", "")
                    apkType?.let {
                        DeviceRegister.getInstance(this).register(ToolUtils.createUniqueID(this, isPhoneStateThis), channelType, it, SystemUtils.isPadOrPhone(this))
                    }
                }
            }
        }


        // The Xiaomi login needs the stored agreement. Without it, "是" shows the agreement dialog
        // again and "否" closes the screen.
        if (channelType.contains("xiaomi")) {
            if (agreePrivacyPolicy) {
                xiaomiLogin()
            } else {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("提示")
                        .setMessage("您还没同意用户注册协议和隐私协议，须同意后才能使用该功能，是否重新弹出协议")
                        .setPositiveButton("是", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                showPrivacyPolicyDialog()
                                dialog.dismiss()
                            }
                        }).setNegativeButton("否", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                finish()
                                dialog.dismiss()
                            }
                        })
                builder.show()
            }
        }
    }

    override fun onLoadContribtorComplete(data: Any?) {
        // The checks are separate ifs on the runtime type, so each answer takes exactly one
        // branch.
        if (data is UserInfoBean) {
            userInfoBean = data
            applyUserInfo()
        }
        if (data is PaymentPolymerizeBean) {
            paymentPolymerizeBean = data
            refreshPaymentList()
        }
        if (data is CreateOrderBean) {
            orderBean = data
            // An unlogined order re-registers the device with uniqueStr and apkType, and this
            // branch does not call payMent itself. retryCount is checked before it grows: it goes
            // 0→1→2→3→4, and the next unlogined answer finds 4 > 3 and only shows the toast.
            if (orderBean?.unlogined == 1) {
                if (retryCount>3){
                    showToast("人数较多，请稍后重试~")
                    return
                }
                retryCount++
                val type = apkType
                val unique = uniqueStr
                if (type != null && unique != null) {
                    DeviceRegister.getInstance(this).register(unique, channelType, type, SystemUtils.isPadOrPhone(this))
                }
            } else {
                // Only xiaomi channels pay straight after the order is created; the others poll its
                // state.
                payIfXiaomiChannel()
            }
        }
        // A plain String is the answer to an order-state poll.
        if (data is String) {
            checkOrderStateBack(data)
        }
    }

    override fun onError(msg: String?) {
    }

    override fun onNetWork() {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Cancelling the timer stops CheckOrderTask from calling the presenter after the screen is
        // gone.
        timer?.cancel()
        timer = null
    }

    /**
     * 登录后更新会话信息并重新下单
     * @param data MessageEndTime
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: MessageEndTime?) {
        // Runs on the main thread. It orders the productId last stored by payMent, which is still
        // null if nothing was ordered on this screen.
        JSESSIONID=data?.JSESSIONID
        cookies=data?.cookie
        payMent(productId)
    }

    override fun createPresenter(): PaymentPolymerizePresenter {
        return PaymentPolymerizePresenter()
    }

    private fun applyUserInfo() {
        pEndTime = userInfoBean?.pEndTime
        pName = userInfoBean?.pName
    }

    private fun refreshPaymentList() {
        // Rebuilds paymentList from the last PaymentPolymerizeBean.
        paymentList?.clear()
        val temp = paymentPolymerizeBean!!.result
        val newList = ArrayList<PaymentPolymerizeBean.ResultBean>()
        for (rb in temp) {
            // Keeps only products whose product_type contains apkType as a substring.
            if (rb.apk != null && rb.apk?.product_type?.contains(apkType!!)!!) {
                // product_type holds "#"-separated entries. In a matching entry, the part after
                // "-" is the sort position: "a-2#xxtbkt-5" with apkType "xxtbkt" gives position 5.
                // If several entries match, the last one wins, and a non-numeric part makes
                // Integer.parseInt throw.
                val split = rb.apk!!.product_type!!.split("#")
                for (i in split.indices) {
                    if (split[i].contains(apkType!!)) {
                        val parts = split[i].split("[-]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (parts.size > 1) {
                            rb.position = Integer.parseInt(parts[1])
                        }
                    }
                }
                newList.add(rb)
            }
        }
        // Positions sort in ascending order, and then only sorted indexes 0 and 2 are kept.
        // Positions 1, 2, 3 and 4 keep the products at 1 and 3; one product keeps just that
        // product, and two products keep the first.
        Collections.sort(newList, PaymentOrderComparator)
        for (i in 1..newList.size) {
            if (i - 1 == 0 || i - 1 == 2) {
                paymentList?.add(newList[i - 1])
            }
        }
        // With no kept entry, or currentPosition (the "number" extra) past the kept count, there
        // is no picture to show.
        val url = paymentList?.getOrNull(0)?.apk?.entity_picture
        // The background comes from the first kept entry. toString() turns a missing URL into the
        // text "null".
        loadImage(payment_bg, url.toString())
        // The selection uses number, while the big picture below uses currentPosition, which can
        // differ after a row tap.
        paymentPolymerizeAdapter?.setSelected(number)
        paymentPolymerizeAdapter?.notifyDataSetChanged()
        loadBigImage(paymentList?.getOrNull(currentPosition)?.apk?.setprice_apk_big_prcture.toString())
    }




    private fun payIfXiaomiChannel() {
        if (channelType.contains("xiaomi")) {
            xiaomiPay()
        } else {
            checkOderState(orderBean?.orderId)
        }
    }

    private fun loadBigImage(url: String) {
        // Loads the "_zbig" variant of the small picture's URL.
        showImage(iv_picture, bigImageUrl(url), true)
    }

    private fun checkOderState(orderId: String?) {
        // Each call adds another task to the same timer, which first runs at once and then every
        // 5000 ms on the timer's own thread.
        if (timer == null) {
            timer = Timer()
        }
//        第一个参数是所要安排的任务,第二个参数是延迟的时间,第三个参数是周期性执行该任务的时间间隔。
        timer!!.schedule(CheckOrderTask(this, orderId), 0, 5000)
    }

    /**
     * Parses the poll answer as JSON. Only "result" equal to 1 stops the timer and shows success;
     * any other value lets the polling go on, and malformed text is caught and printed.
     */
    private fun checkOrderStateBack(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            try {
                val mes = JSONObject(msg)
                if (mes.has("result")) {
                    val result = mes.getInt("result")
                    if (result == 1) {
                        if (timer != null) {
                            timer!!.cancel()
                            timer = null
                        }
                        showPaySuccess(1)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    private fun payMent(productId: String?) {
        this.productId=productId
        // Only "v2_set_apk_1_1" keeps the current privilege value; the order answer arrives as a
        // CreateOrderBean.
        if ("v2_set_apk_1_1" != productId) {
            privilege = "0"
        }
        p?.insertOrder(JSESSIONID, productId, apkTypeKey, channelType, privilege, orderFrom, entityId,cookies)
    }

    //小图链接解析大图链接
    private fun bigImageUrl(url: String): String {
        // Splits at the last ".", so "pic.jpg" becomes "pic_zbig.jpg".
        val start = url.lastIndexOf(".") + 1
        // A URL without "." gives start 0, so the whole URL becomes the extension: "abc" turns
        // into "abc_zbig.abc". replace also removes every occurrence of the extension, not just
        // the last one.
        val length = url.length
        val end = url.substring(start, length)
        return url.replace("." + end, "") + "_zbig" + "." + end
    }

    /**
     * 显示继续支付的提示
     */
    private fun showContinuePayHint(days: String?) {
        // Receives pName from BigImageClickListener and shows it in the question. Continue orders
        // the current selection, and cancel only hides the hint.
        loadImageResource(payment_continue_hint_bg_iv, R.drawable.repeat_pay_bg)
        loadImageResource(payment_continue_hint_iv, R.drawable.btn_continue_pay)
        loadImageResource(payment_continue_hint_cancel_iv, R.drawable.btn_cancel_pay)
        payment_continue_hint_tv.text = "您已订购了" + days + "\n是否继续订购？"
        payment_continue_hint_rl.visibility = View.VISIBLE
        payment_continue_hint_iv.setOnClickListener(ContinuePayListener(this))
        payment_continue_hint_cancel_iv.setOnClickListener(CancelPayListener(this))
    }

    /**
     * 订购成功之后的页面逻辑
     * @param enterType Int
     */
    private fun showPaySuccess(enterType: Int) {
        // Hides the product area and shows the success layout, which offers register, login and
        // back.
        produceLinear.visibility = View.GONE
        payment_famous_doctor_success_layout.visibility = View.VISIBLE
        payment_famous_doctor_fail_layout.visibility = View.GONE
        val phoneNumber = SpUtils.getParam(this , "phone_number", "") as String
        iv_payment_activity_pay_succeed_hint.setImageResource(R.drawable.payment_succeed)
        iv_payment_activity_pay_succeed_register.setImageResource(R.drawable.register_button)
        iv_payment_activity_pay_succeed_login.setImageResource(R.drawable.login_button)
        iv_payment_activity_pay_succeed_register.setOnClickListener(RegisterClickListener(this))
        iv_payment_activity_pay_succeed_login.setOnClickListener(LoginClickListener(this))
        payment_success_back.setOnClickListener(BackClickListener(this))
    }

    /**
     * 失败的提示界面的逻辑
     * @param enterType Int
     */
    private fun showPaymentFail(enterType: Int) {
        // Hides the product area and shows the failure layout. "Pay again" returns to the
        // products, and back closes the screen with enterType passed along.
        produceLinear.visibility = View.GONE
        payment_famous_doctor_success_layout.visibility = View.GONE
        payment_famous_doctor_fail_layout.visibility = View.VISIBLE
        iv_payment_activity_pay_fail_back.setImageResource(R.drawable.out_payment)
        iv_payment_activity_pay_over_payment.setImageResource(R.drawable.over_payment)
        Glide.with(this).load(R.drawable.payment_fail).into(iv_payment_activity_pay_fail_hint)
        iv_payment_activity_pay_over_payment.setOnClickListener(OverPaymentListener(this))
        iv_payment_activity_pay_fail_back.setOnClickListener(FailBackListener(this, enterType))
    }

    private fun requestPermission() {
        // Below Android M the permission is granted at install, so the ID is built with phone
        // state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permission = ContextCompat.checkSelfPermission(this, READ_PHONE_STATE)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                isPhoneStateThis = false
                uniqueStr = ToolUtils.createUniqueID(this,false)
            } else {
                isPhoneStateThis = true
                uniqueStr = ToolUtils.createUniqueID(this,true)
            }
        } else {
            uniqueStr = ToolUtils.createUniqueID(this,true)
        }
    }

    private fun showPrivacyPolicyDialog() {
        // The agreement answer arrives through AgreementCallback.
        val dialog = PayDialog(this)
        dialog.show()
        dialog.setListener(AgreementCallback(this))
    }

    /**
     * 米兽支付初始化
     */
    private fun xiaomiInit() {
        val info = MiAppInfo()
        info.setAppId("YOUR_MI_APP_ID")
        info.setAppKey("YOUR_MI_APP_KEY")
        MiCommplatform.Init(this, info, MiInitListener(this))
    }

    /**
     * 小米的账号登录
     */
    private fun xiaomiLogin() {
        // The login result goes to MiLoginCallback, whose handler is empty, so nothing on this
        // screen follows the login.
        MiCommplatform.getInstance().miLogin(this, MiLoginCallback, 2, "mi_sdk", null)
    }

    private fun xiaomiPay() {
        // The Xiaomi order id is the server's orderCode, and the product code is ios_productid,
        // set by the last big-picture tap. The result goes to MiPayCallback.
        val xiaomiInfo = MiBuyInfo()
        xiaomiInfo.setCpOrderId(orderBean?.orderCode)
        xiaomiInfo.setProductCode(ios_productid)
        xiaomiInfo.setCount(1)
        MiCommplatform.getInstance().miUniPay(this, xiaomiInfo, MiPayCallback(this))
    }

    /** A product row tapped: it becomes the selected one and its big picture shows. */
    class PaymentItemListener(private val act: PaymentPolymerizeActivity) : PaymentItemClickListener {
        override fun onItemClick(position: Int) {
            act.currentPosition = position
            act.paymentPolymerizeAdapter?.setSelected(position)
            act.paymentPolymerizeAdapter?.notifyDataSetChanged()
            // Uses get, not getOrNull, so the position must be inside paymentList; a null picture
            // becomes "null" before the URL rewrite.
            act.loadBigImage(act.paymentList?.get(position)?.apk?.setprice_apk_big_prcture.toString())
        }
    }

    class PaymentBackListener(private val act: PaymentPolymerizeActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            act.finish()
        }
    }

    /** The big picture buys the selected product; a member is asked first whether to buy again. */
    class BigImageClickListener(private val act: PaymentPolymerizeActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // With no product at the current position, the tap does nothing.
            val apk = act.paymentList?.getOrNull(act.currentPosition)?.apk ?: return
            act.ios_productid = apk.ios_productid ?: ""
            // No membership end time means the order is placed at once; otherwise the
            // repeat-purchase hint asks first.
            if (TextUtils.isEmpty(act.pEndTime)) {
                act.payMent(apk.id)
            } else {
                act.showContinuePayHint(act.pName)
            }
        }
    }

    class ContinuePayListener(private val act: PaymentPolymerizeActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            act.payment_continue_hint_rl.visibility = View.GONE
            // Reads the selection at the moment of the tap, not at the moment the hint was shown.
            act.payMent(act.paymentList?.getOrNull(act.currentPosition)?.apk?.id)
        }
    }

    class CancelPayListener(private val act: PaymentPolymerizeActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            act.payment_continue_hint_rl.visibility = View.GONE
        }
    }

    /** After a purchase: register an account for it. */
    class RegisterClickListener(private val act: PaymentPolymerizeActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The device kind from isPadOrPhone goes in the "deviceName" extra, and the session
            // cookies go in "sessionId".
            act.startActivity(Intent(act, LoginAndRegisterActivity::class.java)
                .putExtra("apk_type", act.apkType)
                .putExtra("channel_type", act.channelType)
                .putExtra("uniqueStr", act.uniqueStr)
                .putExtra("deviceName", SystemUtils.isPadOrPhone(act))
                .putExtra("sessionId", act.cookies)
                .putExtra("type", 0))
        }
    }

    /** After a purchase: log in to keep it. */
    class LoginClickListener(private val act: PaymentPolymerizeActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // This screen's JSESSIONID goes along with the login request.
            act.startActivity(Intent(act, UserLoginActivity::class.java)
                .putExtra("isForceLogin", false)
                .putExtra("apkType", act.apkType)
                .putExtra("channelType", act.channelType)
                .putExtra("JSESSIONID", act.JSESSIONID))
        }
    }

    class BackClickListener(private val act: PaymentPolymerizeActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            act.finish()
        }
    }

    /** Pay again: back to the products. */
    class OverPaymentListener(private val act: PaymentPolymerizeActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            act.payment_famous_doctor_fail_layout.visibility = View.GONE
            act.produceLinear.visibility = View.VISIBLE
        }
    }

    class FailBackListener(private val act: PaymentPolymerizeActivity, private val enterType: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            act.finish()
        }
    }

    /** Products in the order of the position parsed from their product_type. */
    object PaymentOrderComparator : Comparator<PaymentPolymerizeBean.ResultBean> {
        /**
         * Collections.sort is stable, so products with equal positions keep their server order.
         */
        override fun compare(o1: PaymentPolymerizeBean.ResultBean, o2: PaymentPolymerizeBean.ResultBean): Int =
            o1.position.compareTo(o2.position)
    }

    /** One order-state poll, run by the timer. */
    class CheckOrderTask(private val act: PaymentPolymerizeActivity, private val orderId: String?) : TimerTask() {
        override fun run() {
            // Runs on the timer's background thread, with the session values current at each tick.
            act.p?.checkOrderState(act.JSESSIONID, orderId, act.cookies)
        }
    }

    /** The agreement answered: agreed goes on to the Xiaomi login, declined closes the screen. */
    class AgreementCallback(private val act: PaymentPolymerizeActivity) : PayDialog.PayDialogCallback {
        override fun accept(result: Boolean) {
            if (result) {
                act.xiaomiLogin()
            } else {
                act.finish()
            }
        }
    }

    class MiInitListener(private val act: PaymentPolymerizeActivity) : OnInitProcessListener {
        /**
         * Both callbacks are empty, so the result of the SDK initialisation is not used.
         */
        override fun finishInitProcess(loginMethod: List<String>?, gameConfig: Int) {
        }

        override fun onMiSplashEnd() {
        }
    }

    object MiLoginCallback : OnLoginProcessListener {
        /**
         * Left empty; a finished Xiaomi login changes nothing here.
         */
        override fun finishLoginProcess(code: Int, account: MiAccountInfo?) {
        }
    }

    /** The Xiaomi payment's answer: paid starts the order-state poll, anything else shows the failure. */
    class MiPayCallback(private val act: PaymentPolymerizeActivity) : OnPayProcessListener {
        override fun finishPayProcess(code: Int) {
            if (code == MiErrorCode.MI_XIAOMI_PAYMENT_SUCCESS) {
                // A paid result is then confirmed through the same order-state poll that other
                // channels use.
                act.checkOderState(act.orderBean?.orderId)
            } else {
                act.showPaymentFail(1)
            }
        }
    }
}
