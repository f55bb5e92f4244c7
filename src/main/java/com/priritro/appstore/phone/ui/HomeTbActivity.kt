/*
 * Runs the home screen: it asks the presenter for a list of menu config entries, and when that
 * list arrives it builds one navigation icon and one ViewPager page for each entry. configList,
 * imageViews and fragments line up by index, so entry i drives icon i and page i. Icon clicks and
 * page swipes both go through updateFocus, which keeps the icon row, the marquee text and the
 * pager in step. An EventBus subscription keeps the session cookie current. Back handling depends
 * on the package name.
 */
package com.priritro.appstore.phone.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.HomePageAdapter
import com.priritro.appstore.phone.base.BaseMvpActivity
import com.priritro.appstore.phone.bean.ConfigYdBean
import com.priritro.appstore.phone.bean.MessageEndTime
import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.presenter.HomeTbPresenter
import com.priritro.appstore.phone.ui.fragment.HomeTbFragment
import com.priritro.appstore.phone.ui.fragment.MasterTeacherFragment
import com.priritro.appstore.phone.ui.fragment.UserTbFragment
import com.priritro.appstore.phone.utils.DeviceRegister
import com.priritro.appstore.phone.utils.SpUtils
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.OnInitProcessListener
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.system.exitProcess

class HomeTbActivity : BaseMvpActivity<IView<Any>, HomeTbPresenter>(), IView<Any> {
    override fun onNetWork() {
    }

    override fun onLoadContributorStart() {
    }

    override fun initBeforeData() {
        // The !! on apkType and cookie means both must already be set, which initView does. The
        // presenter's answer comes back through onLoadContribtorComplete.
        p?.loadConfig(classKind, apkType!!, "160", cookie!!)
    }

    override fun onError(message: String?) {
    }

    override fun setMainLayout(): Int {
        return R.layout.activity_home_tb
    }

    override fun createPresenter(): HomeTbPresenter {
        return HomeTbPresenter()
    }

    /**
     * Read from the "is_agree" intent extra. It gates Mi SDK setup and is passed on to
     * UserTbFragment.
     */
    private var agree_isChecked: Boolean = false
    private var pageAdapter: HomePageAdapter? = null
    private var fragments: MutableList<Fragment>? = null
    /**
     * Filled in onLoadContribtorComplete by appending. Its indices are the same ones used by
     * imageViews and fragments.
     */
    private var configList: MutableList<ConfigYdBean>? = null

    private var apkType: String? = null
    private lateinit var channelType: String
    private lateinit var classKind: String
    /**
     * Starts as the stored "sessionId" preference and is replaced whenever a MessageEndTime event
     * arrives.
     */
    private var cookie: String? = null

    @SuppressLint("StaticFieldLeak")
    override fun initView() {
        initETL()
        // Paired with the unregister in onDestroy, so onMessageEvent only receives events while
        // this activity exists.
        EventBus.getDefault().register(this)
        DeviceRegister.getInstance(this).openApp(this)
        p?.initView()
        configList = ArrayList<ConfigYdBean>()

        channelType = SpUtils.getParam(this, "channel_type", "") as String
        agree_isChecked = intent.getBooleanExtra("is_agree", false)
        classKind = "V2_OTT_HOME_HEAD_MENU"
        apkType = "xxtbkt"
        // Later overwritten by onBackPressed for gsc and allmzyd packages.
        SpUtils.setParam(this, "apk_type", apkType)
        cookie = SpUtils.getParam(this, "sessionId", "") as String
        fragments = ArrayList<Fragment>()

        // The SDK is set up only when the user agreed and the stored channel_type contains
        // "xiaomi".
        if (agree_isChecked) {
            if (channelType.contains("xiaomi")) {
                initMiSdk()
            }
        }

        // Uses the same package-name check as onBackPressed, so only these builds show a back
        // arrow that simply finishes.
        if (packageName.contains("gsc") || packageName.contains("allmzyd")) {
            var ivBack = findViewById<ImageView>(R.id.imageview_back)
            ivBack.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imageview_back).setOnClickListener {
                finish()
            }
        }
    }

    private fun initMiSdk() {
        val appInfo = MiAppInfo()
        appInfo.setAppId("YOUR_MI_APP_ID")
        appInfo.setAppKey("YOUR_MI_APP_KEY")
        // Both init callbacks are empty, so nothing here reacts to how the SDK setup ends.
        MiCommplatform.Init(this, appInfo, object : OnInitProcessListener {
            override fun finishInitProcess(loginMethod: MutableList<String>?, gameConfig: Int) {
            }

            override fun onMiSplashEnd() {
            }
        })
    }

    private inner class PageListener : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            // The page index is used directly as an icon index. This holds because icons and pages
            // are both built from configList.
            updateFocus(imageViews!![position]!!)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    /**
     * 动态生成导航图标
     */
    private var imageViews: Array<ImageView?>? = null
    /**
     * Builds the icon row and then the pager. It reads configList[0] for the background, so the
     * list must not be empty.
     */
    private fun initTitle() {
        if ("xxtbkt" == apkType) {
            // Only the xxtbkt type gets the right-aligned 55x25dp logo, with 5dp top and 10dp
            // right margins.
            val lp = RelativeLayout.LayoutParams(resources.getDimension(R.dimen.dp_55).toInt(), resources.getDimension(R.dimen.dp_25).toInt())
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            lp.setMargins(0, resources.getDimension(R.dimen.dp_5).toInt(), resources.getDimension(R.dimen.dp_10).toInt(), 0)
            findViewById<ImageView>(R.id.iv_home_activity_imageView).layoutParams = lp
            findViewById<ImageView>(R.id.iv_home_activity_imageView).loadUrl(
                "http://cdn.example/upload/pics/ott_v2/menu_bg/v2_xxtb/xxtb_home_logo_hdkt.png",
                true
            )
        }

        // 生成自定义图标布局所需的LinearLayout.LayoutParams
        val mParams = RadioGroup.LayoutParams(
                resources.getDimension(R.dimen.dp_55).toInt(),
                resources.getDimension(R.dimen.dp_25).toInt()
        )
        // A single params object is shared by every icon. Each icon is 55x25dp with a 5dp left
        // gap.
        mParams.setMargins(
                resources.getDimension(R.dimen.dp_5).toInt(),
                0,
                0,
                0
        )

        // 创建自定义图标的布局，并将它们添加到导航栏中
        imageViews = arrayOfNulls<ImageView>(configList!!.size)
        // Counts from 1 but stores at i - 1. Ids are i + 0x88, so the first icon gets 0x89, or
        // 137. Distinct ids let updateFocus find the chosen icon by id.
        for (i in 1..imageViews!!.size) {
            imageViews!![i - 1] = ImageView(this)
            imageViews!![i - 1]!!.layoutParams = mParams
            imageViews!![i - 1]!!.id = i + 0x88
            loadImage(imageViews!![i - 1], configList!![i - 1].btn_default!!)
            // 给导航图标设置监听器
            imageViews!![i - 1]!!.setOnClickListener(ClickListener(i - 1))
            val mLinearLayout = findViewById<LinearLayout>(R.id.ll_home_activity_title)
            mLinearLayout.addView(imageViews!![i - 1])

        }

        // The screen background comes only from the first entry's picture.
        if (!TextUtils.isEmpty(configList!![0].picture.toString())) {
            findViewById<ImageView>(R.id.home_v2_bg)
                    .loadUrl(
                            configList!![0].picture.toString(),
                            true
                    )
        }

        // 初始化ViewPager，并为其配置Adapter和滑动状态监听者
        initViewPager()
    }

    private inner class ClickListener(private val number: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            focusIndex = number
            updateFocus(imageViews!![number]!!)
        }
    }

    private var focusIndex = -1;
    /**
     * 刷新焦点
     *
     * @param currentView 导航图标控件当前焦点的View
     */
    private fun updateFocus(currentView: ImageView) {
        // Only the icon whose id matches gets its btn_focused image and moves the pager to its
        // index, and continue skips the default reset for it. Every other icon gets btn_default.
        // Example: focusing icon 2 of 4 highlights icon 2, resets 0, 1 and 3, and shows page 2.
        for (i in imageViews!!.indices) {
            if (imageViews!![i] != null && imageViews!![i]!!.id == currentView.id) {
                // The marquee text is visible only for a "module_v2" entry under the xxtbkt type.
                if ("module_v2" == configList!![i].kind && "xxtbkt" == apkType) {
                    findViewById<TextView>(R.id.marqueeViewText).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.marqueeViewText).visibility = View.INVISIBLE
                }
                loadImage(imageViews!![i], configList!![i].btn_focused!!)
                // If the page changes, ViewPager fires onPageSelected, which calls updateFocus
                // again for the same icon. That second pass sets the same item, so no further
                // event follows.
                findViewById<ViewPager>(R.id.vp_home_course_viewpager).currentItem = i
                continue
            }
            loadImage(imageViews!![i], configList!![i].btn_default!!)
        }
    }

    private fun initViewPager() {
        // An entry with an empty kind becomes UserTbFragment with the agree flag. The entityId
        // "v2_menu_xxtb_xbms" becomes MasterTeacherFragment. Every other entry becomes
        // HomeTbFragment carrying its entityId.
        for (k in configList!!.indices) {

            if (configList!![k].kind.isEmpty()) {
                val userFragment = UserTbFragment()
                val args = Bundle()
                args.putBoolean("is_agree", agree_isChecked)
                userFragment.arguments = args
                fragments?.add(userFragment)
            } else {
                if ("v2_menu_xxtb_xbms".equals(configList!![k].entityId)) {
                    var mTeacherfragment = MasterTeacherFragment()
                    val bundle = Bundle()
                    mTeacherfragment.arguments = bundle
                    fragments?.add(mTeacherfragment)
                }else{
                    val fragment = HomeTbFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("entityId", configList!![k].entityId)
                    fragment.arguments = bundle
                    fragments?.add(fragment)
                }

            }

        }

        pageAdapter = HomePageAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.vp_home_course_viewpager).adapter = pageAdapter
        findViewById<ViewPager>(R.id.vp_home_course_viewpager).addOnPageChangeListener(PageListener())
        // qykt keeps five pages on each side alive; every other type keeps one.
        if ("qykt" == apkType) {
            findViewById<ViewPager>(R.id.vp_home_course_viewpager).offscreenPageLimit = 5
        } else {
            findViewById<ViewPager>(R.id.vp_home_course_viewpager).offscreenPageLimit = 1
        }
        // Focusing the first icon at startup also sets the marquee and shows page 0.
        updateFocus(imageViews!![0]!!)
    }


    @SuppressLint("ResourceType")
    override fun onLoadContribtorComplete(t: Any?) {
        // The element type is checked only on the first item before the whole list is cast.
        if (t is List<*>) {
            if (t.size > 0) {
                if (t[0] is ConfigYdBean) {
                    val list = t as ArrayList<ConfigYdBean>
                    // For these packages, entries with an empty kind are dropped, so no
                    // UserTbFragment page or icon is built for them.
                    if (packageName.contains("sekp") || packageName.contains("gsc") || packageName.contains("allmzyd")) {
                        // 去掉 kind 为空的栏目
                        list.removeAll { TextUtils.isEmpty(it.kind) }
                    }
                    configList?.addAll(list.toList())

                    //设置viewpager数据
                    initTitle()
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 comes from the FinishNewActivity launch in onBackPressed. RESULT_OK there
        // ends the whole process.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    exitProcess(1)
                }
            }
        }
    }

    override fun onBackPressed() {

        // gsc is tested first, so a name containing both markers stores "gsc". Any other package
        // routes back through FinishNewActivity instead of leaving.
        if (packageName.contains("gsc") || packageName.contains("allmzyd")) {
            if (packageName.contains("gsc")) {
                SpUtils.setParam(this, "apk_type", "gsc")
            } else {
                SpUtils.setParam(this, "apk_type", "xx_mfyd")
            }
            super.onBackPressed()
        } else {
            startActivityForResult(Intent(this, FinishNewActivity::class.java), 1)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(t: MessageEndTime?) {
        // A null event clears the cookie to null.
        cookie = t?.getCookie();
    }


}
