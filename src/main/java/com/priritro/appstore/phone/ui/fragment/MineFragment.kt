/*
 * Shows the signed-in user's account summary and links to the login, register, payment and logout
 * actions. initView reads the request values from the fragment arguments, preferences and device
 * helpers, and sets up the background, buttons and click listener. The presenter's loadUserInfo is
 * called from initBeforeData, onResume and a logout event, but only once all six request fields
 * are non-null. The loaded UserInfoBean comes back through onLoadContribtorComplete, which stores
 * it and fills the text rows. The stored bean also decides what the login, register and logout
 * buttons send or do.
 */
package com.priritro.appstore.phone.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.base.BaseMvpFragment
import com.priritro.appstore.phone.bean.MessageLogout
import com.priritro.appstore.phone.bean.UserInfoBean
import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.presenter.MineFragmentPresenter
import com.priritro.appstore.phone.ui.LoginAndRegisterActivity
import com.priritro.appstore.phone.ui.PaymentActivity
import com.priritro.appstore.phone.utils.ToolUtils as DeviceUtil
import com.priritro.appstore.phone.utils.PreferenceUtil
import com.priritro.appstore.phone.utils.SystemUtils as VersionUtil
import kotlinx.android.synthetic.main.common_fragment_mine.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseMvpFragment<IView<Any>, MineFragmentPresenter>(), IView<Any>, View.OnClickListener {
    /**
     * apkType, channelType, uniqueStr, deviceName, cookie and jsessionId are the six loadUserInfo
     * arguments, and every load is skipped while any of them is null.
     */
    private var apkType: String? = null
    private var channelType: String? = null
    private var uniqueStr: String? = null
    private var deviceName: String? = null
    private var cookie: String? = null
    private var jsessionId: String? = null
    /**
     * Holds the last loaded user, or null before the first load, in which case the register and
     * login intents send a null uCode and logout only shows a toast.
     */
    private var userInfoBean: UserInfoBean? = null
    /**
     * Assigned in initView, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var categorykind: String
    /**
     * Taken from the "note" argument; when non-empty it replaces the stored categorykind and is
     * also passed on to the login screen.
     */
    private var note: String? = null

    // Picks the background image variant matching the category suffix (_G01.._G06)
    private fun glideMineBg(categoryKind: String): String {
        var bg = "https://cdn.example/upload/pics/ott_v2/gsc/bg/mine_bg.png"
        // Splits the base URL at its last dot, so suffix is "png" and prefix is the URL without
        // ".png"; for "X_G03" the result is the prefix plus "_3.png".
        val suffix = bg.substring(bg.lastIndexOf(".") + 1, bg.length)
        val prefix = bg.replace(".$suffix", "")
        // Branches are tested in order, so a value containing both "_G02" and "_G05" gets the _2
        // image, and a value with no _G01.._G06 yields an empty string.
        when {
            categoryKind.contains("_G01") -> bg = "https://cdn.example/upload/pics/ott_v2/gsc/bg/mine_bg.png"
            categoryKind.contains("_G02") -> {
                bg = "${prefix}_2.${suffix}"
            }
            categoryKind.contains("_G03") -> {
                bg = "${prefix}_3.${suffix}"
            }
            categoryKind.contains("_G04") -> {
                bg = "${prefix}_4.${suffix}"
            }
            categoryKind.contains("_G05") -> {
                bg = "${prefix}_5.${suffix}"
            }
            categoryKind.contains("_G06") -> {
                bg = "${prefix}_6.${suffix}"
            }
            else -> bg = ""
        }
        return bg
    }

    /**
     * Payloads of any other type are ignored, so the shown rows stay unchanged.
     */
    override fun onLoadContribtorComplete(data: Any?) {
        if (data is UserInfoBean) {
            userInfoBean = data
            initUserInfo()
        }
    }

    private fun initUserInfo() {
        // An empty or missing phone number shows the register prompt instead of a nickname.
        if (TextUtils.isEmpty(userInfoBean?.uPhoneNum)) {
            mine_tv_user_info_number.text = "用户昵称:  请注册登录!"
        } else {
            mine_tv_user_info_number.text = "用户昵称:  ${userInfoBean?.uPhoneNum}"
        }
        if (!TextUtils.isEmpty(userInfoBean?.uCode)) {
            mine_tv_user_info_ucode.text = "您的编号:  ${userInfoBean?.uCode}"
        } else {
            mine_tv_user_info_ucode.text = "您的编号:  "
        }
        if (TextUtils.isEmpty(userInfoBean?.pName)) {
            mine_tv_user_info_name.visibility = View.GONE
        } else {
            mine_tv_user_info_name.visibility = View.VISIBLE
            mine_tv_user_info_name.text = "产品名称:  ${userInfoBean?.pName}"
        }
        // Stores is_expire as true whenever an end time is present and false otherwise, before the
        // row is shown or hidden.
        if (TextUtils.isEmpty(userInfoBean?.pEndTime)) {
            PreferenceUtil.put(mActivity, "is_expire", false)
            mine_tv_user_info_endtime.visibility = View.GONE
        } else {
            PreferenceUtil.put(mActivity, "is_expire", true)
            mine_tv_user_info_endtime.visibility = View.VISIBLE
            mine_tv_user_info_endtime.text = "到期时间:  ${userInfoBean?.pEndTime}"
        }
        mine_tv_user_info_device.text =
            "设备信息:  ${VersionUtil.getDeviceModel()}_${VersionUtil.getOsVersion()}"
        // The channel type is appended to the app version name, separated by an underscore.
        mine_tv_user_info_version.text =
            "版本信息:  ${VersionUtil.getAppVersionName(mActivity)}_${channelType}"
    }

    /**
     * Errors, load start and network callbacks do nothing here, so the rows keep whatever was last
     * shown.
     */
    override fun onError(error: String?) {

    }

    override fun onLoadContributorStart() {

    }

    override fun onNetWork() {

    }

    override fun initBeforeData() {
        // Same null guard as onResume and onMessageEvent, which lets the !! below succeed.
        if (null != apkType && null != channelType && null != uniqueStr && null != deviceName && null != cookie && null != jsessionId) {
            presenter?.let {
                it.loadUserInfo(
                    jsessionId!!,
                    apkType!!,
                    channelType!!,
                    uniqueStr!!,
                    deviceName!!,
                    cookie!!
                )
            }
        }
    }

    override fun setMainLayout(): Int {
        return R.layout.common_fragment_mine
    }

    override fun initView() {
        presenter?.initView()
        arguments?.let {
            note = it.getString("note")
        }
        // A non-empty note wins over the categorykind saved in preferences.
        categorykind = if (!TextUtils.isEmpty(note)) {
            note!!
        } else {
            PreferenceUtil.get(mActivity, "categorykind", "") as String
        }
        // The as String casts throw if the stored value is null or not a String, so after these
        // lines these fields are non-null.
        apkType = PreferenceUtil.get(mActivity, "apk_type", "") as String
        channelType = PreferenceUtil.get(mActivity, "channel_type", "") as String
        // Must run after channelType is set on the line above, because requestPermission reads it
        // with !!.
        requestPermission()
        deviceName = VersionUtil.getDeviceName(mActivity)
        cookie = PreferenceUtil.get(mActivity, "sessionId", "") as String
        jsessionId = PreferenceUtil.get(mActivity, "JSESSIONID", "") as String
        loadImage(mine_iv_bg, glideMineBg(categorykind))
        // Channels whose type contains "google" hide both the register and login buttons.
        if (channelType!!.contains("google")) {
            mine_iv_register.visibility = View.GONE
            mine_iv_login.visibility = View.GONE
        } else {
            mine_iv_register.visibility = View.VISIBLE
            mine_iv_login.visibility = View.VISIBLE
        }
        loadImage(mine_iv_zxing, "https://cdn.example/upload/pics/ott_v2/gsc/img/mine_zxing.png")
        mine_iv_register.setOnClickListener(this)
        mine_iv_login.setOnClickListener(this)
        mine_iv_payment.setOnClickListener(this)
        mine_iv_logout.setOnClickListener(this)
    }

    private fun requestPermission() {
        // Checks READ_PHONE_STATE and passes the result to getUniqueStr rather than requesting the
        // permission. On a huawei channel below API 23 no branch runs, uniqueStr stays null, and
        // every load is then skipped.
        if (channelType!!.contains("huawei")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mActivity?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.READ_PHONE_STATE) } == PackageManager.PERMISSION_GRANTED) {
                    uniqueStr = DeviceUtil.getUniqueStr(mActivity, true)
                } else {
                    uniqueStr = DeviceUtil.getUniqueStr(mActivity, false)
                }
            }
        } else {
            // Channels without "huawei" pass true without checking the permission.
            uniqueStr = DeviceUtil.getUniqueStr(mActivity, true)
        }
    }

    /**
     * The register and login intents carry the same extras and differ only in type, 0 for register
     * and 1 for login.
     */
    override fun onClick(v: View?) {
        val intent: Intent
        when (v?.id) {
            R.id.mine_iv_register -> {
                intent =
                    Intent(mActivity, LoginAndRegisterActivity::class.java)
                        .putExtra("apk_type", apkType)
                        .putExtra("channel_type", channelType)
                        .putExtra("uniqueStr", uniqueStr)
                        .putExtra("deviceName", deviceName)
                        .putExtra("sessionId", cookie)
                        .putExtra("type", 0)
                        .putExtra("uCode", userInfoBean?.uCode)
                        .putExtra("note", note)
                // Started through the host activity with request code 200, so the result reaches
                // that activity's onActivityResult and not this fragment.
                activity!!.startActivityForResult(intent, 200)
            }
            R.id.mine_iv_login -> {
                intent =
                    Intent(mActivity, LoginAndRegisterActivity::class.java)
                        .putExtra("apk_type", apkType)
                        .putExtra("channel_type", channelType)
                        .putExtra("uniqueStr", uniqueStr)
                        .putExtra("deviceName", deviceName)
                        .putExtra("sessionId", cookie)
                        .putExtra("type", 1)
                        .putExtra("uCode", userInfoBean?.uCode)
                        .putExtra("note", note)
                activity!!.startActivityForResult(intent, 200)
            }
            R.id.mine_iv_payment -> {
                activity!!.startActivity(Intent(mActivity, PaymentActivity::class.java))
            }
            R.id.mine_iv_logout -> {
                // With no phone number loaded, only a toast is shown and no dialog opens.
                if (TextUtils.isEmpty(userInfoBean?.uPhoneNum)) {
                    showToast("当前没有注册登录过手机号，无需注销账号！")
                } else {
                    // Every value passed to showDialog is checked for null first, so the !! calls
                    // below cannot throw.
                    if (null != jsessionId && null != userInfoBean && null != userInfoBean?.uPhoneNum && null != cookie) {
                        val message = getString(R.string.logout_account_tip)
                        showDialog(message, jsessionId!!, userInfoBean?.uPhoneNum!!, cookie!!)
                    }
                }
            }
        }
    }

    override fun createPresenter(): MineFragmentPresenter {
        return MineFragmentPresenter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageLogout: MessageLogout?) {
        // Delivered on the main thread by EventBus. A null event throws here, and when isLogout is
        // false nothing reloads.
        if (messageLogout!!.isLogout) {
            if (null != jsessionId && null != apkType && null != channelType && null != uniqueStr && null != deviceName && null != cookie)
                presenter?.let {
                    it.loadUserInfo(
                        jsessionId!!,
                        apkType!!,
                        channelType!!,
                        uniqueStr!!,
                        deviceName!!,
                        cookie!!
                    )
                }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the user each time the fragment resumes, which refreshes the rows after
        // returning from the login, payment or other screens.
        if (null != jsessionId && null != apkType && null != channelType && null != uniqueStr && null != deviceName && null != cookie)
            presenter?.let {
                it.loadUserInfo(
                    jsessionId!!,
                    apkType!!,
                    channelType!!,
                    uniqueStr!!,
                    deviceName!!,
                    cookie!!
                )
            }
    }
}
