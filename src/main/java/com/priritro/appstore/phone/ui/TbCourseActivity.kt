/*
 * Runs a course browser screen with a row of menu icons, a row of title buttons under it, and
 * either a lesson grid or an essay panel below. initView registers the presenter callback, reads
 * intent extras and preferences, and creates the lists that the adapters share. initBeforeData
 * starts the first requests. Every result comes back through onLoadContribtorComplete, which
 * dispatches on the result's runtime type. A menu result builds icons, and an icon click loads
 * titles. A title click sets isType, chooses the panel and fires the next request, and lesson
 * content refills datas. The lists must be created before results arrive, because the ?. calls on
 * them do nothing while they are null.
 */
package com.priritro.appstore.phone.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.TbClassRoomAdapter
import com.priritro.appstore.phone.adapter.TbCourseBookTfzxItemRecycleAdapter
import com.priritro.appstore.phone.adapter.TbEssayAdapter
import com.priritro.appstore.phone.base.BaseMvpActivity
import com.priritro.appstore.phone.bean.SkinEntity
import com.priritro.appstore.phone.bean.TbCourseBookBean
import com.priritro.appstore.phone.bean.TbCourseBookTfzxBean
import com.priritro.appstore.phone.bean.TbCourseContentBean
import com.priritro.appstore.phone.bean.TbCourseEssayBean
import com.priritro.appstore.phone.bean.TbCourseEssayListBean
import com.priritro.appstore.phone.bean.TbCourseMenuBean
import com.priritro.appstore.phone.bean.TbCourseTitleBean
import com.priritro.appstore.phone.bean.TbCourseZtgroupBean
import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.presenter.TbCoursePresenter
import com.priritro.appstore.phone.utils.RecyclerViewSpacesItemDecoration
import com.priritro.appstore.phone.utils.SkinUtils
import com.priritro.appstore.phone.utils.SpUtils
import com.priritro.appstore.phone.utils.SystemUtils
import com.priritro.appstore.phone.utils.ToolUtils

import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

import org.json.JSONException
import org.json.JSONObject

class TbCourseActivity : BaseMvpActivity<IView<Any>, TbCoursePresenter>(), IView<Any> {
    /**
     * 快速点击间隔
     */
    private val FAST_CLICK_DELAY_TIME = 1500

    private var isAuth = false

    /**
     * Taken from the "grade_name" intent extra and only forwarded to the video activity.
     */
    private var gradeName: String? = null

    /**
     * 课程的主标题
     */
    private var titles: MutableList<TbCourseTitleBean>? = null

    /**
     * 年级id
     */
    private var gradeId: String? = null

    private var isShowAd = false
    /**
     * Taken from the "start_activity_zt_id" extra. initBeforeData sends it as the group id.
     * setTitleList clicks first the title whose zhztinfoid equals it; if no title matches, the
     * first title is clicked.
     */
    private var zhztInfoId: String? = null
    /**
     * setMenuList compares it with each menu_id. When it is empty and no menu has been chosen, the
     * first menu is clicked instead.
     */
    private var startMenuId: String? = null//初始默认选中的menuId
    /**
     * Read from preferences. When it is empty, setTitleList loads a fixed default background.
     * buildMenuIcon type 4 dereferences it with !!.
     */
    private var backgroundImage: String? = null//背景图
    private var imageQr: String? = null

    /**
     * 来源
     */
    private var fromType: String? = null

    /**
     * Only its emptiness is read. Empty means requestCourseGroup, otherwise
     * requestMenuCourseGroup; its value is never passed.
     */
    private var menuId: String? = null

    /**
     * 页面配色方案
     */
    private var colorType: String? = ""
    /**
     * Result of SkinUtils.checkAuthority(apkType). isVipPackage only returns true when this is
     * false.
     */
    private var isAuthority = true

    private var menuIndex = -1

    /**
     * Index of the last clicked title. setEssayList sets the essay group's nextFocusUpId to this
     * plus 2457, which is the id given to that title's button in setTitleList.
     */
    private var lastFocusIndex = -1

    private var isNum = -1

    /**
     * 选中的menu
     */
    private var selectedMenuIndex = -1

    /**
     * Copied from the first title's group_title in setTitleList. addDefaultTitles stamps it on the
     * four local titles, so they keep the heading that was current when they were first built.
     */
    private var groupTitle = ""

    private var ztGroupId = ""
    /**
     * group_type of the last clicked title, forwarded as "group_type" to the video activity.
     */
    private var groupTypeStr: String? = null
    /**
     * Built at field initialisation with this activity, then handed to TbClassRoomAdapter in
     * initView.
     */
    private val classRoomListener = ClassRoomListener(this)

    /**
     * Registered with the presenter in initView. It routes the authority answer into
     * checkLoginResult.
     */
    private val viewCallback = ViewCallback(this)
    /**
     * Read from preferences. Every presenter request made here passes it, and buildMenuIcon
     * compares it.
     */
    private var apkType: String? = null//应用类型

    /* **************************** skin **************************************/
    private var skinId: String? = null

    /**
     * Null leaves uniqueStr null. A value holding one specific channel substring gets the unique
     * string directly with false; any other value goes through requestPermission.
     */
    private var channelType: String? = null//渠道类型
    private var deviceName: String? = null//设备名称
    /**
     * Device string from ToolUtils. It is sent with the authority request and put into the login
     * intent.
     */
    private var uniqueStr: String? = null
    /**
     * Set true by addDefaultTitles. Both callers check it, so the four local titles are appended
     * to tfzxGroups only once.
     */
    private var hasfous = false
    private var entity: SkinEntity? = null
    /**
     * Title buttons, index-aligned with titles and rebuilt on every setTitleList. Each id is its
     * index plus 2457.
     */
    private var rbTwo: Array<RadioButton?>? = null
    /**
     * Sum of measured title widths up to and including the title that matches zhztInfoId. rbIsType
     * stops the summing after a match. Nothing here resets rbIsType, so later title lists add
     * nothing.
     */
    private var rbWidth = 0
    private var rbIsType = false
    /**
     * Last essay-list result. EssayItemClickListener passes it whole, together with the clicked
     * position.
     */
    private var tbCourseEssaybean: TbCourseEssayListBean? = null
    /**
     * Holds the four local titles. setTitleList copies the same objects into titles, so
     * RadioClickListener's indexOf finds them at 0 to 3.
     */
    private var tfzxGroups: MutableList<TbCourseTitleBean>? = null
    /**
     * Read from preferences. It goes to every presenter request and into the login intent.
     */
    private var sessionId: String? = null // session id
    private var jsessionId: String? = null // JSESSIONID
    /**
     * Width of the title scroll view, captured when a title is checked. ScrollRunnable uses it to
     * centre that title.
     */
    private var scrollViewWidth = 0

    /**
     * Set from the menu's zt_type on a menu click and forced to 6 on a local tfzx title.
     * setCourseData uses 2 or 6 for the book layout and other values for the unit layout.
     * RadioClickListener opens the essay panel for 5. It is also forwarded to the video activity.
     */
    private var isType = 0
    private var offset = 0
    /**
     * Last full content result. UnitClickListener filters its result into datas, and the whole
     * object is forwarded to the video activity.
     */
    private var course: TbCourseContentBean? = null
    /**
     * The same list instance that TbClassRoomAdapter holds. It is always cleared and refilled in
     * place and never replaced, so notifyDataSetChanged is enough to show changes.
     */
    private var datas: MutableList<TbCourseContentBean.ResultBean>? = null
    private var mAdapterGrid: TbClassRoomAdapter? = null
    private var map: HashMap<String, Objects>? = null
    /**
     * Built in initView. It places left_gridview below the book cover; the isType 2 and 6 branch
     * of setCourseData uses it.
     */
    private var layoutParams: RelativeLayout.LayoutParams? = null
    /**
     * Places left_gridview below unit_scroll. setCourseData uses it when units are rebuilt.
     */
    private var layoutParamsOne: RelativeLayout.LayoutParams? = null

    /**
     * Units taken from params.coursekind, index-aligned with unitText.
     */
    private var coursekindBeanList: MutableList<TbCourseContentBean.ParamsBean.CoursekindBean>? = null
    private var unitText: Array<TextView?>? = null
    private var selectedUnit = 0

    /**
     * 上次点击时间
     */
    private var lastClickTime: Long = 0
    private var tbCourseBookEntityList: MutableList<TbCourseBookBean>? = null
    /**
     * Holds the six fixed entries from initBookEntities. setBookEntities picks from these.
     */
    private var tbCourseBookEntityListAll: MutableList<TbCourseBookBean>? = null
    private var tbCourseBookTfzxItemAdapter: TbCourseBookTfzxItemRecycleAdapter? = null
    /**
     * The same instance the tfzx adapter holds. It is refilled in place when tfzx books arrive.
     */
    private var tbCourseBookTfzxList: MutableList<TbCourseBookTfzxBean>? = null

    private var tbEssayAdapter: TbEssayAdapter? = null // 作文适配器
    /**
     * Shared in place with tbEssayAdapter, like datas.
     */
    private var tbEssayList: MutableList<TbCourseEssayListBean.ResultBean>? = null//作文列表数据
    /**
     * Essay categories, index-aligned with rbEssay.
     */
    private var essayBeans: MutableList<TbCourseEssayBean>? = null
    private var rbEssay: Array<RadioButton?>? = null

    /**
     * Index of the last clicked title. It is reset to 0 when the login answer carries "unlogined".
     */
    private var rbTwoPositon = 0

    private var zt_type: String? = null
    /**
     * setUnitList compares it with each unit's ztCoursekindId to pick the unit selected first.
     */
    private var entitySubject: String? = null
    private var zhxktGroupId: String? = null
    private var channelAdvertToContentBackType: String? = null
    private var channelAdvertToEntityId: String? = null
    /**
     * -1 when the extra is absent. A value above 0 makes initView build
     * channelAdvertToFreeVideoList.
     */
    private var channelAdvertToFreeVideoNumber = 0
    /**
     * For a count of 3 this is [0, 1, 2]; otherwise it stays null. It is handed to
     * TbClassRoomAdapter.
     */
    private var channelAdvertToFreeVideoList: MutableList<Int>? = null

    /**
     * Menu icon views, index-aligned with menuList, with ids of index plus 1911.
     */
    private var imageOne: Array<ImageView?>? = null
    private var menuList: MutableList<TbCourseMenuBean>? = null


    /**
     * Errors are dropped without any visible reaction.
     */
    override fun onError(error: String?) {}

    override fun onNetWork() {}

    /**
     * 预加载数据
     */
    override fun onLoadContributorStart() {}

    /**
     * The request depends only on whether menuId is empty; both requests pass zhztInfoId. The
     * authority request is sent either way, and its answer arrives through ViewCallback.
     */
    override fun initBeforeData() {
        if (TextUtils.isEmpty(menuId)) {
            p?.requestCourseGroup(zhztInfoId, apkType, sessionId)
        } else {
            p?.requestMenuCourseGroup(zhztInfoId, apkType, sessionId)
        }
        requestUserInfo()
    }

    override fun createPresenter(): TbCoursePresenter {
        return TbCoursePresenter()
    }

    override fun setMainLayout(): Int {
        return R.layout.activity_tb_course
    }

    /**
     * Lists are identified by the type of their first element, because element types are not kept
     * at runtime. An empty list is ignored, and the casts assume every element shares the first
     * one's type. The checks are independent ifs, not an else chain.
     */
    override fun onLoadContribtorComplete(o: Any?) {
        if (o is MutableList<*>) {
            val objects = o
            if (objects.size > 0) {
                if (objects[0] is TbCourseMenuBean) {
                    // Menus are replaced in place, then addTfzxMenu appends the local menu and
                    // builds the icons.
                    menuList?.clear()
                    menuList?.addAll(o as Collection<TbCourseMenuBean>)
                    addTfzxMenu()
                }
                if (objects[0] is TbCourseTitleBean) {
                    setTitleList(o as MutableList<TbCourseTitleBean>)
                }
                if (objects[0] is TbCourseBookTfzxBean) {
                    // After the tfzx books are refilled, the first book's lessons are requested
                    // right away, so the grid fills without a click.
                    tbCourseBookTfzxList?.clear()
                    tbCourseBookTfzxList?.addAll(o as Collection<TbCourseBookTfzxBean>)
                    tbCourseBookTfzxItemAdapter?.notifyDataSetChanged()
                    if (tbCourseBookTfzxList != null && tbCourseBookTfzxList!!.size > 0) {
                        val entityId = tbCourseBookTfzxList?.get(0)?.entityId
                        requestVideo(entityId)
                    }
                }
                if (objects[0] is TbCourseEssayBean) {
                    essayBeans?.clear()
                    essayBeans?.addAll(o as Collection<TbCourseEssayBean>)
                    // setEssayList rebuilds the category buttons and clicks the first one.
                    setEssayList()
                }
            }
        }
        if (o is TbCourseContentBean) {
            setCourseData(o)
        }
        if (o is TbCourseEssayListBean) {
            // Kept so that EssayItemClickListener can hand the whole bean to the article activity.
            tbCourseEssaybean = o
            tbEssayList?.clear()
            tbEssayList?.addAll(o.result)
            tbEssayAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds tbCourseBookEntityList from the fixed entries, keeping each one whose zt_type
     * matches an entry in group_menu.ztTypeGroupList. Example: if that list has zt_type 2 and 5,
     * two entries are copied, and each gets that group's zhztinfoid. The objects are shared with
     * tbCourseBookEntityListAll, so zhztinfoid is written there too. Without group_menu the list
     * stays empty.
     */
    private fun setBookEntities(bean: TbCourseContentBean?) {
        tbCourseBookEntityList?.clear()
        if (bean?.params?.group_menu == null) {
            return
        }
        if (bean.params?.group_menu?.ztTypeGroupList != null && tbCourseBookEntityListAll != null) {
            val size = tbCourseBookEntityListAll!!.size
            for (i in 0 until size) {
                // When two groups share a zt_type, the entry is added twice and the later
                // zhztinfoid wins.
                for (j in 0 until bean.params?.group_menu?.ztTypeGroupList?.size!!) {
                    if (tbCourseBookEntityListAll?.get(i)?.zt_type == bean.params?.group_menu?.ztTypeGroupList?.get(j)?.zt_type) {
                        val courseBookEntity = tbCourseBookEntityListAll?.get(i)
                        courseBookEntity?.zhztinfoid = bean.params?.group_menu?.ztTypeGroupList?.get(j)?.zhztinfoid
                        tbCourseBookEntityList?.add(courseBookEntity!!)
                    }
                }
            }
        }
    }

    /**
     * Refills datas with the full result. For types other than 2 and 6, the unit rebuild then
     * clicks a default unit, and that click narrows datas to that unit. A null result leaves datas
     * empty and returns.
     */
    private fun setCourseData(o: Any?) {
        if (o is TbCourseContentBean) {
            course = o
            datas?.clear()
            if (course?.result == null) {
                return
            }
            datas?.addAll(course?.result!!)
            // Types 2 and 6 take the book branch: the cover image is shown and the grid sits below
            // it. Other types take the unit branch.
            if (isType != 6 && isType != 2) {
                loadImage(findViewById(R.id.iv_classroom), "https://assets.example/upload/pics/ott_v2/menu/left_new_bg.png", true)

                // Units are rebuilt only when coursekind is present. Otherwise the grid's layout
                // params stay as they were.
                if (course?.params != null && course?.params?.coursekind != null) {
                    coursekindBeanList?.clear()
                    coursekindBeanList?.addAll(course?.params?.coursekind!!)
                    setUnitList()
                    findViewById<RecyclerView>(R.id.left_gridview).layoutParams = layoutParamsOne
                }
            } else {
                if (course?.params?.group_menu != null && !TextUtils.isEmpty(course?.params?.group_menu?.book_cover)) {
                    loadImage(findViewById(R.id.iv_classroom_book), course?.params?.group_menu?.book_cover!!, true)
                }
                loadImage(findViewById(R.id.iv_classroom), "https://assets.example/upload/pics/ott_v2/menu/left_bg.png", true)

                findViewById<RecyclerView>(R.id.left_gridview).layoutParams = layoutParams
            }
            // Runs for both branches. The final notify also covers the book branch, where no unit
            // click refreshes the grid.
            setBookEntities(course)
            mAdapterGrid?.notifyDataSetChanged()
        }
    }

    /**
     * Replaces titles in place and shows the first title's heading. It then adds the local titles
     * once and sets the background. Next it rebuilds one button per title, with separators, and
     * finally clicks the title matching zhztInfoId or the first one.
     */
    private fun setTitleList(list: MutableList<TbCourseTitleBean>) {//设置标题
        if (titles != null) {
            titles?.clear()
            titles?.addAll(list)
        }

        findViewById<TextView>(R.id.tv_Course_Datails_Title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_Course_Datails_Title).text = titles?.get(0)?.group_title
        groupTitle = titles?.get(0)?.group_title.toString()

        // Runs after groupTitle is set, so the local titles take the heading of the first list
        // that arrives.
        if (!hasfous) {
            addDefaultTitles()//添加标题
        }
        if (TextUtils.isEmpty(backgroundImage)) {
            loadImage(findViewById(R.id.fl_course_background_image), "http://files.example/upload/pics/ott_v2/menu_bg/v2_xxtb/1_bg.jpg")
        } else {
            loadImage(findViewById(R.id.fl_course_background_image), backgroundImage!!)
        }
        if (findViewById<RadioGroup>(R.id.rg_two_titile).childCount > 0) {
            findViewById<RadioGroup>(R.id.rg_two_titile).removeAllViews()
        }
        // The old buttons were removed from the group above. The array is recreated at the new
        // title count.
        rbTwo = null
        rbTwo = arrayOfNulls(titles?.size!!)
        var rbIndex = -1
        for (i in 0 until titles!!.size) {
            val view = LayoutInflater.from(this).inflate(R.layout.radio_button_course, null)
            rbTwo!![i] = view.findViewById(R.id.rb_course_datails_title)
            rbTwo!![i]?.text = titles?.get(i)?.zhztinfo_title
            // setEssayList relies on this offset. It targets lastFocusIndex + 2457 as the focus-up
            // neighbour.
            rbTwo!![i]?.id = i + 2457

            rbTwo!![i]?.textSize = resources.getDimension(R.dimen.w_12)
            // "1", "2" and "3" pick colour variants of the background; any other value, including
            // the initial empty string, uses the plain one.
            when (colorType) {
                "1" -> rbTwo!![i]?.setBackgroundResource(R.drawable.conrse_radiobutton_bg_vip_violet)
                "2" ->
                    rbTwo!![i]?.setBackgroundResource(R.drawable.conrse_radiobutton_bg_vip_green)
                "3" ->
                    rbTwo!![i]?.setBackgroundResource(R.drawable.conrse_radiobutton_bg_vip_blue)
                else -> rbTwo!![i]?.setBackgroundResource(R.drawable.conrse_radiobutton_bg)
            }
            rbTwo!![i]?.setOnClickListener(RadioClickListener(this, i))
            findViewById<RadioGroup>(R.id.rg_two_titile).addView(view)
            // Measures with UNSPECIFIED specs because the button has not been laid out yet. The
            // measured height sizes the separator, and the measured width feeds rbWidth.
            val width = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED)
            val height = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED)
            rbTwo!![i]?.measure(width, height)
            val titleHeight = rbTwo!![i]?.measuredHeight
            // Separators go only between buttons, so n titles give n−1 separators. The group's
            // child indexes therefore differ from title indexes, which is why buttons are reached
            // through rbTwo.
            if (i != titles!!.size - 1) {
                val imageView = ImageView(this)
                val params = LinearLayout.LayoutParams(3, titleHeight!!)
                imageView.layoutParams = params
                imageView.setImageResource(R.drawable.course_line)
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                findViewById<RadioGroup>(R.id.rg_two_titile).addView(imageView)
            }
            if (!rbIsType) {
                rbWidth += rbTwo!![i]?.measuredWidth!!
            }

            // Kotlin's equals on a nullable String counts two nulls as equal. If several titles
            // match, the last one is clicked.
            if (titles?.get(i)?.zhztinfoid.equals(zhztInfoId)) {
                rbIsType = true
                rbIndex = i
            }
        }
        // The click goes through RadioClickListener, which chooses the panel and fires the first
        // request for that title.
        if (rbIndex == -1) {
            rbTwo!![0]?.performClick()
        } else {
            rbTwo!![rbIndex]?.performClick()
        }

    }

    /**
     * 检测登录状态是否登陆
     */
    fun checkLoginResult(data: String?) {
        // An empty answer or the literal text "null" is ignored.
        if (TextUtils.isEmpty(data)) {
            return
        }
        if (TextUtils.equals("null", data)) {
            return
        }
        try {
            val json = JSONObject(data)
            // When the answer has "unlogined", it resets the title position and asks again. Each
            // such answer triggers another authority request.
            if (json.has("unlogined")) {
                rbTwoPositon = 0
                requestUserInfo()
            } else {
                // getString throws when "result" is missing; the catch below only prints. Only the
                // string "false" opens the login screen and closes this one. Any other value keeps
                // the screen open.
                val result = json.getString("result")
                if (TextUtils.equals("false", result)) {
                    val intent = Intent(this@TbCourseActivity, UserLoginActivity::class.java)
                    intent.putExtra("apk_type", apkType)
                    intent.putExtra("channel_type", channelType)
                    intent.putExtra("uniqueStr", uniqueStr)
                    intent.putExtra("deviceName", deviceName)
                    intent.putExtra("sessionId", sessionId)
                    startActivity(intent)
                    finish()
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    override fun initView() {
        // The presenter is set up and given its callback before anything can request through it.
        p?.initView()
        p?.setCallback(viewCallback)
        initBaseView()
        if (intent != null) {
            gradeId = intent.getStringExtra("course_play_grade_id")
            zhztInfoId = intent.getStringExtra("start_activity_zt_id")
            startMenuId = intent.getStringExtra("start_activity_menu_id")
            zt_type = intent.getStringExtra("zt_type")
            menuId = intent.getStringExtra("menuId")
            isShowAd = intent.getBooleanExtra("isShowAd", false)
            gradeName = intent.getStringExtra("grade_name")
            entitySubject = intent.getStringExtra("entity_subject")
            channelAdvertToContentBackType = intent.getStringExtra("is_channel_advert_page_to_content_back")
            channelAdvertToEntityId = intent.getStringExtra("is_channel_advert_page_to_entityid")
            channelAdvertToFreeVideoNumber = intent.getIntExtra("is_channel_advert_page_to_free_video_number", -1)
            zhxktGroupId = intent.getStringExtra("zhxkt_group_id")
        }
        // Builds the zero-based indexes 0 to count−1. Example: a count of 2 gives [0, 1].
        if (channelAdvertToFreeVideoNumber > 0) {
            channelAdvertToFreeVideoList = ArrayList()
            var i = 0
            while (i < channelAdvertToFreeVideoNumber) {
                channelAdvertToFreeVideoList?.add(i)
                i++
            }
        }
        // The preference value gets a fixed suffix. A missing value leaves only the suffix.
        fromType = SpUtils.getParam(this, "fromType", "") as String + "zhztPage_v2"
        backgroundImage = SpUtils.getParam(this, "home_to_course_backgroup", "") as String?
        apkType = SpUtils.getParam(this, "apk_type", "") as String?
        channelType = SpUtils.getParam(this, "channel_type", "") as String?
        sessionId = SpUtils.getParam(this, "sessionId", "") as String
        jsessionId = SpUtils.getParam(this, "JSESSIONID", "") as String
        imageQr = SpUtils.getParam(this, "3jidi_qr", "") as String
        skinId = SkinUtils.getInstance(applicationContext).getSkinId()
        entity = SkinUtils.getInstance(applicationContext).getSkinEntity(skinId)
        isAuthority = SkinUtils.getInstance(applicationContext).checkAuthority(apkType)
        // This sets uniqueStr before requestUserInfo reads it in initBeforeData.
        if (channelType != null) {
            if (channelType!!.contains("xiaomi")) {
                uniqueStr = ToolUtils.getUniqueStr(this, false)
            } else {
                requestPermission()
            }
        }
        deviceName = SystemUtils.getDeviceName(this)
        // Both layout params span the width with equal side margins. They differ only in the view
        // they are placed below.
        layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams?.addRule(RelativeLayout.BELOW, R.id.iv_classroom_book)
        layoutParams?.setMargins(resources.getDimension(R.dimen.h_20).toInt(), 0, resources.getDimension(R.dimen.h_20).toInt(), 0)
        layoutParamsOne = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParamsOne?.addRule(RelativeLayout.BELOW, R.id.unit_scroll)
        layoutParamsOne?.setMargins(resources.getDimension(R.dimen.h_20).toInt(), 0, resources.getDimension(R.dimen.h_20).toInt(), 0)
        // The lists are created here, before the adapters, because each adapter is given these
        // same instances.
        menuList = ArrayList()
        tfzxGroups = ArrayList()
        titles = ArrayList()
        coursekindBeanList = ArrayList()
        datas = ArrayList()
        tbCourseBookTfzxList = ArrayList()
        tbCourseBookEntityList = ArrayList()
        tbCourseBookEntityListAll = ArrayList()
        tbEssayList = ArrayList()
        essayBeans = ArrayList()
        map = HashMap()


        mAdapterGrid = TbClassRoomAdapter(this, datas, classRoomListener, colorType, channelAdvertToFreeVideoList, channelAdvertToFreeVideoNumber, channelAdvertToEntityId)
        // Must fill the fixed entries before content arrives, otherwise setBookEntities finds
        // nothing to match.
        initBookEntities()
        // Lessons are shown three per row, with equal spacing on every side.
        val layoutManagerGrid = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.gv_classroom).layoutManager = layoutManagerGrid
        findViewById<RecyclerView>(R.id.gv_classroom).adapter = mAdapterGrid
        val map = HashMap<String, Int>()
        map["top_decoration"] = 10
        map["bottom_decoration"] = 10
        map["left_decoration"] = 10
        map["right_decoration"] = 10
        findViewById<RecyclerView>(R.id.gv_classroom).addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        findViewById<ImageView>(R.id.iv_zt_datails_activity_back).setOnClickListener(BackClickListener(this))
        // tfzx books are shown two per row. A click goes to TfzxClickListener.
        tbCourseBookTfzxItemAdapter = TbCourseBookTfzxItemRecycleAdapter(this, tbCourseBookTfzxList, TfzxClickListener(this))
        val layoutManagerTfzxGridview = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.left_tfzx_gridview).layoutManager = layoutManagerTfzxGridview
        findViewById<RecyclerView>(R.id.left_tfzx_gridview).adapter = tbCourseBookTfzxItemAdapter

        loadImage(findViewById(R.id.iv_essay_bg), R.drawable.bg_tbzw_fragment)

        // Essays are shown two per row, with tighter spacing than the lesson grid.
        val layoutManager = GridLayoutManager(this, 2)
        tbEssayAdapter = TbEssayAdapter(this, tbEssayList)
        findViewById<RecyclerView>(R.id.gv_essay).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.gv_essay).adapter = tbEssayAdapter
        val mapQaList = HashMap<String, Int>()
        mapQaList["top_decoration"] = 5
        mapQaList["bottom_decoration"] = 5
        mapQaList["left_decoration"] = 8
        mapQaList["right_decoration"] = 8
        findViewById<RecyclerView>(R.id.gv_essay).addItemDecoration(RecyclerViewSpacesItemDecoration(mapQaList))
        tbEssayAdapter?.setListener(EssayItemClickListener(this))


    }

    /**
     * Creates the six fixed entries that setBookEntities filters. initView is its only caller.
     */
    private fun initBookEntities() {//添加默认值
        tbCourseBookEntityListAll?.add(TbCourseBookBean("https://assets.example/upload/pics/ott_v2/menu/left_kt.png", true, 1, ""))
        tbCourseBookEntityListAll?.add(TbCourseBookBean("https://assets.example/upload/pics/ott_v2/menu/left_fx.png", true, 2, ""))
        tbCourseBookEntityListAll?.add(TbCourseBookBean("https://assets.example/upload/pics/ott_v2/menu/left_dc.png", true, 3, ""))
        tbCourseBookEntityListAll?.add(TbCourseBookBean("https://assets.example/upload/pics/ott_v2/menu/left_gd.png", true, 4, ""))
        tbCourseBookEntityListAll?.add(TbCourseBookBean("https://assets.example/upload/pics/ott_v2/menu/left_fw.png", true, 5, ""))
        tbCourseBookEntityListAll?.add(TbCourseBookBean("https://assets.example/upload/pics/ott_v2/menu/left_zx.png", true, 6, ""))
    }

    /**
     * Builds the four local titles. Their group_type "xx_tfzx" makes RadioClickListener open the
     * tfzx panel. Each zhztinfoid is the key passed to requestTfzxBooks.
     */
    private fun addDefaultTitles() {
        //语文专项
        val groupTitle1 = TbCourseTitleBean()
        groupTitle1.book_cover = ""
        groupTitle1.group_title = groupTitle
        groupTitle1.group_type = "xx_tfzx"
        groupTitle1.zhztinfo_title = "语文专项"
        groupTitle1.zhztinfoid = "module_msjx_yw"

        //数学专项
        val groupTitle2: TbCourseTitleBean = TbCourseTitleBean()
        groupTitle2.book_cover = ""
        groupTitle2.group_title = groupTitle
        groupTitle2.group_type = "xx_tfzx"
        groupTitle2.zhztinfo_title = "数学专项"
        groupTitle2.zhztinfoid = "module_msjx_sx"

        //英语专项
        val groupTitle3: TbCourseTitleBean = TbCourseTitleBean()
        groupTitle3.book_cover = ""
        groupTitle3.group_title = groupTitle
        groupTitle3.group_type = "xx_tfzx"
        groupTitle3.zhztinfo_title = "英语专项"
        groupTitle3.zhztinfoid = "module_msjx_yy"
        //更多扩展
        val groupTitle4: TbCourseTitleBean = TbCourseTitleBean()
        groupTitle4.book_cover = ""
        groupTitle4.group_title = groupTitle
        groupTitle4.group_type = "xx_tfzx"
        groupTitle4.zhztinfo_title = "更多扩展"
        groupTitle4.zhztinfoid = "module_msjx_kz"

        tfzxGroups?.add(groupTitle1)
        tfzxGroups?.add(groupTitle2)
        tfzxGroups?.add(groupTitle3)
        tfzxGroups?.add(groupTitle4)
        hasfous = true//默认的，如果含有的话不需要添加
    }

    /**
     * Called from initBeforeData and again whenever the answer says "unlogined".
     */
    private fun requestUserInfo() {
        p?.requestAuthority(uniqueStr, channelType, apkType, deviceName)
    }

    /**
     * All three must hold: skinId contains "vip", isAuthority is false, and the package name
     * matches one of the two patterns. skinId must be non-null here.
     */
    private fun isVipPackage(): Boolean {//判断是否是vip的包
        return skinId!!.contains("vip") && !isAuthority && (packageName.startsWith("xxtbkt") || packageName.contains("xxtbkt.oppo"))
    }

    /**
     * Adds one icon per menu and clicks the one whose menu_id equals startMenuId as it is built.
     * If startMenuId is set but nothing matches, no menu is chosen.
     */
    private fun setMenuList() {
        imageOne = arrayOfNulls(menuList?.size!!)
        for (i in 0 until menuList!!.size) {
            val params: RadioGroup.LayoutParams
            // In a VIP package, the menu's own URLs are overwritten with the buildMenuIcon
            // variants. MenuClickListener later loads those rewritten URLs. These icons are also
            // smaller than the regular ones.
            if (isVipPackage()) {
                menuList!![i].menu_default = buildMenuIcon(i, 1)
                menuList!![i].menu_current = buildMenuIcon(i, 2)
                menuList!![i].menu_focused = buildMenuIcon(i, 3)
                params = RadioGroup.LayoutParams(resources.getDimension(R.dimen.w_120).toInt(), resources.getDimension(R.dimen.h_75).toInt())
                params.setMargins(resources.getDimension(R.dimen.w_10).toInt(), 0, 0, 0)
            } else {
                params = RadioGroup.LayoutParams(resources.getDimension(R.dimen.w_130).toInt(), resources.getDimension(R.dimen.h_85).toInt())
                params.setMargins(resources.getDimension(R.dimen.w_10).toInt(), 0, 0, 0)
            }
            imageOne!![i] = ImageView(this)
            imageOne!![i]?.id = i + 1911
            imageOne!![i]?.layoutParams = params
            imageOne!![i]?.scaleType = ImageView.ScaleType.FIT_XY
            loadImage(imageOne!![i], menuList!![i].menu_default)
            imageOne!![i]?.setOnClickListener(MenuClickListener(this, i))
            findViewById<LinearLayout>(R.id.image_one_titile).addView(imageOne!![i])
            if (menuList!![i].menu_id == startMenuId) {
                imageOne!![i]?.performClick()
            }
        }
        if (selectedMenuIndex == -1 && TextUtils.isEmpty(startMenuId)) {
            imageOne!![0]?.performClick()
        }
    }

    /**
     * The local menu goes last. Its zt_type 6 selects the book branch in setCourseData. Its
     * group_type "xx_tb_tfzx" makes MenuClickListener show local titles instead of requesting
     * them.
     */
    private fun addTfzxMenu() {
        // 添加提分专项的按钮
        val tb_tfzx = TbCourseMenuBean()
        tb_tfzx.menu_current = "https://assets.example/upload/pics/ott_v2/menu/xx_tfzx_dq.png"
        tb_tfzx.menu_default = "https://assets.example/upload/pics/ott_v2/menu/xx_tfzx_mr.png"
        tb_tfzx.menu_focused = "https://assets.example/upload/pics/ott_v2/menu/xx_tfzx_xz.png"
        tb_tfzx.menu_id = "xx_tb_tfzx"
        tb_tfzx.group_type = "xx_tb_tfzx"
        tb_tfzx.menu_name = "提分专项"
        tb_tfzx.zt_type = 6
        menuList?.add(tb_tfzx)
        setMenuList()
    }

    /**
     * Rebuilds the unit labels and clicks the last unit whose ztCoursekindId equals entitySubject,
     * or unit 0 if none does. Example: units A, B and C with B matching leaves B highlighted and
     * only B's lessons in the grid.
     */
    private fun setUnitList() {
        selectedUnit = 0
        var defaultSelectPosition = 0
        if (findViewById<LinearLayout>(R.id.unit_layout) != null) {
            findViewById<LinearLayout>(R.id.unit_layout).removeAllViews()
            unitText = null
        }
        unitText = arrayOfNulls(coursekindBeanList?.size!!)
        for (i in 0 until coursekindBeanList!!.size) {
            val view = LayoutInflater.from(this).inflate(R.layout.tb_left_unit, null)
            unitText!![i] = view.findViewById<View>(R.id.unit_text) as TextView
            unitText!![i]?.text = coursekindBeanList!![i].kindname
            unitText!![i]?.setOnClickListener(UnitClickListener(this, i))
            unitText!![i]?.setBackgroundResource(R.drawable.activity_tb_unit_false)
            if (TextUtils.equals(entitySubject, coursekindBeanList!![i].ztCoursekindId)) { // 与学科匹配的单元作为初始选中项
                defaultSelectPosition = i
            }
            findViewById<LinearLayout>(R.id.unit_layout).addView(view)
        }
        unitText!![defaultSelectPosition]?.performClick() // 点击初始选中的单元
    }

    private fun setEssayList() {
        // The check is cleared before the old buttons go, so the group does not keep a checked id
        // from a removed button.
        if (findViewById<RadioGroup>(R.id.rg_essay).childCount > 0) {
            findViewById<RadioGroup>(R.id.rg_essay).clearCheck()
        }
        findViewById<RadioGroup>(R.id.rg_essay).removeAllViews()
        if (rbEssay != null) {
            rbEssay?.clone()
            rbEssay = null
        }
        rbEssay = arrayOfNulls(essayBeans?.size!!)
        findViewById<RadioGroup>(R.id.rg_essay).nextFocusUpId = lastFocusIndex + 2457
        for (i in 0 until essayBeans!!.size) {
            rbEssay!![i] = LayoutInflater.from(this).inflate(R.layout.radio_button_composition_title, null) as RadioButton
            val layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT)
            layoutParams.setMargins(10, 10, 10, 10)
            rbEssay!![i]?.layoutParams = layoutParams
            rbEssay!![i]?.setPadding(10, 10, 10, 10)
            rbEssay!![i]?.setBackgroundResource(R.drawable.tbcomposition_tree_selector)
            rbEssay!![i]?.setTextColor(Color.WHITE)
            rbEssay!![i]?.text = essayBeans?.get(i)?.name
            rbEssay!![i]?.setOnClickListener(EssayClickListener(this, i))
            // Ids are the index plus 1365.
            rbEssay!![i]?.id = i + 1365
            findViewById<RadioGroup>(R.id.rg_essay).addView(rbEssay!![i])
        }
        // The first category is checked and clicked, which requests its essays.
        rbEssay!![0]?.isChecked = true
        rbEssay!![0]?.performClick()//手动点击
    }

    // 在图片地址的后缀前插入 _xiaodu 标记
    private fun buildMenuIcon(posion: Int, type: Int): String {
        val str: String = when (type) {
            1 -> menuList?.get(posion)?.menu_default.toString()
            2 -> menuList?.get(posion)?.menu_current.toString()
            3 -> menuList?.get(posion)?.menu_focused.toString()
            4 -> backgroundImage!!
            else -> ""
        }
        // The suffix is the text after the last dot. Example: "a/icon.png" gives "png" and the
        // prefix "a/icon", so the result is "a/icon_xiaodu.png". Type 4 gets the "_xiaodu_cztb" or
        // "_xiaodu_gztb" variant for the two matching apkType values.
        val suffix = str.substring(str.lastIndexOf(".") + 1, str.length)
        val prefix = str.replace(".$suffix", "")
        return if ("v3_cz_tbkt" == apkType && type == 4) {
            prefix + "_xiaodu_cztb." + suffix
        } else if ("v3_gz_tbkt" == apkType && type == 4) {
            prefix + "_xiaodu_gztb." + suffix
        } else {
            prefix + "_xiaodu." + suffix
        }
    }

    /**
     * Only the id varies; apkType and sessionId come from fields, and the other arguments are
     * fixed.
     */
    private fun requestVideo(id: String?) {
        p?.requestCourseVideo(id, "1", sessionId, "100", "video", apkType)
    }

    /**
     * Only checks the permission and never asks for it. The flag passed to getUniqueStr is true
     * when READ_PHONE_STATE is granted or the platform is older than Android 6.0.
     */
    private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// Android 6.0 及以上检查权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                uniqueStr = ToolUtils.getUniqueStr(this, false)
            } else {
                uniqueStr = ToolUtils.getUniqueStr(this, true)
            }
        } else {
            uniqueStr = ToolUtils.getUniqueStr(this, true)
        }
    }

    /**
     * Checks only the button whose id matches and sets white text on every button. The centring
     * scroll is posted with a 100 ms delay, so ScrollRunnable reads the button's position when it
     * runs.
     */
    private fun checkRadioButton(selectedButton: RadioButton?) {
        for (i in rbTwo!!.indices) {
            rbTwo!![i]?.measuredWidth!!
            if (selectedButton != null && selectedButton.id == rbTwo!![i]?.id) {// 如果某个一级标题和传过来的当前一级标题RadioButton的id匹配
                rbTwo!![i]?.isChecked = true
                rbTwo!![i]?.setTextColor(resources.getColor(R.color.white))
                scrollViewWidth = findViewById<HorizontalScrollView>(R.id.hs_actvitiy_course_datails).width
                val handler = Handler()
                handler.postDelayed(ScrollRunnable(this, i), 100)
                continue
            }
            rbTwo!![i]?.isChecked = false
            rbTwo!![i]?.setTextColor(resources.getColor(R.color.white))

        }
    }

    /** Shows the lesson panel (units or tfzx books on its left) or the essay panel. */
    private object Panels {
        /**
         * Example: essay true hides the lesson panel and shows the essay panel. The tfzx flag then
         * switches the left side between the tfzx book grid and the unit list.
         */
        fun show(activity: TbCourseActivity, essay: Boolean, tfzx: Boolean) {
            activity.findViewById<View>(R.id.course_classroom_layout).visibility = if (essay) View.GONE else View.VISIBLE
            activity.findViewById<View>(R.id.course_essay_layout).visibility = if (essay) View.VISIBLE else View.GONE
            activity.findViewById<View>(R.id.left_tfzx_gridview).visibility = if (tfzx) View.VISIBLE else View.GONE
            activity.findViewById<View>(R.id.unit_scroll).visibility = if (tfzx) View.GONE else View.VISIBLE
        }
    }

    /** A menu: marks it chosen and shows its titles (the local tfzx menu shows the four tfzx titles). */
    class MenuClickListener(private val activity: TbCourseActivity, private val index: Int) : View.OnClickListener {
        /**
         * Does nothing while menuList is null. The chosen icon loads menu_current and all others
         * load menu_default. The local menu shows the local titles; any other menu requests its
         * titles by menu_id.
         */
        override fun onClick(v: View?) {
            val menus = activity.menuList ?: return
            activity.selectedMenuIndex = index
            activity.isType = menus[index].zt_type
            for (i in menus.indices) {
                activity.loadImage(activity.imageOne?.get(i), if (i == index) menus[i].menu_current else menus[i].menu_default)
            }
            if ("xx_tb_tfzx" == menus[index].group_type) {
                if (!activity.hasfous) activity.addDefaultTitles()
                activity.setTitleList(ArrayList(activity.tfzxGroups!!))
            } else {
                activity.p?.requestCourseGroup(menus[index].menu_id, activity.apkType, activity.sessionId)
            }
        }
    }

    /** A title: its lessons, its tfzx books, or (in an essay menu) its essay categories. */
    class RadioClickListener(private val activity: TbCourseActivity, private val index: Int) : View.OnClickListener {
        /**
         * Stores the selection, checks the button and tells the adapter which title is chosen,
         * then routes. group_type is tested before isType, so a local tfzx title wins even while
         * isType is 5.
         */
        override fun onClick(v: View?) {
            val title = activity.titles?.get(index) ?: return
            activity.lastFocusIndex = index
            activity.rbTwoPositon = index
            activity.groupTypeStr = title.group_type
            activity.checkRadioButton(activity.rbTwo?.get(index))
            activity.mAdapterGrid?.setSelection(index, title.zhztinfoid)
            when {
                "xx_tfzx" == title.group_type -> {
                    Panels.show(activity, false, true)
                    // Setting 6 makes the next content result use the book layout. The style index
                    // is -1 when the title is not one of the local title objects.
                    activity.isType = 6
                    activity.tbCourseBookTfzxItemAdapter?.setStyleType(activity.tfzxGroups!!.indexOf(title))
                    activity.p?.requestTfzxBooks(title.zhztinfoid, activity.apkType, activity.channelType, activity.sessionId)
                }
                activity.isType == 5 -> {
                    Panels.show(activity, true, false)
                    activity.p?.requestEssayKinds(title.zhztinfoid, activity.apkType, activity.sessionId)
                }
                else -> {
                    Panels.show(activity, false, false)
                    activity.requestVideo(title.zhztinfoid)
                }
            }
        }
    }

    /** A unit: marks it and shows only its lessons. */
    class UnitClickListener(private val activity: TbCourseActivity, private val index: Int) : View.OnClickListener {
        /**
         * Highlights one unit and refills datas from the full course with only lessons whose
         * zhzt_coursekind_id equals that unit's id. Example: with a full result of 5 lessons, 2 of
         * them in this unit, the grid shows 2.
         */
        override fun onClick(v: View?) {
            activity.selectedUnit = index
            val units = activity.unitText ?: return
            for (i in units.indices) {
                units[i]?.setBackgroundResource(if (i == index) R.drawable.activity_tb_unit_true else R.drawable.activity_tb_unit_false)
            }
            val kindId = activity.coursekindBeanList?.get(index)?.ztCoursekindId
            activity.datas?.clear()
            activity.course?.result?.filter { it.zhzt_coursekind_id == kindId }?.let { activity.datas?.addAll(it) }
            activity.mAdapterGrid?.notifyDataSetChanged()
        }
    }

    /** Scrolls the title bar so that the chosen title stands in its middle. */
    class ScrollRunnable(private val activity: TbCourseActivity, private val index: Int) : Runnable {
        /**
         * Scrolls so the button's centre meets the view's centre. Example: left 400, width 100,
         * view width 600 gives a scroll to 400 − 250 = 150, which places the button at 250 to 350.
         */
        override fun run() {
            val button = activity.rbTwo?.get(index) ?: return
            activity.findViewById<HorizontalScrollView>(R.id.hs_actvitiy_course_datails)
                    .smoothScrollTo(button.left - (activity.scrollViewWidth - button.width) / 2, 0)
        }
    }

    /** An essay category: loads its essays. */
    class EssayClickListener(private val activity: TbCourseActivity, private val index: Int) : View.OnClickListener {
        /**
         * Sends the id of the category at this index.
         */
        override fun onClick(v: View?) {
            activity.p?.requestEssayList(activity.essayBeans?.get(index)?.id, activity.apkType, activity.sessionId)
        }
    }

    /** An essay: opens it with the list it belongs to. */
    class EssayItemClickListener(private val activity: TbCourseActivity) : core.app.phone.base.callback.ItemClickListener {
        /**
         * The position indexes the bean's result list, which tbEssayList mirrors.
         */
        override fun onItemClick(position: Int) {
            val intent = Intent(activity, TbCompositionArticleActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("bean", activity.tbCourseEssaybean)
            activity.startActivity(intent)
        }
    }

    /** A tfzx book: loads its lessons. */
    class TfzxClickListener(private val activity: TbCourseActivity) : core.app.phone.base.callback.BookItemListener {
        /**
         * The position indexes tbCourseBookTfzxList.
         */
        override fun onBookItemClick(position: Int) {
            activity.requestVideo(activity.tbCourseBookTfzxList?.get(position)?.entityId)
        }
    }

    /** A lesson opens the video check with its ids (its exercise button opens its exercises itself). */
    class ClassRoomListener(private val activity: TbCourseActivity) : core.app.phone.base.callback.ClassRoomListener {
        /**
         * The position indexes datas, which may be filtered by unit. A missing item returns before
         * the fast-click check, so it does not move the timer.
         */
        override fun onItemClick(position: Int) {
            val bean = activity.datas?.get(position) ?: return
            if (fastClick()) return
            val intent = Intent(activity, XxtbktVideoAuthActivity::class.java)
            intent.putExtra("course_play_video_id", bean.sourceid)
            intent.putExtra("course_play_grade_id", activity.gradeId)
            intent.putExtra("list_id", bean.id)
            intent.putExtra("is_free", bean.is_free)
            intent.putExtra("position", position)
            intent.putExtra("course", activity.course)
            intent.putExtra("isType", activity.isType)
            intent.putExtra("zt_type", activity.zt_type)
            intent.putExtra("grade_name", activity.gradeName)
            intent.putExtra("group_type", activity.groupTypeStr)
            intent.putExtra("is_channel_advert_page_to_free_video_number", activity.channelAdvertToFreeVideoNumber)
            activity.startActivity(intent)
        }

        /**
         * The timer only moves on an accepted tap. Example: accepted at 10000, a tap at 11000 is
         * dropped, and a tap at 11600 is accepted and becomes the new mark.
         */
        private fun fastClick(): Boolean {
            val now = System.currentTimeMillis()
            if (now - activity.lastClickTime < activity.FAST_CLICK_DELAY_TIME) return true
            activity.lastClickTime = now
            return false
        }
    }

    /** The session answer: checked for the login state. */
    class ViewCallback(private val activity: TbCourseActivity) : TbCoursePresenter.Callback {
        /**
         * Passes the raw answer on to checkLoginResult.
         */
        override fun onAuthority(json: String?) {
            activity.checkLoginResult(json)
        }
    }
}
