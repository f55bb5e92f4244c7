/*
 * Decides whether the app asks for the phone-state permission and starts a device session, then
 * moves on to one of the home or splash screens. Start-up runs through initView, which reads the
 * intent extras and saved preferences and then goes to checkPrivacyPolicy; after stored consent,
 * requestPermission leads to getSession either at once or after the permission result. A
 * MessageEndTime event delivered through EventBus calls jumpMain, which picks the next activity,
 * passes on the category and position, and finishes this one. The denial counter is kept in
 * preferences, so its limit holds across launches.
 */
package com.priritro.appstore.phone.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ui.listener.MainDialogCallback
import app.ui.listener.MainDialogClickListener
import com.priritro.appstore.phone.utils.PreferenceUtil
import com.priritro.appstore.phone.utils.SystemUtils
import com.priritro.appstore.phone.utils.DeviceRegister as SessionManager
import com.priritro.appstore.phone.utils.ToolUtils
import com.priritro.appstore.phone.dialog.ConfirmDialog
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.base.BaseActivity
import com.priritro.appstore.phone.bean.MessageEndTime
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {

    /**
     * Category from the launching intent; jumpMain uses it in place of the saved "categorykind"
     * when it is not empty.
     */
    private var note: String? = null
    /**
     * List position from the intent, -1 when absent; it is forwarded unchanged to whichever
     * activity jumpMain opens.
     */
    private var pos = -1
    /**
     * Number of times the permission was denied, loaded from and saved to preferences; at 3 or
     * more the request is no longer made.
     */
    private var read_phone_num = 0
    private var apkType: String? = null
    private var channelType: String? = null
    /**
     * Request code that onRequestPermissionsResult compares against to recognise its own
     * phone-state request.
     */
    private var REQUEST_READ_PHONE_STATE = 8888
    /**
     * Category chosen by jumpMain and forwarded as the "note" extra.
     */
    private var categorykind: String? = null

    /**
     * Runs on the main thread, because jumpMain starts activities and finishes this one; isExpire
     * decides whether the splash route can be taken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    // 接收EventBus事件的方法
    override fun onMessageEvent(event: MessageEndTime?) {
        jumpMain(event!!.isExpire)
    }

    override fun setMainLayout(): Int {
        return R.layout.common_activity_main
    }

    override fun initBeforeData() {
    }

    override fun initView() {
        if (intent != null) {
            note = intent.getStringExtra("note")
            pos = intent.getIntExtra("position", -1)
        }
        // The preferences default to empty strings and zero, so these fields start non-null even
        // when nothing was saved.
        apkType = PreferenceUtil[this, "apk_type", ""] as String
        channelType = PreferenceUtil[this, "channel_type", ""] as String
        read_phone_num =
            PreferenceUtil[this, "read_contacts_phone_num", 0] as Int
        checkPrivacyPolicy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results for other request codes are ignored.
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            //判断是否已授予权限
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The saved session id is cleared so that getSession requests a new one now that
                // the permission is granted.
                PreferenceUtil.put(this, "sessionId", "")
                getSession(true)
            } else {
                showWaringDialog()
            }
        }
    }

    /**
     * Nothing is requested unless both channelType and apkType are set; isPermission is passed to
     * ToolUtils.createUniqueID when building the id.
     */
    private fun getSession(isPermission: Boolean) {
        channelType?.let { channelType ->
            apkType?.let { apkType ->
                SessionManager.getInstance(this).requestSession(
                    ToolUtils.createUniqueID(
                        this,
                        isPermission
                    ), channelType, apkType, SystemUtils.isPadOrPhone(this)
                )
            }
        }
    }

    // The consent dialog's confirm: the consent is stored, so the dialog shows no more
    fun callRequestPermission() {
        PreferenceUtil.put(this, "is_agree", true)
        requestPermission()
    }

    /**
     * Public entry point that lets outside code start a session without going through the
     * permission flow.
     */
    fun callGetSession(isPermission: Boolean) {
        getSession(isPermission)
    }

    // 显示自定义的dialog
    private fun showPrivacyPolicyDialog() {
        val confirmDialog = ConfirmDialog(this)
        confirmDialog.show()
        // The callback receives this activity so the dialog's choice can come back to it.
        confirmDialog.setCallback(MainDialogCallback(this))
    }

    private fun checkPrivacyPolicy() {
        // A consent stored earlier skips the dialog and goes straight to the permission step.
        if (PreferenceUtil.get(this, "is_agree", false) as Boolean) {
            requestPermission()
        } else {
            showPrivacyPolicyDialog()
        }
    }

    private fun requestPermission() {
        // Only channels containing "huawei" are asked for the permission; every other channel
        // calls getSession(true) directly.
        if (channelType!!.contains("huawei")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检查权限是否开启
                if (ContextCompat.checkSelfPermission(
                        this@MainActivity,
                        Manifest.permission.READ_PHONE_STATE
                    )
                            != PackageManager.PERMISSION_GRANTED
                ) {
                    // Example: three denials move the counter 0→1→2→3, and after that this check
                    // fails and the session starts with getSession(false).
                    if (read_phone_num < 3) {
                        //判断是否勾选禁止后不再询问
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this@MainActivity,
                                Manifest.permission.READ_PHONE_STATE
                            )
                        ) {
                            //用户曾经拒绝过该授权
                            ActivityCompat.requestPermissions(
                                this@MainActivity, arrayOf(
                                    Manifest.permission.READ_PHONE_STATE
                                ), REQUEST_READ_PHONE_STATE
                            )
                        } else {
                            //用户未曾-拒绝过该授权
                            ActivityCompat.requestPermissions(
                                this@MainActivity, arrayOf(
                                    Manifest.permission.READ_PHONE_STATE
                                ), REQUEST_READ_PHONE_STATE
                            )
                        }
                    } else {
                        getSession(false)
                    }
                } else {
                    //说明已经有了权限
                    getSession(true)
                }
            } else {
                // Below API 23 the permission is granted at install.
                getSession(true)
            }
        } else {
            getSession(true)
        }
    }

    //检查跳转方法
    private fun jumpMain(expire: Boolean) {
        // An empty or null note falls back to the saved "categorykind" preference.
        if (!TextUtils.isEmpty(note)) {
            categorykind = note
        } else {
            categorykind = PreferenceUtil[this, "categorykind", ""] as String
        }
        // The splash route applies only when the event is not expired and the channel contains
        // none of "google", "vivo" or "huawei".
        if (!expire && !channelType!!.contains("google") && !channelType!!.contains("vivo")
            && !channelType!!.contains("huawei")
        ) {
            // Example: an unexpired event with category "abc_G01" on another channel opens
            // SplashAdActivity and returns before the home screens.
            if (categorykind!!.contains("_G01") || categorykind!!.contains("_G02")) {
                jumpSplash()
                return
            }
        }
        // An apkType containing "xx_zw" selects HomeMzYdActivity; any other value selects
        // HomeTbActivity.
        if (apkType!!.contains("xx_zw")) {
            startActivity(
                Intent(
                    this, HomeMzYdActivity::class.java
                )
                    .putExtra("note", categorykind)
                    .putExtra("position", pos)
            )
            finish()
        } else {
            startActivity(
                Intent(
                    this, HomeTbActivity::class.java
                )
                    .putExtra("note", categorykind)
                    .putExtra("position", pos)
            )
            finish()
        }
    }

    private fun showWaringDialog() {
        // The increment is stored right away, so the limit checked in requestPermission keeps
        // counting after a restart.
        read_phone_num++
        PreferenceUtil.put(this, "read_contacts_phone_num", read_phone_num)

        // Shows the user where to enable the permission, naming the app as SystemUtils.getAppName
        // returns it; MainDialogClickListener handles the confirm button.
        AlertDialog.Builder(this).setTitle("提示").setMessage(
            "请前往设置->应用->" + SystemUtils.getAppName(
                this
            ) + "->权限中打开相关权限，否则有功能无法正常运行"
        ).setPositiveButton("确定", MainDialogClickListener(this@MainActivity))
            .show()

    }

    /**
     * Like the home routes, this passes the category and position on and finishes, so going back
     * does not return here.
     */
    private fun jumpSplash() {
        startActivity(
            Intent(this, SplashAdActivity::class.java)
                .putExtra("note", categorykind)
                .putExtra("position", pos)
        )
        finish()
    }
}
