/*
 * Drives a combined login, registration and password-recovery screen: initView reads launch extras
 * and saved preferences, picks the starting layout and routes every clickable view to onClick. The
 * current mode is held only in view visibility, and the confirm handler and
 * submitVerifyAndPassword read that visibility back to choose between login, register and
 * retrievePassword. Getting a verify code takes two steps: a captcha image is fetched into an
 * overlay, then its answer goes to sendVerifyCode together with operateType, which the register
 * and recovery layouts set. Results are handled in onLoadContribtorComplete by result class, and a
 * successful verify response starts a 60-second countdown that onDestroy cancels.
 */
package com.priritro.appstore.phone.ui

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.presenter.LoginAndRegisterPresenter
import com.priritro.appstore.phone.utils.ImageBase64Utils
import com.priritro.appstore.phone.utils.InputValidator
import com.priritro.appstore.phone.utils.PreferenceUtil

import app.ui.listener.LoginCheckedListener
import app.ui.listener.VerifyCodeTimer

import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.base.BaseMvpActivity
import com.priritro.appstore.phone.bean.LoginAndRegisterBean
import com.priritro.appstore.phone.bean.RegisterCaptchaBean
import com.priritro.appstore.phone.bean.VerifyBean

/**
 * 登录/注册页面
 */

class LoginAndRegisterActivity : BaseMvpActivity<IView<Any>, LoginAndRegisterPresenter>(), IView<Any>, View.OnClickListener {
    /**
     * Filled from the "sessionId" launch extra; every network call in this class is skipped when
     * this or jsessionId is null.
     */
    private var cookie: String? = null
    /**
     * Read from the "JSESSIONID" preference in initView rather than from the launch intent.
     */
    private var jsessionId: String? = null
    private var uniqueStr: String? = null
    private var channelType: String? = null
    private var deviceName: String? = null
    private var apkType: String? = null
    private var phoneNumber: String? = null
    /**
     * Stays null until showRegisterLayout sets "0" or showRetrievePasswordLayout sets "1";
     * showLoginLayout leaves it as it was. The captcha OK button sends nothing while it is null,
     * so a user who never left the login layout cannot request a code.
     */
    private var operateType: String? = null
    /**
     * Read from the "type" extra with -1 as default; only 1 opens the login layout, and every
     * other value, the default included, opens registration.
     */
    private var type: Int? = -1

    /**
     * Set once in initView before buildBackgroundUrl reads it; because it is lateinit, reading it
     * before initView runs throws.
     */
    private lateinit var categorykind: String
    private var note: String? = null
    private var uCode: String? = null

    /**
     * Rebuilt by showLoginLayout and showRegisterLayout, but showRetrievePasswordLayout only adds
     * rules to whichever instance was built last, so one of the other two must run first; initView
     * always calls one of them.
     */
    private lateinit var confirmLayoutParams: RelativeLayout.LayoutParams
    private lateinit var phoneLayoutParams: RelativeLayout.LayoutParams
    /**
     * Kept so onDestroy can cancel the countdown started after a successful verify response.
     */
    private var countdownTimer: CountDownTimer? = null
    /**
     * Read when the get-verify-code button is clicked; inside this class it changes only through
     * the companion setter.
     */
    private var verifyThrottled = false

    override fun setMainLayout(): Int {
        return R.layout.common_activity_login_and_register
    }

    override fun onNetWork() {}

    override fun initBeforeData() {

    }

    /**
     * Reads the launch data first, then shows the starting layout, loads the background and
     * attaches the click listeners, so every field used by onClick is filled before any click can
     * arrive.
     */
    override fun initView() {

        p?.initView()

        if (intent != null) {
            note = intent.getStringExtra("note")
        }

        // A non-empty "note" extra takes precedence over the saved "categorykind" preference.
        if (!TextUtils.isEmpty(note)) {
            categorykind = note!!
        } else {
            categorykind = PreferenceUtil.getParam(this, "categorykind", "") as String
        }

        apkType = intent.getStringExtra("apk_type")
        channelType = intent.getStringExtra("channel_type")
        uniqueStr = intent.getStringExtra("uniqueStr")
        deviceName = intent.getStringExtra("deviceName")
        cookie = intent.getStringExtra("sessionId")
        type = intent.getIntExtra("type", -1)
        uCode = intent.getStringExtra("uCode")
        jsessionId = PreferenceUtil.getParam(this, "JSESSIONID", "") as String

        // Choosing the layout here also sets operateType when registration is shown, because
        // showRegisterLayout assigns it.
        if (type == 1) {
            showLoginLayout()
        } else {
            showRegisterLayout()
        }

        val loginAndRegisterBg = findViewById<ImageView>(R.id.login_and_register_iv_bg)
        loginAndRegisterBg.loadImage(buildBackgroundUrl(categorykind))

        findViewById<ImageView>(R.id.login_and_register_iv_register_img).setOnClickListener(this)
        findViewById<ImageView>(R.id.login_and_register_iv_login_img).setOnClickListener(this)
        findViewById<EditText>(R.id.login_and_register_et_phone_number).setOnClickListener(this)
        findViewById<EditText>(R.id.login_and_register_et_verify_number).setOnClickListener(this)
        findViewById<TextView>(R.id.login_and_register_tv_get_verify_code).setOnClickListener(this)
        findViewById<EditText>(R.id.login_and_register_et_password_number).setOnClickListener(this)
        findViewById<TextView>(R.id.login_and_register_tv_confirm).setOnClickListener(this)
        findViewById<TextView>(R.id.login_and_register_tv_retrieve_password).setOnClickListener(this)
        findViewById<TextView>(R.id.login_and_register_tv_agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.login_and_register_tv_policy).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_captcha_finish).setOnClickListener(this)
        findViewById<TextView>(R.id.iv_captcha_ok_button).setOnClickListener(this)
        findViewById<EditText>(R.id.et_captcha_verify).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_captcha_image).setOnClickListener(this)
        findViewById<ImageView>(R.id.login_and_register_iv_back_btn).setOnClickListener(this)

        // The confirm button starts greyed out, unclickable and disabled; no code in this class
        // turns it back on.
        findViewById<TextView>(R.id.login_and_register_tv_confirm).setBackgroundResource(R.drawable.activity_login_and_register_btn_bg_shape_false)

        findViewById<TextView>(R.id.login_and_register_tv_confirm).isClickable = false
        findViewById<TextView>(R.id.login_and_register_tv_confirm).isEnabled = false

        // The checkbox gets its own listener object built with this activity; onClick unchecks
        // this box whenever the user switches between the login and register tabs.
        findViewById<CheckBox>(R.id.login_and_register_cb_check).setOnCheckedChangeListener(LoginCheckedListener(this))
    }

    /**
     * Builds the background image address from one of two fixed base files, picked by whether
     * apkType contains "xx_zw", and a group tag found in categorykind; an unmatched tag yields an
     * empty string.
     */
    private fun buildBackgroundUrl(categorykind: String): String {
        var newLoginUrl: String
        // apkType comes from the "apk_type" extra; the non-null assertion throws if the activity
        // was started without it.
        if (apkType!!.contains("xx_zw")) {
            val loginUrl = "https://cdn.example/upload/pics/ott_v2/mfzw/bg/mfzw_login_and_register_bg.png"
            // fileType is the text after the last dot and loginUrlLast is the address with "."
            // plus that extension removed; for a base ending in ".png", tag "_G2" gives
            // loginUrlLast + "_2.png".
            val fileType = loginUrl.substring(loginUrl.lastIndexOf(".") + 1, loginUrl.length)
            val loginUrlLast = loginUrl.replace("." + fileType, "")
            // Branches are tested in order and the first match wins; in this group "_G3" keeps the
            // base file unchanged while "_G1", "_G2" and "_G4" to "_G6" append "_1", "_2", "_4",
            // "_5" or "_6".
            when {
                categorykind.contains("_G1") -> newLoginUrl = loginUrlLast + "_1." + fileType
                categorykind.contains("_G2") -> newLoginUrl = loginUrlLast + "_2." + fileType
                categorykind.contains("_G3") -> newLoginUrl = loginUrl
                categorykind.contains("_G4") -> newLoginUrl = loginUrlLast + "_4." + fileType
                categorykind.contains("_G5") -> newLoginUrl = loginUrlLast + "_5." + fileType
                categorykind.contains("_G6") -> newLoginUrl = loginUrlLast + "_6." + fileType
                else -> newLoginUrl = ""
            }
        } else {
            val loginUrl = "https://cdn.example/upload/pics/ott_v2/gsc/bg/login_and_register_bg.png"
            val fileType = loginUrl.substring(loginUrl.lastIndexOf(".") + 1, loginUrl.length)
            val loginUrlLast = loginUrl.replace("." + fileType, "")
            // In this group the tags carry a leading zero: "_G01" keeps the base file and "_G02"
            // to "_G06" append "_2" to "_6".
            when {
                categorykind.contains("_G01") -> newLoginUrl = loginUrl
                categorykind.contains("_G02") -> newLoginUrl = loginUrlLast + "_2." + fileType
                categorykind.contains("_G03") -> newLoginUrl = loginUrlLast + "_3." + fileType
                categorykind.contains("_G04") -> newLoginUrl = loginUrlLast + "_4." + fileType
                categorykind.contains("_G05") -> newLoginUrl = loginUrlLast + "_5." + fileType
                categorykind.contains("_G06") -> newLoginUrl = loginUrlLast + "_6." + fileType
                else -> newLoginUrl = ""
            }
        }
        return newLoginUrl
    }

    override fun createPresenter(): LoginAndRegisterPresenter {
        return LoginAndRegisterPresenter()
    }

    override fun onLoadContributorStart() {

    }

    /**
     * Branches on the runtime class of result; each of the three checks is independent, and a
     * result of any other type does nothing.
     */
    override fun onLoadContribtorComplete(result: Any?) {
        if (result is LoginAndRegisterBean) {
            val loginAndRegisterBean = result
            val code = loginAndRegisterBean.code
            // Only code "200" stores the is_login preference, returns RESULT_OK and finishes; the
            // server message is shown as a toast for every code, including right after finish has
            // been requested.
            if ("200" == code) {
                PreferenceUtil.setParam(this, "is_login", true)
                setResult(RESULT_OK)
                finish()
            }
            val msg = loginAndRegisterBean.msg
            showToast(msg)
        }
        if (result is RegisterCaptchaBean) {
            // The captcha arrives as base64 text in jpg, which is decoded to a bitmap and then
            // converted to a byte array before being handed to the image view.
            var bitmap = ImageBase64Utils.bitmapToBytes(ImageBase64Utils.base64ToBitmap(result.jpg))
            findViewById<ImageView>(R.id.iv_captcha_image).loadImage(bitmap)
        }
        if (result is VerifyBean) {
            var msg = result.msg
            // Only code "0000" closes the captcha overlay and starts the countdown; the message
            // toast appears whatever the code.
            if ("0000" == result.code) {
                // 关闭图形验证码，开始60秒倒计时
                findViewById<View>(R.id.include_user_register_activity_captcha).visibility = View.GONE
                // A 60000 ms span with a 1000 ms interval gives sixty one-second ticks; the
                // started timer is stored so onDestroy can cancel it.
                countdownTimer = VerifyCodeTimer(this, 60000, 1000).start()
            }
            showToast(msg)
        }
    }

    /**
     * Views are told apart by id; a null view or an unlisted id falls through without effect.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.login_and_register_iv_register_img -> {
                showRegisterLayout()
                // Switching tabs unchecks the agreement checkbox, so it has to be ticked again in
                // the new mode.
                findViewById<CheckBox>(R.id.login_and_register_cb_check).isChecked = false
            }

            R.id.login_and_register_iv_login_img -> {
                showLoginLayout()
                findViewById<CheckBox>(R.id.login_and_register_cb_check).isChecked = false
            }
            // Each text field click applies a plain text input type, takes focus and asks the
            // input method service to show the soft keyboard for that field.
            R.id.login_and_register_et_phone_number -> {
                findViewById<EditText>(R.id.login_and_register_et_phone_number).inputType = InputType.TYPE_CLASS_TEXT
                findViewById<EditText>(R.id.login_and_register_et_phone_number).requestFocus()
                (findViewById<EditText>(R.id.login_and_register_et_phone_number).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput((findViewById<EditText>(R.id.login_and_register_et_phone_number)), 0)
            }

            R.id.login_and_register_et_verify_number -> {
                findViewById<EditText>(R.id.login_and_register_et_verify_number).inputType = InputType.TYPE_CLASS_TEXT
                findViewById<EditText>(R.id.login_and_register_et_verify_number).requestFocus()
                (findViewById<EditText>(R.id.login_and_register_et_verify_number).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput((findViewById<EditText>(R.id.login_and_register_et_verify_number)), 0)
            }

            R.id.login_and_register_tv_get_verify_code -> {
                // The trim predicate removes leading and trailing characters whose code is at most
                // that of a space, which covers control characters as well as spaces.
                phoneNumber = findViewById<EditText>(R.id.login_and_register_et_phone_number).text.toString().trim { it <= ' ' }

                // The overlay opens only when the phone number passes checkPhone, which receives
                // this activity as its context.
                if (InputValidator.checkPhone(phoneNumber, this)) {
                    // 显示图形验证码
                    findViewById<View>(R.id.include_user_register_activity_captcha).visibility = View.VISIBLE
                }
                // 将上一次图形验证码输入框中的内容清空
                if (findViewById<View>(R.id.include_user_register_activity_captcha).visibility
                        == View.VISIBLE) {
                    // Visibility is checked again instead of reusing the phone check result, so an
                    // overlay left open from an earlier click is also cleared and refreshed even
                    // when the phone check fails.
                    val verify = findViewById<EditText>(R.id.et_captcha_verify).text.toString().trim { it <= ' ' }
                    if (!TextUtils.isEmpty(verify)) {
                        findViewById<EditText>(R.id.et_captcha_verify).text.clear()
                    }
                    // 获取新的图形验证码
                    if (jsessionId != null && cookie != null)
                        // A new captcha is requested only when both session values are non-null;
                        // its image is shown once the RegisterCaptchaBean result arrives.
                        p?.getCaptcha(jsessionId!!, cookie!!)
                }

                // The throttle flag is tested after the overlay was shown and a captcha requested,
                // so a throttled click still issues getCaptcha but then hides the overlay and
                // shows the toast.
                if (verifyThrottled) {
                    findViewById<View>(R.id.include_user_register_activity_captcha).visibility = View.GONE
                    showToast("点击频率太快，让时间飞一会~")
                }
            }

            R.id.login_and_register_et_password_number -> {
                findViewById<EditText>(R.id.login_and_register_et_password_number).inputType = InputType.TYPE_CLASS_TEXT
                findViewById<EditText>(R.id.login_and_register_et_password_number).requestFocus()
                (findViewById<EditText>(R.id.login_and_register_et_password_number).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput((findViewById<EditText>(R.id.login_and_register_et_password_number)), 0)
            }

            // All three inputs are read with the same trimming; phoneNumber is stored in the field
            // because the submit methods read it from there.
            R.id.login_and_register_tv_confirm -> {
                phoneNumber = findViewById<EditText>(R.id.login_and_register_et_phone_number).text.toString().trim { it <= ' ' }
                val verifyNumber = findViewById<EditText>(R.id.login_and_register_et_verify_number).text.toString().trim { it <= ' ' }
                val passwordNumber = findViewById<EditText>(R.id.login_and_register_et_password_number).text.toString().trim { it <= ' ' }

                // Only showLoginLayout hides the verify label, so GONE here means login mode, and
                // anything else means registration or password recovery.
                if (findViewById<View>(R.id.login_and_register_tv_verify_text).visibility == View.GONE) {
                    if (InputValidator.checkLoginInput(phoneNumber, passwordNumber, this)) {
                        // submitLogin does not check phoneNumber for null; it relies on this
                        // handler assigning it just before the call.
                        this.submitLogin(passwordNumber)
                    }
                } else {
                    if (InputValidator.checkRegisterInput(phoneNumber, verifyNumber, passwordNumber, this)) {
                        this.submitVerifyAndPassword(passwordNumber, verifyNumber)
                    }
                }

            }

            R.id.login_and_register_tv_retrieve_password -> {
                // This button is visible only in the login and recovery layouts, and only recovery
                // hides the login tab image, so a visible image means login mode.
                if (findViewById<View>(R.id.login_and_register_iv_login_img).visibility == View.VISIBLE) {
                    // 找回密码
                    showRetrievePasswordLayout()
                } else {
                    // 返回登录
                    showLoginLayout()
                }
            }

            // The agreement and policy links open the same activity and differ only in the
            // policy_type extra, 0 for the agreement and 1 for the policy.
            R.id.login_and_register_tv_agreement -> startActivity(Intent(this, PolicyActivity::class.java).putExtra("policy_type", 0))

            R.id.login_and_register_tv_policy -> startActivity(Intent(this, PolicyActivity::class.java).putExtra("policy_type", 1))

            R.id.iv_captcha_finish -> {
                // 点击"X"，关闭图形验证码布局
                findViewById<View>(R.id.include_user_register_activity_captcha).visibility = View.GONE
            }

            R.id.iv_captcha_ok_button -> {
                // Requires operateType, so it sends nothing until the register or recovery layout
                // has been shown; the phone field is read afresh here instead of using the stored
                // phoneNumber.
                if (jsessionId != null && uCode != null && cookie != null && operateType != null)
                    p?.sendVerifyCode(jsessionId!!, uCode!!, operateType!!,
                            findViewById<EditText>(R.id.login_and_register_et_phone_number).text.toString().trim { it <= ' ' }, findViewById<EditText>(R.id.et_captcha_verify).text.toString().trim { it <= ' ' }, cookie!!)
            }

            R.id.et_captcha_verify -> {
                findViewById<EditText>(R.id.et_captcha_verify).inputType = InputType.TYPE_CLASS_TEXT
                findViewById<EditText>(R.id.et_captcha_verify).requestFocus()
                (findViewById<EditText>(R.id.et_captcha_verify).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput((findViewById<EditText>(R.id.et_captcha_verify)), 0)
            }

            // Tapping the image requests a new captcha without clearing the answer field.
            R.id.iv_captcha_image -> {
                // 点击验证码图片，获取新生成的图片验证码
                if (jsessionId != null && cookie != null) p?.getCaptcha(jsessionId!!, cookie!!)
            }

            // Closes the screen without setting a result.
            R.id.login_and_register_iv_back_btn -> finish()
        }
    }
    
    /**
     * 点击登录/注册/找回密码后的跳转布局
     */
    fun showLoginLayout() {
        // A new params object is built on every call, so rules added by an earlier layout do not
        // carry over into this one.
        confirmLayoutParams = RelativeLayout.LayoutParams(resources.getDimension(R.dimen.dp_120).toInt(), resources.getDimension(R.dimen.dp_40).toInt())
        findViewById<ImageView>(R.id.login_and_register_iv_register_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.login_and_register_iv_login_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.login_and_register_iv_login_img).loadImage(R.drawable.login_and_register_login_btn_true)
        findViewById<ImageView>(R.id.login_and_register_iv_register_img).loadImage(R.drawable.login_and_register_register_btn_false)
        // Hiding this label is what the confirm handler uses to recognise login mode.
        findViewById<TextView>(R.id.login_and_register_tv_verify_text).visibility = View.GONE
        findViewById<EditText>(R.id.login_and_register_et_verify_number).visibility = View.GONE
        findViewById<TextView>(R.id.login_and_register_tv_get_verify_code).visibility = View.GONE
        findViewById<TextView>(R.id.login_and_register_tv_retrieve_password).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.login_and_register_iv_retrieve_password_img).visibility = View.GONE
        findViewById<TextView>(R.id.login_and_register_tv_retrieve_password).text = "找回密码"
        // Login places the confirm button below the checkbox with a fixed left margin, where
        // registration centres it horizontally instead.
        confirmLayoutParams.addRule(RelativeLayout.BELOW, R.id.login_and_register_cb_check)
        confirmLayoutParams.setMargins(resources.getDimension(R.dimen.dp_50).toInt(), resources.getDimension(R.dimen.dp_30).toInt(), 0, 0)
        findViewById<TextView>(R.id.login_and_register_tv_confirm).layoutParams = confirmLayoutParams
        // The phone label is anchored below the login tab image with a larger top margin than
        // registration and recovery use.
        phoneLayoutParams = RelativeLayout.LayoutParams(resources.getDimension(R.dimen.dp_100).toInt(), resources.getDimension(R.dimen.dp_40).toInt())
        phoneLayoutParams.addRule(RelativeLayout.BELOW, R.id.login_and_register_iv_login_img)
        phoneLayoutParams.setMargins(resources.getDimension(R.dimen.dp_22).toInt(), resources.getDimension(R.dimen.dp_80).toInt(), 0, 0)
        findViewById<TextView>(R.id.login_and_register_tv_phone_text).layoutParams = phoneLayoutParams
    }

    /**
     * Shows the verify code row, hides the recovery link, highlights the register tab image and
     * sets operateType to "0" for later verify code requests.
     */
    fun showRegisterLayout() {
        confirmLayoutParams = RelativeLayout.LayoutParams(resources.getDimension(R.dimen.dp_120).toInt(), resources.getDimension(R.dimen.dp_40).toInt())
        findViewById<ImageView>(R.id.login_and_register_iv_register_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.login_and_register_iv_login_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.login_and_register_iv_register_img).loadImage(R.drawable.login_and_register_register_btn_true)
        findViewById<ImageView>(R.id.login_and_register_iv_login_img).loadImage(R.drawable.login_and_register_login_btn_false)
        findViewById<TextView>(R.id.login_and_register_tv_verify_text).visibility = View.VISIBLE
        findViewById<EditText>(R.id.login_and_register_et_verify_number).visibility = View.VISIBLE
        findViewById<TextView>(R.id.login_and_register_tv_get_verify_code).visibility = View.VISIBLE
        findViewById<TextView>(R.id.login_and_register_tv_retrieve_password).visibility = View.GONE
        findViewById<ImageView>(R.id.login_and_register_iv_retrieve_password_img).visibility = View.GONE
        confirmLayoutParams.addRule(RelativeLayout.BELOW, R.id.login_and_register_cb_check)
        // Centring replaces the left margin, which is why the margins below start at zero.
        confirmLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.login_and_register_tv_confirm)
        confirmLayoutParams.setMargins(0, resources.getDimension(R.dimen.dp_30).toInt(), 0, 0)
        findViewById<TextView>(R.id.login_and_register_tv_confirm).layoutParams = confirmLayoutParams
        phoneLayoutParams = RelativeLayout.LayoutParams(resources.getDimension(R.dimen.dp_100).toInt(), resources.getDimension(R.dimen.dp_40).toInt())
        phoneLayoutParams.addRule(RelativeLayout.BELOW, R.id.login_and_register_iv_register_img)
        phoneLayoutParams.setMargins(resources.getDimension(R.dimen.dp_22).toInt(), resources.getDimension(R.dimen.dp_50).toInt(), 0, 0)
        findViewById<TextView>(R.id.login_and_register_tv_phone_text).layoutParams = phoneLayoutParams
        operateType = "0"
    }

    /**
     * Hides both tab images, shows the recovery image and verify row, and relabels the link as a
     * way back to login; the visible recovery image is what submitVerifyAndPassword uses to choose
     * retrievePassword.
     */
    fun showRetrievePasswordLayout() {
        findViewById<ImageView>(R.id.login_and_register_iv_register_img).visibility = View.GONE
        findViewById<ImageView>(R.id.login_and_register_iv_login_img).visibility = View.GONE
        findViewById<ImageView>(R.id.login_and_register_iv_retrieve_password_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.login_and_register_iv_retrieve_password_img).loadImage(R.drawable.login_and_register_retrieve_password_btn)
        findViewById<TextView>(R.id.login_and_register_tv_verify_text).visibility = View.VISIBLE
        findViewById<EditText>(R.id.login_and_register_et_verify_number).visibility = View.VISIBLE
        findViewById<TextView>(R.id.login_and_register_tv_get_verify_code).visibility = View.VISIBLE
        findViewById<TextView>(R.id.login_and_register_tv_retrieve_password).visibility = View.VISIBLE
        findViewById<TextView>(R.id.login_and_register_tv_retrieve_password).text = "返回登录"
        // Unlike the other two layouts this reuses the existing params object, so any rules it
        // already carries, such as centring, stay in effect.
        confirmLayoutParams.addRule(RelativeLayout.BELOW, R.id.login_and_register_cb_check)
        confirmLayoutParams.setMargins(resources.getDimension(R.dimen.dp_50).toInt(), resources.getDimension(R.dimen.dp_30).toInt(), 0, 0)
        findViewById<TextView>(R.id.login_and_register_tv_confirm).layoutParams = confirmLayoutParams
        phoneLayoutParams = RelativeLayout.LayoutParams(resources.getDimension(R.dimen.dp_100).toInt(), resources.getDimension(R.dimen.dp_40).toInt())
        phoneLayoutParams.addRule(RelativeLayout.BELOW, R.id.login_and_register_iv_retrieve_password_img)
        phoneLayoutParams.setMargins(resources.getDimension(R.dimen.dp_22).toInt(), resources.getDimension(R.dimen.dp_50).toInt(), 0, 0)
        findViewById<TextView>(R.id.login_and_register_tv_phone_text).layoutParams = phoneLayoutParams
        // Marks verify code requests from this layout with "1", telling them apart from
        // registration's "0".
        operateType = "1"
    }

    /**
     * 提交登录的用户输入的手机号，密码等信息
     *
     * @param passwordNumber 用户输入的密码
     */
    fun submitLogin(passwordNumber: String) {
        // Each required value is checked in turn and a null one ends the method silently, with no
        // message to the user.
        if (jsessionId == null) return

        if (uniqueStr == null) return

        if (uCode == null) return

        if (apkType == null) return

        if (channelType == null) return

        if (deviceName == null) return

        if (cookie == null) return

        // deviceName is sent only with the login request; register and recovery do not take it.
        p?.login(jsessionId!!, uniqueStr!!, uCode!!, phoneNumber!!, passwordNumber, apkType!!, channelType!!, deviceName!!, cookie!!)
    }

    /**
     * 提交注册或找回密码的用户输入的手机号，密码等信息
     * @param passwordNumber 用户输入的密码
     * @param verifyNumber   用户输入的验证码
     */
    fun submitVerifyAndPassword(passwordNumber: String, verifyNumber: String) {
        // The recovery image is shown only by showRetrievePasswordLayout, so GONE selects
        // registration and VISIBLE selects recovery.
        if (findViewById<View>(R.id.login_and_register_iv_retrieve_password_img).visibility == View.GONE) {    // 注册
            if (jsessionId == null) return

            if (uniqueStr == null) return

            if (uCode == null) return

            if (apkType == null) return

            if (channelType == null) return

            if (cookie == null) return

            // Registration and recovery take the same arguments in the same order, including the
            // verify code, and differ only in the call made.
            p?.register(jsessionId!!, uniqueStr!!, uCode!!, phoneNumber!!, verifyNumber,
                    passwordNumber, apkType!!, channelType!!, cookie!!)

        } else {    // 找回密码
            if (jsessionId == null) return

            if (uniqueStr == null) return

            if (uCode == null) return

            if (apkType == null) return

            if (channelType == null) return

            if (cookie == null) return

            p?.retrievePassword(jsessionId!!, uniqueStr!!, uCode!!, phoneNumber!!, verifyNumber,
                    passwordNumber, apkType!!, channelType!!, cookie!!)
        }
    }

    /**
     * Cancelling stops any countdown still running once the activity is gone; a null timer means
     * none was started.
     */
    override fun onDestroy() {
        super.onDestroy()
        countdownTimer?.cancel()
    }

    /**
     * A null error message is ignored instead of showing an empty toast.
     */
    override fun onError(error: String?) {
        error?.let { showToast(it) }
    }

    /**
     * Reads and writes the private throttle flag for a given activity instance, giving code
     * outside this class access to it.
     */
    companion object {

        fun getVerifyThrottled(activity: LoginAndRegisterActivity): Boolean {
            return activity.verifyThrottled
        }

        fun setVerifyThrottled(activity: LoginAndRegisterActivity, verifyThrottled: Boolean) {
            activity.verifyThrottled = verifyThrottled
        }
    }
}
