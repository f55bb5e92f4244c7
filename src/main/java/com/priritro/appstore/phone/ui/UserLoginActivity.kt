/*
 * A login screen that takes a phone number and password and sends them, with a stored session,
 * device identifier and channel data, to the presenter's login call. initView reads stored params
 * and intent extras into fields, derives the device identifier from the channel and the
 * phone-state permission, and may register the device. onMessageEvent can later replace the
 * session id and cookie with values delivered over EventBus. The presenter reports back through
 * onLoadContribtorComplete, where code "200" marks the user logged in, sets RESULT_OK and closes
 * the screen. The EventBus registration in initView is paired with the unregistration in
 * onDestroy.
 */
package com.priritro.appstore.phone.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.base.BaseMvpActivity
import com.priritro.appstore.phone.bean.LoginAndRegisterBean
import com.priritro.appstore.phone.bean.MessageEndTime
import com.priritro.appstore.phone.callback.BaseView
import com.priritro.appstore.phone.presenter.LoginAndRegisterPresenter
import com.priritro.appstore.phone.utils.DeviceRegister
import com.priritro.appstore.phone.utils.InputChecker
import com.priritro.appstore.phone.utils.SpUtils
import com.priritro.appstore.phone.utils.SystemUtils
import com.priritro.appstore.phone.utils.ToolUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserLoginActivity : BaseMvpActivity<BaseView<Any?>, LoginAndRegisterPresenter>(), BaseView<Any?>, View.OnClickListener {
    private var isForceLogin: Boolean = false
    private var resetPhone: String? = null
    private var isPhoneState: Boolean = false
    /**
     * Set only inside requestPermission on API 23 and above. It stays false on older versions and
     * on the xiaomi channel, so the device registration in initView does not run there.
     */
    private var isPhonePermissionGranted: Boolean = false
    override fun createPresenter(): LoginAndRegisterPresenter {
        return LoginAndRegisterPresenter()
    }

    /**
     * 检查读取手机状态权限，并据此获取设备标识
     */
    private fun requestPermission() {
        // Below API 23 there is no runtime check. The identifier is requested with true, and
        // isPhonePermissionGranted keeps its false value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this@UserLoginActivity, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                isPhonePermissionGranted = false
                // The boolean passed to getUniqueId matches whether READ_PHONE_STATE is currently
                // granted.
                phoneStr = ToolUtils.getUniqueId(this@UserLoginActivity, false)
            } else {
                isPhonePermissionGranted = true
                phoneStr = ToolUtils.getUniqueId(this@UserLoginActivity, true)
            }
        } else {
            phoneStr = ToolUtils.getUniqueId(this@UserLoginActivity, true)
        }
    }

    private var apkType: String? = null
    private var channelType: String? = null

    private var deviceName: String? = null

    private var dicPath: String? = null

    private var jsessionId: String? = null

    private var inputPhone: String? = null
    private var phone: String? = null
    private var uCode: String? = null
    private var phoneStr: String? = null

    private var cookie: String? = null

    override fun setMainLayout(): Int {
        return R.layout.activity_user_login
    }

    override fun initBeforeData() {

    }

    fun getLoginInfo(password: String) {
        // Login is sent only when every session and device field is non-null; otherwise the click
        // does nothing. If the intent carries no channel_type, phoneStr stays null and login is
        // never sent.
        if (jsessionId != null && phoneStr != null && uCode != null && apkType != null && channelType != null && deviceName != null && cookie != null) {
            // inputPhone is not part of the null check. This relies on onClick assigning it just
            // before it calls this method.
            p?.login(jsessionId!!, phoneStr!!, uCode!!, inputPhone!!, password, apkType!!, channelType!!, deviceName!!, cookie!!)
        }
    }

    override fun initView() {
        prepareView()
        // Registering here lets onMessageEvent overwrite jsessionId, cookie and uCode once
        // initView has set them.
        EventBus.getDefault().register(this)
        p?.initView()
        isForceLogin = intent.getBooleanExtra("isForceLogin", false)
        // The "" default plus toString() means uCode is never null after this line.
        uCode = SpUtils.getParam(this, "uCode", "").toString()
        isPhoneState = SpUtils.getParam(this, "is_phone_state", false) as Boolean
        // 按包名区分渠道读取 apk_type
        // Both branches read the same key. The "as String" cast throws if the stored value is not
        // a String, while toString() accepts any type.
        if (packageName.startsWith("xxtbkt") || packageName.contains("xxyw001") || packageName.contains("xxtbkt.oppo")) {
            apkType = SpUtils.getParam(this, "apk_type", "") as String
        } else {
            apkType = SpUtils.getParam(this, "apk_type", "").toString()
        }
        channelType = intent.getStringExtra("channel_type")

        deviceName = SystemUtils.isPadOrPhone(this)
        // The "v2" default applies only when the key is absent. A stored "v3" becomes "/v3", and a
        // stored empty string becomes "/v2".
        dicPath = SpUtils.getParam(this, "dicname", "v2").toString()
        if (TextUtils.isEmpty(dicPath)) {
            dicPath = "/v2"
        } else {
            dicPath = "/$dicPath"
        }
        // Both session values default to "", so neither is null here. Login is then held back
        // mainly by channelType and phoneStr.
        jsessionId = SpUtils.getParam(this, "JSESSIONID", "").toString()
        cookie = SpUtils.getParam(this, "sessionId", "").toString()
        val channelT = channelType
        // With no channel_type extra, phoneStr stays null. The xiaomi channel skips the permission
        // check and takes the identifier with false.
        if (channelT != null) {
            if (channelT.contains("xiaomi")) {
                phoneStr = ToolUtils.getUniqueId(this, false)
            } else {
                requestPermission()
            }
        }
        // The cast throws if the stored phone_number value is not a String.
        phone = SpUtils.getParam(this, "phone_number", "") as String
        resetPhone = intent.getStringExtra("resetPhone")
        // A resetPhone extra takes priority over the stored phone. In either case, focus moves to
        // the password field once a number is filled in.
        if (TextUtils.isEmpty(resetPhone)) {
            if (!TextUtils.isEmpty(phone)) {
                findViewById<EditText>(R.id.et_login_activity_user_phone).setText(phone)
                // 获取焦点
                findViewById<EditText>(R.id.et_login_activity_user_new_password).requestFocus()
            }
        } else {
            findViewById<EditText>(R.id.et_login_activity_user_phone).setText(resetPhone)
            // 获取焦点
            findViewById<EditText>(R.id.et_login_activity_user_new_password).requestFocus()
        }
        // Registration runs only when is_phone_state is false and the permission was granted. The
        // stored sessionId is cleared first, but the cookie field still holds the value read
        // earlier in this method.
        if (!isPhoneState && isPhonePermissionGranted) {
            SpUtils.setParam(this, "sessionId", "")
            if (channelType != null && apkType != null && phoneStr != null) DeviceRegister.getInstance(this).registerDevice(phoneStr!!, channelType!!, apkType!!, SystemUtils.isPadOrPhone(this))
        }
        findViewById<ImageView>(R.id.iv_user_login_activity_register_button).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_user_login_activity_skip).setOnClickListener(this)
        findViewById<TextView>(R.id.login_text_agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.login_text_policy).setOnClickListener(this)
        findViewById<ImageView>(R.id.login_new_finish).setOnClickListener(this)
    }

    override fun onNetWork() {}

    override fun onLoadContributorStart() {}

    /**
     * Results of any other type are ignored. Code "205" shows a string resource, and any other
     * code shows the server message.
     */
    override fun onLoadContribtorComplete(topContributor: Any?) {
        if (topContributor is LoginAndRegisterBean) {
            val loginAndRegisterBean = topContributor
            val code = loginAndRegisterBean!!.code
            if ("200" == code) {
                SpUtils.setParam(this, "is_login", true)
                showToast(loginAndRegisterBean.msg)
                setResult(Activity.RESULT_OK)
                finish()
            } else if ("205" == code) {
                showToastRes(R.string.no_rights_phone_switch_login)
            } else {
                showToast(loginAndRegisterBean.msg)
            }
        }
    }

    override fun onError(error: String?) {}

    override fun onClick(v: View?) {
        when (v?.id) {
            // The agreement checkbox must be ticked before the input is validated. Otherwise only
            // a toast appears.
            R.id.iv_user_login_activity_register_button ->
                if (findViewById<CheckBox>(R.id.login_check).isChecked) {
                    inputPhone = findViewById<EditText>(R.id.et_login_activity_user_phone).text.toString().trim()
                    val password = findViewById<EditText>(R.id.et_login_activity_user_new_password).text.toString().trim()
                    // InputChecker decides whether the phone and password are acceptable. Login is
                    // attempted only when it returns true.
                    if (InputChecker.checkPhoneAndPassword(inputPhone, password, this@UserLoginActivity)) {
                        getLoginInfo(password)
                    }
                } else {
                    showToast("您还没阅读并接受《用户协议》和《隐私政策》")
                }
            R.id.iv_user_login_activity_skip -> {
                // This hands the gathered channel, device and session values to
                // LoginAndRegisterActivity with ModelName 1, then closes this screen.
                startActivity(Intent(this, LoginAndRegisterActivity::class.java)
                        .putExtra("ModelName", 1)
                        .putExtra("apk_type", apkType).putExtra("channel_type", channelType)
                        .putExtra("uniqueStr", phoneStr).putExtra("deviceName", deviceName)
                        .putExtra("sessionId", cookie).putExtra("uCode", uCode))
                finish()
            }
            // policy_type selects the document shown by PolicyActivity: 0 from the agreement link
            // and 1 from the policy link.
            R.id.login_text_agreement ->
                startActivity(Intent(this, PolicyActivity::class.java)
                        .putExtra("policy_type", 0))
            R.id.login_text_policy ->
                startActivity(Intent(this, PolicyActivity::class.java)
                        .putExtra("policy_type", 1))
            R.id.login_new_finish -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in initView, so no events reach the destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * post数据接收方法
     *
     * @param messageEndTime
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEndTime: MessageEndTime?) {
        // A null event sets both fields to null. This blocks login in getLoginInfo until a later
        // event supplies them.
        jsessionId = messageEndTime?.jsessionid
        cookie = messageEndTime?.cookie
        // uCode is read again from preferences, so a value stored after initView is picked up
        // here.
        uCode = SpUtils.getParam(this, "uCode", "").toString()
    }
}
