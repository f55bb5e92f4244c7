/*
 * Shows the user page. initView reads the session, channel, apk type and device values from
 * SpUtils. The MineFragmentPresenter then loads QR codes, product cards, user info and logout
 * results, and each result comes back through onLoadContribtorComplete, where its runtime type
 * picks the renderer. jsessionId and cookie are shared by every request and can be replaced at any
 * time by MessageEndTime events. A product card click runs xiaomiInit, then PayDialog, then either
 * xiaomiLogin or start(), which opens PaymentPolymerizeActivity. initView must run before any QR
 * result arrives, because setQr dereferences qrResultList with !!.
 */
package com.priritro.appstore.phone.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.presenter.MineFragmentPresenter
import com.priritro.appstore.phone.utils.SpUtils
import com.priritro.appstore.phone.utils.SystemUtils
import com.priritro.appstore.phone.utils.ToolUtils
import com.priritro.appstore.phone.dialog.PayDialog

import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.UserProductAdapter
import com.priritro.appstore.phone.base.BaseMvpFragment
import com.priritro.appstore.phone.bean.LoginAndRegisterBean
import com.priritro.appstore.phone.bean.MessageEndTime
import com.priritro.appstore.phone.bean.PaymentPolymerizeBean
import com.priritro.appstore.phone.bean.UserInfoBean
import com.priritro.appstore.phone.bean.UserQrBean
import com.priritro.appstore.phone.ui.PaymentPolymerizeActivity
import com.priritro.appstore.phone.ui.UserLoginActivity
import com.priritro.appstore.phone.ui.LoginAndRegisterActivity
import com.priritro.appstore.phone.utils.RecyclerViewSpacesItemDecoration
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.MiErrorCode
import com.xiaomi.gamecenter.sdk.OnInitProcessListener
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 用户界面
 */
class UserTbFragment : BaseMvpFragment<IView<Any>, MineFragmentPresenter>(), IView<Any>,
    View.OnClickListener {

    /**
     * Session cookie, read from the "sessionId" preference and later replaced by MessageEndTime
     * events. It is sent with the user-info, product, report and logout requests.
     */
    private var cookie: String? = null
    /**
     * Mi account uid. It is set after a successful Mi login and stored as "xiaomi_uid", and
     * initUserInfo shows it as the name when no phone number is bound.
     */
    private var uid = "";
    private var userProductAdapter: UserProductAdapter? = null
    private var qrImageViews: Array<ImageView?>? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var userInfoBean: UserInfoBean? = null
    private var paymentPolymerizeBean: PaymentPolymerizeBean? = null
    private var jsessionId: String? = null
    private var channelType: String? = null
    private var apkType: String? = null
    private var apkTypeKey: String? = null
    private var bundle: Bundle? = null
    /**
     * This list is handed to UserProductAdapter by reference in initView. setFindProduct therefore
     * clears and refills it in place rather than reassigning it, so the adapter keeps seeing the
     * same list.
     */
    private var productList: MutableList<String>? = null
    /**
     * Refilled in place on each UserQrBean result and read by setQr to build one image per entry.
     */
    private var qrResultList: MutableList<UserQrBean.ResultBean>? = null
    private var deviceName: String? = null
    private var phoneStr: String? = null
    /**
     * Feeds apkTypeKey. For example, "abc" gives "ott_hdkt_abc".
     */
    private var apkTypeAll: String? = null
    /**
     * Time of the last user-info request, used by the two-second throttle in getUserDate. It
     * starts at 0, so the first call always passes the check.
     */
    private var lastClickTime: Long = 0

    /**
     * 是否同意了弹框协议
     */
    private var agreePrivacyPolicy = false

    override fun createPresenter(): MineFragmentPresenter {
        return MineFragmentPresenter()
    }

    override fun onLoadContributorStart() {
    }

    override fun onNetWork() {
    }

    /**
     * Results are routed by runtime type. A result of any type not checked here is ignored.
     */
    override fun onLoadContribtorComplete(data: Any?) {
        //个人信息
        if (data is UserInfoBean) {
            userInfoBean = data
            initUserInfo()
        }
        //定单
        if (data is PaymentPolymerizeBean) {
            paymentPolymerizeBean = data
            initOrder()
        }
        //二维码
        if (data is UserQrBean) {
            // The list is replaced in place, so a repeated QR result swaps the entries instead of
            // appending to them.
            qrResultList?.clear()
            qrResultList?.addAll(data.result)
            setQr()
        }
        //注销成功
        if (data is LoginAndRegisterBean) {
            // Only code "0000" counts as a successful logout. Any other code leaves the stored
            // login state as it is and shows nothing.
            if (TextUtils.equals("0000", data.code)) {
                SpUtils.setParam(mActivity, "is_login", false)
                SpUtils.setParam(mActivity, "phone_number", "")
                SpUtils.setParam(mActivity, "xiaomi_uid", "")
                showToast("注销成功！")
                // Once the login preferences are cleared, the QR codes, products and quit report
                // are requested again with the current session values.
                initBeforeData()
            }
        }
    }

    override fun onError(errMsg: String?) {
    }

    override fun initBeforeData() {
        // QR codes are requested on every call, whatever the login state or channel.
        presenter?.loadQrCode(apkTypeKey, channelType, null, "PHONE", "160")
        // The product cards lead to the Xiaomi pay SDK: they are asked for on xiaomi channels.
        if (channelType?.contains("xiaomi") == true) {
            presenter?.findProduct(apkTypeKey, channelType, null, "PHONE", "160", jsessionId, cookie)
        }
        // The report is sent only when both apkType and cookie are non-null. cookie can become
        // null after a MessageEndTime event whose cookie is null.
        val nonNullApkType = apkType ?: return
        val nonNullCookie = cookie ?: return
        presenter?.reportEvent("V2_OTT_QUIT", nonNullApkType, "160", "phone_qr", nonNullCookie)
    }

    override fun setMainLayout(): Int {
        return R.layout.common_fragment_user_tb
    }

    override fun initView() {
        presenter?.initView()
        // When no arguments are given, agreePrivacyPolicy stays false, so the first tap on the
        // other-login button shows the privacy dialog.
        bundle = arguments
        if (bundle != null)
            agreePrivacyPolicy = bundle!!.getBoolean("is_agree")
        // getParam is given "" as its default, and the result is cast to String, which assumes the
        // stored value is a string.
        apkTypeAll = SpUtils.getParam(mActivity, "apk_type_all", "") as String
        apkType = SpUtils.getParam(mActivity, "apk_type", "") as String
        channelType = SpUtils.getParam(mActivity, "channel_type", "") as String
        //初始化手机号
        channelType?.let {
            if (it.contains("xiaomi")) {
                phoneStr = ToolUtils.getUniqueId(mActivity, false)
            } else {
                requestPermission()
            }
        }
        deviceName = SystemUtils.getDeviceName(mActivity)
        cookie = SpUtils.getParam(mActivity,"sessionId","") as String
        jsessionId = SpUtils.getParam(mActivity, "JSESSIONID", "") as String
        uid = SpUtils.getParam(mActivity, "xiaomi_uid", "") as String
        apkTypeKey = "ott_hdkt_$apkTypeAll"
        loadImage(
            requireView().findViewById(R.id.iv_fragment_user_message_new_login),
            R.drawable.user_login_fragment_v3_focus, true
        )
        loadImage(
            requireView().findViewById(R.id.iv_fragment_user_message_new_register),
            R.drawable.user_register_fragment_v3_focus, true
        )
        loadImage(
            requireView().findViewById(R.id.iv_fragment_user_message_new_switch_account),
            R.drawable.user_switch_account_fragment_v3_focus, true
        )
        loadImage(
            requireView().findViewById(R.id.iv_fragment_user_message_new_head_portrait),
            R.drawable.user_head_portrait_hdkt, true
        )
        loadImage(
            requireView().findViewById(R.id.btn_user_fragment_new_v3_account),
            R.drawable.btn_user_v3_account_true, true
        )
        // The other-login button shows the Mi image only on xiaomi channels. Elsewhere it is set
        // INVISIBLE, which keeps its space in the layout.
        channelType?.let {
            if (it.contains("xiaomi")) {
                loadImage(
                    requireView().findViewById(R.id.iv_fragment_user_message_new_other_login),
                    R.drawable.user_mi_btn, true
                )
            } else {
                requireView().findViewById<ImageView>(R.id.iv_fragment_user_message_new_other_login).visibility =
                    View.INVISIBLE
            }
        }
        // The stored line type 0 or 1 decides which of the two line images gets its focus variant.
        // Any other value leaves both images as the layout defines them.
        val playLineType = SpUtils.getParam(mActivity, "play_video_line_type", 0) as Int
        when (playLineType) {
            0 -> {
                loadImage(
                    requireView().findViewById(R.id.iv_user_message_new_video_player_line_1),
                    R.drawable.video_player_line_1_focus_v3, true
                )
                loadImage(
                    requireView().findViewById(R.id.iv_user_message_new_video_player_line_2),
                    R.drawable.video_player_line_2_v3, true
                )
            }

            1 -> {
                loadImage(
                    requireView().findViewById(R.id.iv_user_message_new_video_player_line_1),
                    R.drawable.video_player_line_1_v3, true
                )
                loadImage(
                    requireView().findViewById(R.id.iv_user_message_new_video_player_line_2),
                    R.drawable.video_player_line_2_focus_v3, true
                )
            }
        }

        //商品处理
        productList = ArrayList()
        qrResultList = ArrayList()
        userProductAdapter = UserProductAdapter(mActivity, productList)
        // The product cards use a four-column grid. The decoration map passes 0 for top and bottom
        // and 2 for left and right to RecyclerViewSpacesItemDecoration by key.
        gridLayoutManager = GridLayoutManager(mActivity, 4)
        requireView().findViewById<RecyclerView>(R.id.user_product_recycle).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.user_product_recycle).adapter = userProductAdapter
        val properties = HashMap<String, Int>()
        properties["top_decoration"] = 0
        properties["bottom_decoration"] = 0
        properties["left_decoration"] = 2
        properties["right_decoration"] = 2
        requireView().findViewById<RecyclerView>(R.id.user_product_recycle).addItemDecoration(
            RecyclerViewSpacesItemDecoration(
                properties
            )
        )
        userProductAdapter?.setOnProductClickListener(object :
            UserProductAdapter.OnProductClickListener {
            override fun getPosition(position: Int) {
                // The card's index among the kept products is carried through init, dialog and
                // start() as the "number" extra, which the order page uses to pick its product.
                xiaomiInit(position)
            }
        })
        //事件处理
        requireView().findViewById<ImageView>(R.id.iv_fragment_user_message_new_login).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_fragment_user_message_new_register).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_fragment_user_message_new_switch_account)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_fragment_user_message_new_other_login)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_user_message_new_video_player_line_1).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_user_message_new_video_player_line_2).setOnClickListener(this)
    }

    /**
     * Replaces the session pair used by later requests. A null event or null fields set both
     * values to null, and getUserDate and the report in initBeforeData then return without
     * requesting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEndTime: MessageEndTime?) {
        jsessionId = messageEndTime?.JSESSIONID
        cookie = messageEndTime?.cookie
    }

    override fun onResume() {
        super.onResume()
        // phoneStr is recomputed before getUserDate, so the user-info request carries the
        // identifier for the current permission state.
        requestPermission()
        getUserDate()
    }

    /**
     * 初始化用户信息
     */
    @SuppressLint("SetTextI18n")
    private fun initUserInfo() {
        // The name line shows the bound phone number when there is one. Otherwise it shows the Mi
        // uid together with the filled Mi button image, or a prompt to register when there is no
        // uid either.
        if (TextUtils.isEmpty(userInfoBean?.uPhoneNum)) {
            if (uid != ""){
                loadImage(requireView().findViewById(R.id.iv_fragment_user_message_new_other_login), R.drawable.user_mi_btn_true, true)
                requireView().findViewById<TextView>(R.id.tv_fragment_user_message_new_name).text = uid
            }else{
                requireView().findViewById<TextView>(R.id.tv_fragment_user_message_new_name).text = "用户昵称:  请注册登录!"
            }
        } else {
            // The bound number is stored as "phone_number", which a successful logout clears.
            SpUtils.setParam(mActivity, "phone_number", userInfoBean?.uPhoneNum)
            requireView().findViewById<TextView>(R.id.tv_fragment_user_message_new_name).text =
                "用户昵称:  " + userInfoBean?.uPhoneNum
        }

        if (TextUtils.isEmpty(userInfoBean?.uCode)) {
            requireView().findViewById<TextView>(R.id.tv_fragment_user_message_new_ucode).text = "您的编号:  "
        } else {
            requireView().findViewById<TextView>(R.id.tv_fragment_user_message_new_ucode).text =
                "您的编号:  " + userInfoBean?.uCode
        }

        if (TextUtils.isEmpty(userInfoBean?.pName)) {
            requireView().findViewById<TextView>(R.id.tv_fragment_user_message_new_apk_name).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_fragment_user_message_new_apk_name).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fragment_user_message_new_apk_name).text =
                "产品名称:  " + userInfoBean?.pName
        }

        // "is_expire" records only whether an end time is present. It is true whenever pEndTime is
        // non-empty and does not compare that value with any date.
        if (TextUtils.isEmpty(userInfoBean?.pEndTime)) {
            SpUtils.setParam(mActivity, "is_expire", false)
            requireView().findViewById<TextView>(R.id.tv_fragment_user_message_new_endtime).visibility = View.GONE
        } else {
            SpUtils.setParam(mActivity, "is_expire", true)
            requireView().findViewById<TextView>(R.id.tv_fragment_user_message_new_endtime).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fragment_user_message_new_endtime).text =
                "到期时间:  " + userInfoBean?.pEndTime
        }

        // The device and version lines are refreshed on every result, whatever the other fields
        // contain.
        requireView().findViewById<TextView>(R.id.tv_fragment_user_message_new_device).text =
            "设备信息:  " + SystemUtils.getDeviceBrand() + "_" + SystemUtils.getDeviceModel()
        requireView().findViewById<TextView>(R.id.tv_fragment_user_message_new_version).text =
            "版本信息:  " + SystemUtils.getAppVersionName(mActivity) + "_" + channelType
    }

    /**
     * 获取用户信息
     */
    private fun getUserDate() {
        //限制两秒获取一次
        if (System.currentTimeMillis() - lastClickTime < 2000) {
            return
        }
        // The timestamp is updated before the null checks, so a call that stops at a missing value
        // still blocks the next call for two seconds. For example, calls at t=1000 and t=2500 ms
        // mean the second returns at once.
        lastClickTime = System.currentTimeMillis()
        // All six values must be non-null, or no request is made.
        val nonNullJsessionId = jsessionId?: return
        val nonNullApkType = apkType?: return
        val nonNullChannelType = channelType?: return
        val nonNullPhoneStr = phoneStr?: return
        val nonNullDeviceName = deviceName?: return
        val nonNullCookie = cookie?: return
        presenter?.loadUserInfo(
            nonNullJsessionId,
            nonNullApkType,
            nonNullChannelType,
            nonNullPhoneStr,
            nonNullDeviceName,
            nonNullCookie
        )
    }

    /**
     * 初始化定单
     */
    private fun initOrder() {
        // Keeps the results whose apk.product_type contains apkType and reads each one's sort
        // position from the matching "#"-separated segment after "-". For example, "a-3#b-1" with
        // apkType "b" gives segment "b-1", split ["b","1"] and position 1. When several segments
        // match, the last one wins, and a non-numeric part after "-" makes toInt throw.
        val productPrice = ArrayList<String>()
        val apkList = ArrayList<PaymentPolymerizeBean.ResultBean>()
        for (bean in paymentPolymerizeBean!!.result) {
            // Entries with no apk are skipped entirely.
            if (bean.apk != null){
                if (bean.apk!!.product_type!!.contains(apkType!!)) {
                    val productTypiList = bean.apk!!.product_type!!.split("#")
                    for (productType in productTypiList) {
                        if (productType.contains(apkType!!)) {
                            val split =
                                productType.split("[-]".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            if (split.size > 1) bean.position = split[1].toInt()
                        }
                    }
                    apkList.add(bean)
                }
            }
        }
        // Sorts in ascending position order. Beans with no matching "-" number keep whatever
        // position they already had.
        apkList.sortWith(Comparator { o1, o2 -> o1.position - o2.position })
        for (entity in apkList) {
            val apkBigPrcture = entity.apk!!.setprice_apk_big_prcture
            // Splits at the last dot, so everything after it counts as the extension. For
            // example, "vip.png" has index 3 and bar "png", which gives "vip_setprice.png".
            val index = apkBigPrcture!!.lastIndexOf(".")
            val bar = apkBigPrcture.substring(index + 1)
            productPrice.add(apkBigPrcture.replace(".$bar", "") + "_" + "setprice" + "." + bar)
        }
        setFindProduct(productPrice)
    }

    /**
     * 动态获取二维码
     */
    private fun setQr() {
        // One ImageView is built per QR entry. The container is emptied first so that repeated
        // results do not stack.
        qrImageViews = arrayOfNulls(qrResultList!!.size)
        requireView().findViewById<LinearLayout>(R.id.ll_user_message_new_qrcode_layout).removeAllViews()
        for (i in qrResultList!!.indices) {
            val imageView = ImageView(mActivity)
            // Each QR slot is dp_60 by dp_72 with a dp_18 left margin, all converted from resource
            // dimensions to whole pixels.
            val layoutParams = LinearLayout.LayoutParams(
                mActivity?.resources?.getDimension(R.dimen.dp_60)?.toInt()!!,
                mActivity?.resources?.getDimension(R.dimen.dp_72)?.toInt()!!
            )
            layoutParams.setMargins(mActivity?.resources?.getDimension(R.dimen.dp_18)?.toInt()!!, 0, 0, 0)
            imageView.layoutParams = layoutParams
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            // For the listed recommendId, and for the second id when the channel and apk-type
            // condition also holds, the ImageView is still added but no picture is loaded, so its
            // slot stays empty.
            if (qrResultList?.get(i)?.recommendId != "180926003"){
                if (!((channelType == "doMyBox" || channelType == "FunTV") && apkType == "zskt_xc" && qrResultList?.get(i)?.recommendId == "19010250022")){
                    loadImage(imageView, qrResultList?.get(i)?.picture.toString(), true)
                }
            }
            requireView().findViewById<LinearLayout>(R.id.ll_user_message_new_qrcode_layout).addView(imageView)
        }
    }

    /**
     * 设置套餐
     */
    private fun setFindProduct(productPriceList: MutableList<String>) {
        // An empty list leaves the cards already shown unchanged.
        if (productPriceList.size > 0) {
            // On channels containing "_by", or when apkType contains "xxtbkt", entries whose names
            // contain any of the three markers are dropped before the picking step below.
            if (channelType!!.contains("_by") || apkType!!.contains("xxtbkt")) {
                productPriceList.removeAll { it.contains("stay") }
                productPriceList.removeAll { it.contains("13.9") }
                productPriceList.removeAll { it.contains("xyz") }
            }
            val newIconList = ArrayList<String>()
            // Only indexes 0 and 2 of the filtered list are kept. For example, [a,b,c,d,e] gives
            // [a,c], and a single entry [a] gives [a].
            for (i in 0 until productPriceList.size) {
                if (i == 0 || i == 2) newIconList.add(productPriceList[i])
            }
            productList?.clear()
            productList?.addAll(newIconList)
            userProductAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 订购
     */
    private fun xiaomiDialog(i: Int) {
        // The dialog decides the path. true logs in through the Mi SDK and refreshes user info
        // without opening the order page, while false opens the order page directly with the card
        // index.
        val payDialogLoading: PayDialog? = mActivity?.let { PayDialog(it) }
        payDialogLoading?.show()
        payDialogLoading?.setPayDialogCallback(object : PayDialog.PayDialogCallback {
            override fun accept(result: Boolean) {
                if (result) {
                    xiaomiLogin()
                } else {
                    start(i)
                }
            }
        })
    }

    /**
     * 登录
     */
    private fun xiaomiLogin() {
        // On success the uid is stored and user info is refreshed, subject to the two-second
        // throttle. Each failure code shows its own toast, and unknown codes show the generic
        // failure text.
        MiCommplatform.getInstance().miLogin(mActivity, object : OnLoginProcessListener {
            override fun finishLoginProcess(code: Int, account: MiAccountInfo?) {
                when (code) {
                    MiErrorCode.MI_XIAOMI_GAMECENTER_SUCCESS -> {
                        uid = account?.uid.toString()
                        SpUtils.setParam(mActivity, "xiaomi_uid", uid)
                        getUserDate()
                    }
                    MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_LOGIN_FAIL -> showToast("登录失败")
                    MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_CANCEL -> showToast("取消登录")
                    MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_ACTION_EXECUTED -> showToast("登录操作正在进行中")
                    else -> showToast("登录失败")
                }
            }
        }, 2, "mi_sdk", null)
    }

    /**
     * 支付sdk初始话
     */
    private fun xiaomiInit(i: Int) {
        // The SDK is initialised on every product click, and the pay dialog appears only after
        // finishInitProcess calls back.
        val miAppInfo = MiAppInfo()
        miAppInfo.setAppId("YOUR_MI_APP_ID")
        miAppInfo.setAppKey("YOUR_MI_APP_KEY")
        MiCommplatform.Init(mContext, miAppInfo, object : OnInitProcessListener {
            override fun onMiSplashEnd() {

            }

            override fun finishInitProcess(loginMethod: List<String>?, gameConfig: Int) {
                xiaomiDialog(i)
            }
        })
    }

    /**
     * 定单详情
     */
    private fun start(i: Int) {
        // uCode is taken from the last user-info result and is null if none has arrived yet.
        val intent = Intent(mActivity, PaymentPolymerizeActivity::class.java)
        intent.putExtra("channelType", channelType)
        intent.putExtra("JSESSIONID", jsessionId)
        intent.putExtra("uCode", userInfoBean?.uCode)
        intent.putExtra("number", i)
        intent.putExtra("entityId", "userCenterPageID")
        intent.putExtra("isOpenPayment", true)
        startActivity(intent)
    }

    @SuppressLint("InlinedApi")
    private fun requestPermission() {
        // From API 23 the READ_PHONE_STATE grant is only checked at runtime and never requested
        // here. On older versions true is passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val hasReadPhoneStatePermission =
                mActivity?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.READ_PHONE_STATE) } == PackageManager.PERMISSION_GRANTED
            phoneStr = ToolUtils.getUniqueId(mActivity, hasReadPhoneStatePermission)
        } else {
            phoneStr = ToolUtils.getUniqueId(mActivity, true)
        }
    }

    /**
     * The code 1 runs xiaomiLogin after the user agrees. Any other code only sets the agreement
     * flag.
     */
    private fun showPrivacyPolicyDialog(invokedMethodName: Int) {
        val alertDialog = mActivity?.let {
            AlertDialog.Builder(it)
                .setTitle("提示")
                .setMessage("您还没同意用户注册协议和隐私协议，须同意后才能使用该功能，是否重新弹出协议")
                .setPositiveButton("是") { _, _ ->
                    agreePrivacyPolicy = true
                    if (invokedMethodName == 1) xiaomiLogin()
                }
                .setNegativeButton("否") { dialog, _ -> dialog.dismiss() }
        }
        alertDialog?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        // The login and register pages are both started with request code 0.
        when (v?.id) {
            R.id.iv_fragment_user_message_new_login -> {
                val intent = Intent(mActivity, UserLoginActivity::class.java)
                intent.putExtra("isForceLogin", false)
                intent.putExtra("apkType",apkType)
                intent.putExtra("channel_type",channelType)
                intent.putExtra("JSESSIONID",jsessionId)
                startActivityForResult(intent, 0)
            }

            R.id.iv_fragment_user_message_new_register -> {
                val intent = Intent(mActivity, LoginAndRegisterActivity::class.java)
                intent.putExtra("apk_type",apkType)
                intent.putExtra("channel_type",channelType)
                intent.putExtra("JSESSIONID",jsessionId)
                intent.putExtra("uniqueStr",phoneStr)
                intent.putExtra("deviceName",deviceName)
                intent.putExtra("sessionId",cookie)
                intent.putExtra("uCode",userInfoBean?.uCode)
                startActivityForResult(intent, 0)
            }

            R.id.iv_fragment_user_message_new_switch_account -> {
                // Account deletion is offered only when a phone number is bound. Confirming calls
                // presenter.logout, whose result returns as a LoginAndRegisterBean in
                // onLoadContribtorComplete.
                if (TextUtils.isEmpty(userInfoBean?.uPhoneNum)) {
                    showToast("请您先绑定手机号~")
                } else {
                    val dialog: Dialog = mActivity?.let {
                        AlertDialog.Builder(it)
                            .setTitle("提示")
                            .setMessage("确定是否注销/删除账号？")
                            .setNeutralButton("确定") { _, _ -> presenter?.logout(jsessionId, cookie) }
                            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                    }!!.create()
                    dialog.show()
                }
            }

            R.id.iv_user_message_new_video_player_line_1 -> {
                // Saves the choice under the key initView reads and swaps the focus images the
                // same way, so the next initView shows the same selection.
                SpUtils.setParam(mActivity, "play_video_line_type", 0)
                loadImage(
                    requireView().findViewById(R.id.iv_user_message_new_video_player_line_1),
                    R.drawable.video_player_line_1_focus_v3, true
                )
                loadImage(
                    requireView().findViewById(R.id.iv_user_message_new_video_player_line_2),
                    R.drawable.video_player_line_2_v3, true
                )
            }

            R.id.iv_user_message_new_video_player_line_2 -> {
                SpUtils.setParam(mActivity, "play_video_line_type", 1)
                loadImage(
                    requireView().findViewById(R.id.iv_user_message_new_video_player_line_1),
                    R.drawable.video_player_line_1_v3, true
                )
                loadImage(
                    requireView().findViewById(R.id.iv_user_message_new_video_player_line_2),
                    R.drawable.video_player_line_2_focus_v3, true
                )
            }

            R.id.iv_fragment_user_message_new_other_login -> {
                // Once agreement is recorded, either from the fragment arguments or from the
                // dialog, later taps go straight to the Mi login.
                if (agreePrivacyPolicy) {
                    xiaomiLogin()
                } else {
                    showPrivacyPolicyDialog(1)
                }
            }
        }
    }

}
