/*
 * Shows the user's account page: it reads stored session, channel and category values, works out a
 * device ID, and asks the presenter for the user's info. initView fills the fields from
 * preferences and arguments, computes uniqueStr, picks the background image and wires the three
 * buttons. initBeforeData and onResume request the info only when all six request values are
 * non-null. The presenter's result comes back through onUserInfoLoaded, which fills the text views
 * and saves the is_expire flag. The login and register buttons open the same screen and pass along
 * the same fields, with a different type value.
 */
package com.priritro.appstore.phone.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.base.BaseMvpFragment
import com.priritro.appstore.phone.bean.UserInfoBean
import com.priritro.appstore.phone.callback.HomeView
import com.priritro.appstore.phone.presenter.MineFragmentPresenter
import com.priritro.appstore.phone.ui.LoginAndRegisterActivity
import com.priritro.appstore.phone.ui.PaymentActivity
import com.priritro.appstore.phone.utils.ToolUtils as DeviceUtil
import com.priritro.appstore.phone.utils.PreferenceUtil
import com.priritro.appstore.phone.utils.SystemUtils as VersionUtil

class MineFragment_v2:
        BaseMvpFragment<HomeView<Any>,
        MineFragmentPresenter>(),
        HomeView<Any>,View.OnClickListener {

    private var apkType: String? = null

    private var channelType: String? = null

    /**
     * Set only by requestPermission. It stays null when the channel contains "huawei" and the SDK
     * is below M, and then both load guards skip the request.
     */
    private var uniqueStr: String? = null

    private var deviceName: String? = null

    /**
     * Filled from the "sessionId" preference and sent on as the "sessionId" extra. jSessionId
     * comes from a different preference, "JSESSIONID".
     */
    private var cookie: String? = null

    private var jSessionId: String? = null

    private var userInfoBean: UserInfoBean? = null

    /**
     * Read from the fragment arguments. When it is non-empty, it takes priority over the stored
     * categorykind.
     */
    private var note: String? = null

    private var categorykind: String? = null

    override fun getLayoutId() = R.layout.common_fragment_mine_v2

    /**
     * loadUserInfo needs all six values. If any of them is still null, for example because
     * initView has not filled them yet, no request is made here.
     */
    override fun initBeforeData() {
        if(jSessionId==null){
            return
        }
        if(apkType==null){
            return
        }
        if(channelType==null){
            return
        }
        if(uniqueStr==null){
            return
        }
        if(deviceName==null){
            return
        }
        if(cookie==null){
            return
        }
        presenter?.loadUserInfo(jSessionId!!,apkType!!,channelType!!,uniqueStr!!,deviceName!!,cookie!!)
    }

    override fun initView() {
        presenter?.initView()
        if (arguments != null) {
            note = arguments!!.getString("note")
        }

        // A null or empty note falls back to the "categorykind" preference. The as String cast
        // means that branch yields a non-null value, or else throws.
        categorykind = if (!TextUtils.isEmpty(note)) {
            note
        } else PreferenceUtil.get(mActivity,"categorykind",  "") as String
        apkType = PreferenceUtil.get(mActivity,"apk_type",  "") as String
        channelType = PreferenceUtil.get(mActivity,"channel_type",  "") as String
        // This must come after channelType is assigned, because requestPermission dereferences
        // channelType with !!.
        requestPermission()
        deviceName = VersionUtil.getDeviceName(mActivity)
        cookie = PreferenceUtil.get(mActivity,"sessionId",  "") as String
        jSessionId = PreferenceUtil.get(mActivity,"JSESSIONID",  "") as String
        // getBgImageUrl returns "" when categorykind holds none of the _G markers.
        loadImage(requireView().findViewById<ImageView>(R.id.mine_iv_bg_v2),getBgImageUrl(categorykind!!))
        loadImage(requireView().findViewById<ImageView>(R.id.mine_iv_zxing_v2), "https://cdn.example/upload/pics/ott_v2/gsc/img/mine_zxing.png")
        requireView().findViewById<ImageView>(R.id.mine_iv_register_v2).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.mine_iv_login_v2).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.mine_iv_payment_v2).setOnClickListener(this)
    }

    override fun onNetWork() {

    }

    override fun onError(msg: String?) {

    }

    /**
     * Any payload that is not a UserInfoBean is ignored, so the info already shown stays as it is.
     */
    override fun onUserInfoLoaded(data: Any?) {
        if(data is UserInfoBean){
            userInfoBean = data
            showUserInfo()
        }
    }

    override fun createPresenter()= MineFragmentPresenter()

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.mine_iv_register_v2->{
                // The screen is started through the host activity with request code 200, so the
                // result goes to the activity's onActivityResult, not to this fragment. uCode is
                // null until the user info has loaded.
                activity!!.startActivityForResult(Intent(mActivity, LoginAndRegisterActivity::class.java)
                        .putExtra("apk_type", apkType)
                        .putExtra("channel_type", channelType)
                        .putExtra("uniqueStr", uniqueStr)
                        .putExtra("deviceName", deviceName)
                        .putExtra("sessionId", cookie)
                        .putExtra("type",0)//type   1:登录界面   0：注册界面
                        .putExtra("uCode", userInfoBean?.uCode)
                        .putExtra("note", note), 200)
            }
            R.id.mine_iv_login_v2->{
                // Sends the same extras as the register branch, but type 1 makes
                // LoginAndRegisterActivity show the login form.
                activity!!.startActivityForResult(Intent(mActivity, LoginAndRegisterActivity::class.java)
                        .putExtra("apk_type", apkType)
                        .putExtra("channel_type", channelType)
                        .putExtra("uniqueStr", uniqueStr)
                        .putExtra("deviceName", deviceName)
                        .putExtra("sessionId", cookie)
                        .putExtra("type",1)//type   1:登录界面   0：注册界面
                        .putExtra("uCode", userInfoBean?.uCode)
                        .putExtra("note", note), 200)
            }
            R.id.mine_iv_payment_v2->{
                activity!!.startActivity(Intent(mActivity, PaymentActivity::class.java))
            }
        }
    }

    /**
     * This runs on every resume, so the info is requested again after returning from the login,
     * register or payment screens. The null guards are the same ones used in initBeforeData.
     */
    override fun onResume() {
        super.onResume()
        if(jSessionId==null){
            return
        }
        if(apkType==null){
            return
        }
        if(channelType==null){
            return
        }
        if(uniqueStr==null){
            return
        }
        if(deviceName==null){
            return
        }
        if(cookie==null){
            return
        }
        presenter?.loadUserInfo(jSessionId!!,apkType!!,channelType!!,uniqueStr!!,deviceName!!,cookie!!)
    }

    // Picks the background variant for the category marker, e.g. "_G1" -> mfzw_mine_bg_1.png
    private fun getBgImageUrl(note:String): String {
        val url = "https://cdn.example/upload/pics/ott_v2/mfzw/bg/mfzw_mine_bg.png"
        var realUrl = url
        // For the base URL, suffix is "png" and prefix is the URL without ".png". For example,
        // "_G4" gives …/mfzw_mine_bg_4.png.
        val suffix = url.substring(url.lastIndexOf(".") + 1, url.length)
        val prefix = url.replace(".$suffix", "")
        // The checks run in order and use contains, so a note like "x_G12" matches "_G1" first and
        // gets the _1 variant.
        if (note.contains("_G1")) {
            realUrl = "${prefix}_1.$suffix"
        } else if (note.contains("_G2")) {
            realUrl = "${prefix}_2.$suffix"
        } else if (note.contains("_G3")) {
            // "_G3" keeps the unnumbered base image. A note with no marker at all falls through to
            // an empty string.
            realUrl = url
        } else if (note.contains("_G4")) {
            realUrl = "${prefix}_4.$suffix"
        } else if (note.contains("_G5")) {
            realUrl = "${prefix}_5.$suffix"
        } else if (note.contains("_G6")) {
            realUrl = "${prefix}_6.$suffix"
        } else {
            realUrl = ""
        }

        return realUrl
    }

    private fun showUserInfo(){
        //用户名
        if (TextUtils.isEmpty(userInfoBean?.uPhoneNum)) {
            requireView().findViewById<TextView>(R.id.mine_tv_user_info_number_v2).setText("用户昵称:  请注册登录!")
        } else {
            requireView().findViewById<TextView>(R.id.mine_tv_user_info_number_v2).setText("用户昵称:  " + userInfoBean?.uPhoneNum)
        }
        //用户id
        if (TextUtils.isEmpty(userInfoBean?.uCode)) {
            requireView().findViewById<TextView>(R.id.mine_tv_user_info_ucode_v2).setText("您的编号:  ")
        } else {
            requireView().findViewById<TextView>(R.id.mine_tv_user_info_ucode_v2).setText("您的编号:  " + userInfoBean?.uCode)
        }
        //产品名称
        if (TextUtils.isEmpty(userInfoBean?.pName)) {
            requireView().findViewById<TextView>(R.id.mine_tv_user_info_name_v2).setVisibility(View.GONE)
        } else {
            requireView().findViewById<TextView>(R.id.mine_tv_user_info_name_v2).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.mine_tv_user_info_name_v2).setText("产品名称:  " + userInfoBean?.pName)
        }
        //到期时间
        if (TextUtils.isEmpty(userInfoBean?.pEndTime)) {
            // is_expire is stored as true whenever an end time is present, and as false when there
            // is none.
            PreferenceUtil.put(mActivity,"is_expire",false)
            requireView().findViewById<TextView>(R.id.mine_tv_user_info_endtime_v2).setVisibility(View.GONE)
        } else {
            PreferenceUtil.put(mActivity,"is_expire",true)
            requireView().findViewById<TextView>(R.id.mine_tv_user_info_endtime_v2).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.mine_tv_user_info_endtime_v2).setText("到期时间:  " + userInfoBean?.pEndTime)
        }
        // The device and version lines do not depend on userInfoBean, so they are rewritten on
        // every call.
        requireView().findViewById<TextView>(R.id.mine_tv_user_info_device_v2).setText("设备信息:  " + VersionUtil.getDeviceModel() + "_" + VersionUtil.getDeviceBrand())
        requireView().findViewById<TextView>(R.id.mine_tv_user_info_version_v2).setText("版本信息:  " + VersionUtil.getAppVersionName(mActivity) + "_" + channelType)
    }

    private fun requestPermission() {
        // Only channels containing "huawei" check READ_PHONE_STATE. They pass false to getUniqueId
        // when the permission is missing or mActivity is null, and true when it is granted. Every
        // other channel passes true without checking.
        if (channelType!!.contains("huawei")) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                //验证是否许可权限
                if (null==mActivity||ContextCompat.checkSelfPermission(mActivity!!, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    uniqueStr = DeviceUtil.getUniqueId(mActivity,false)
                } else {
                    uniqueStr = DeviceUtil.getUniqueId(mActivity,true)
                }
            }
        } else {
            uniqueStr = DeviceUtil.getUniqueId(mActivity,true)
        }
    }

    override fun onUserInfoLoadStart() {
    }
}
