/*
 * Shows a topic page with a list of topic groups on one side and a three-column grid of course
 * videos on the other, both filled from the presenter. initView reads the topic id, grade and
 * background from the launching intent, type and session values from SpUtils, and the skin from
 * SkinUtils, then builds both lists over mutable lists the activity keeps. The presenter answers
 * through onLoadContribtorComplete, which sorts responses by type: group lists are appended to the
 * right list, while course content replaces the left grid and sets the title. Picking a group
 * reloads course content for it, and tapping a course opens XxtbktVideoAuthActivity with the
 * current grade, topic type and content bean.
 */
package com.priritro.appstore.phone.ui

import android.content.Intent
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.SpecialRightAdapter
import com.priritro.appstore.phone.adapter.TbClassRoomAdapter
import com.priritro.appstore.phone.base.BaseMvpActivity
import com.priritro.appstore.phone.bean.SkinEntity
import com.priritro.appstore.phone.bean.TbCourseContentBean
import com.priritro.appstore.phone.bean.TbCourseZtgroupBean
import com.priritro.appstore.phone.bean.TopicsRes
import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.callback.TbClassOnClickInterface
import com.priritro.appstore.phone.presenter.SpecialPresenter
import com.priritro.appstore.phone.utils.RecyclerViewSpacesItemDecoration
import com.priritro.appstore.phone.utils.SkinUtils
import com.priritro.appstore.phone.utils.SpUtils

import kotlinx.android.synthetic.main.activity_special.*

import java.util.ArrayList
import java.util.HashMap

/**
 *     page: 专题页
 */
class SpecialActivity : BaseMvpActivity<IView<Any>, SpecialPresenter>(), IView<Any> {

    private var entity: SkinEntity? = null

    /**
     * Latest course content response, passed whole to the video screen and read for the title.
     */
    private var bean: TbCourseContentBean? = null
    private var starNum = 0
    /**
     * listRight and listLeft are the same instances handed to the adapters, so they are changed in
     * place and followed by notifyDataSetChanged rather than replaced.
     */
    private var listRight: MutableList<TbCourseZtgroupBean>? = null
    private var listLeft: MutableList<TbCourseContentBean.ResultBean>? = null

    private var rightAdapter: SpecialRightAdapter? = null
    private var leftAdapter: TbClassRoomAdapter? = null

    /**
     * Time in ms of the last accepted course click; ignored clicks do not update it.
     */
    private var lastClickTime: Long = 0

    private var isAuth = true
    /**
     * Chosen from the skin in initView before leftAdapter is built, since the adapter receives it
     * only at construction.
     */
    private var colorType: String = ""

    private var topicsId: String? = null
    private var gradeId: String? = null

    private var zt_type: String? = null
    private var schoolopens_bg: String? = null
    private var grade_name: String? = null

    private var apkType: String? = null
    private var apkTypeAll: String? = null
    private var channelType: String? = null
    private var skinId: String? = null
    private var cookie: String? = null
    private var kind: String? = null
    private var num: Int? = 0
    private var gradeTitle: String? = null
    private var topics: TopicsRes? = null
    private var note: String? = null


    /*快速跳转防止连续点击时间*/
    private val FAST_CLICK_DELAY_TIME = 1500

    private var gridLayoutManager: GridLayoutManager? = null
    private var linearLayoutManager: LinearLayoutManager? = null

    override fun createPresenter(): SpecialPresenter {
        return SpecialPresenter()
    }

    override fun initBeforeData() {
        // Both requests read topicsId, apkType and cookie as they stand when this runs, so they
        // carry only values already set on those fields.
        p?.loadZtGroup(topicsId, apkType, cookie)
        p?.loadCourseContent(topicsId, "1", cookie, "100", "video", apkType)
    }

    override fun setMainLayout(): Int {
        return R.layout.activity_special
    }

    override fun onNetWork() {
    }

    override fun onLoadContributorStart() {
    }

    override fun initView() {

        initBaseView()

        p?.initView()

        if (intent != null) {
            topicsId = intent.getStringExtra("start_activity_zt_id")
            gradeId = intent.getStringExtra("course_play_grade_id")
            note = intent.getStringExtra("note")
            gradeTitle = intent.getStringExtra("gradeTitle")
            zt_type = intent.getStringExtra("zt_type")
            schoolopens_bg = intent.getStringExtra("start_zt_send_backgroup")
            grade_name = intent.getStringExtra("grade_name")
        }

        var courseZx = ""
        // getParam results are turned into strings, so apkType and cookie hold text rather than
        // null afterwards.
        apkType = SpUtils.getParam(this@SpecialActivity, "apk_type", "").toString()
        channelType = SpUtils.getParam(this@SpecialActivity, "channel_type", "").toString()
        apkTypeAll = SpUtils.getParam(this@SpecialActivity, "apk_type_all", "").toString()
        cookie = SpUtils.getParam(this@SpecialActivity, "sessionId", "").toString()
        starNum = 5

        skinId = SkinUtils.getInstance(applicationContext).getSkinId()
        entity = SkinUtils.getInstance(applicationContext).getSkinEntity(skinId)
        isAuth = SkinUtils.getInstance(applicationContext).isAuth(apkType)
        listRight = ArrayList<TbCourseZtgroupBean>()
        listLeft = ArrayList<TbCourseContentBean.ResultBean>()

        // Skin branch: colorType and the background image name follow apkType; for v1_ott_gjb only
        // the color is set, so courseZx stays empty and the URL ends at the apkType folder.
        // Otherwise the background comes from the intent and is skipped when absent.
        if (isType) {
            entity?.let {
                if ("xxtbkt" == apkType) {
                    colorType = it.color_type_xx
                    courseZx = it.course_zx_xx
                } else if ("v3_cz_tbkt" == apkType) {
                    colorType = it.color_type_cz
                    courseZx = it.course_zx_cz
                } else if ("v3_gz_tbkt" == apkType) {
                    colorType = it.color_type_gz
                    courseZx = it.course_zx_gz
                } else if ("v1_ott_gjb" == apkType) {
                    colorType = it.color_type_gjb
                }
                loadImage(schooloppens_bg,
                        "https://skin.example/upload/pics/ott_v2/skin/" + apkType + "/" + courseZx)
            }
        } else {

            if (schoolopens_bg != null) {
                loadImage(schooloppens_bg, schoolopens_bg!!)
            }
        }

        // Right list spacing: 8 above and below each row, none at the sides.
        val mPositionDecorationMap = HashMap<String, Int>()
        mPositionDecorationMap.put("top_decoration", 8)
        mPositionDecorationMap.put("bottom_decoration", 8)
        mPositionDecorationMap.put("left_decoration", 0)
        mPositionDecorationMap.put("right_decoration", 0)

        rightAdapter = SpecialRightAdapter(R.layout.item_special_right_home, listRight)
        linearLayoutManager = LinearLayoutManager(this@SpecialActivity)
        gv_special_home_right.layoutManager = linearLayoutManager
        gv_special_home_right.adapter = rightAdapter
        gv_special_home_right.addItemDecoration(RecyclerViewSpacesItemDecoration(mPositionDecorationMap))

        // 切换右侧专题分组后重新加载课程
        rightAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = (adapter as SpecialRightAdapter).data.get(position)
            // Stores the chosen group so later course clicks pass its grade id and type, then
            // reloads with the same fixed arguments as initBeforeData.
            gradeId = item.id
            topicsId = item.ztid
            zt_type = item.type
            p?.loadCourseContent(topicsId, "1", cookie, "100", "video", apkType)
        }

        // colorType already has its final value here because the skin branch above ran first.
        leftAdapter = TbClassRoomAdapter(this@SpecialActivity, listLeft, tbClassOnClickInterface, colorType, null, 0, null)
        gridLayoutManager = GridLayoutManager(this@SpecialActivity, 3)
        gv_special_home_left.layoutManager = gridLayoutManager
        gv_special_home_left.adapter = leftAdapter

        val mPositionDecorationMap2 = HashMap<String, Int>()
        mPositionDecorationMap2.put("top_decoration", 10)
        mPositionDecorationMap2.put("bottom_decoration", 10)
        mPositionDecorationMap2.put("left_decoration", 10)
        mPositionDecorationMap2.put("right_decoration", 10)
        gv_special_home_left.addItemDecoration(RecyclerViewSpacesItemDecoration(mPositionDecorationMap2))

        StarImageToKind(starNum)


        iv_schoolopens_home_back.setOnClickListener { finish() }
    }

    /**
     * Example: an accepted click at 10000 ms blocks one at 11200 (1200 ≤ 1500); since the blocked
     * click leaves lastClickTime at 10000, a click at 11600 goes through.
     */
    private val tbClassOnClickInterface = TbClassOnClickInterface { position ->
        val currentClickTime = System.currentTimeMillis()
        /*跳转之后不允许连续点击*/
        if (currentClickTime - lastClickTime <= FAST_CLICK_DELAY_TIME) {
            return@TbClassOnClickInterface
        }
        lastClickTime = currentClickTime
        // position indexes listLeft, which matches what leftAdapter shows because both share the
        // list.
        val item = listLeft!![position]
        val intent = Intent(this@SpecialActivity, XxtbktVideoAuthActivity::class.java)
        intent.putExtra("course_play_video_id", item.sourceid)
        intent.putExtra("course_play_grade_id", gradeId)
        intent.putExtra("list_id", item.id)
        intent.putExtra("is_free", item.is_free)
        intent.putExtra("position", position)
        intent.putExtra("course", bean)
        intent.putExtra("zt_type", zt_type)
        intent.putExtra("grade_name", grade_name)
        startActivity(intent)
    }

    override fun onLoadContribtorComplete(topContributor: Any?) {

        // A list counts as the group response only when non-empty and its first item is a
        // TbCourseZtgroupBean; empty lists are dropped. Groups are appended without clearing, so
        // each such response adds its items again.
        if (topContributor is MutableList<*>) {

            if (topContributor.size > 0 && topContributor.get(0) is TbCourseZtgroupBean) {
                listRight?.addAll(topContributor as Collection<TbCourseZtgroupBean>)
                rightAdapter?.notifyDataSetChanged()
            }
        }

        // Course content replaces the whole grid, then the title is refreshed from the same
        // response.
        if (topContributor is TbCourseContentBean) { //课程列表内容信息
            bean = topContributor

            listLeft?.clear()
            listLeft?.addAll(topContributor.result)
            leftAdapter?.notifyDataSetChanged()

            setTextTitle()
        }
    }

    /**
     * set title bar
     */
    private fun setTextTitle() {

        // Missing content or params leaves the title and note unchanged.
        if (bean != null) {
            val params = bean!!.getParams()
            if (params != null) {
                tv_schoolopens_home_title.setText(params.getZt_title())
                tv_schoolopens_home_note.setText(params.getNote())
            }
        }
    }


    /**
     * Clears the star row first so repeated calls do not stack stars, then adds exactly bitmap_int
     * star images, five when called from initView.
     */
    private fun StarImageToKind(bitmap_int: Int) {
        //为了禁止重复显示星星布局
        ll_schoolopens_stars.removeAllViews()
        var bitmap = arrayOfNulls<ImageView>(bitmap_int)

        var i = 0

        while (i < bitmap_int) {
            bitmap[i] = ImageView(this@SpecialActivity)
            bitmap[i]?.scaleType = ImageView.ScaleType.FIT_XY
            // Gives each star a distinct id by adding its index to a fixed offset.
            bitmap[i]?.id = i + 1193046
            bitmap[i]?.setPadding(resources.getDimension(R.dimen.w_2).toInt(), 0, resources.getDimension(R.dimen.w_2).toInt(), 0)
            loadImage(bitmap[i],
                    R.drawable.star_yellow)
            ll_schoolopens_stars.addView(bitmap[i])
            i++
        }
    }

    /**
     * Errors are ignored, leaving both lists and the title as they were.
     */
    override fun onError(error: String?) {

    }

    // vip皮肤、未授权且包名以xxtbkt结尾时使用皮肤背景
    private val isType: Boolean
        private get() {
            // True only when the skin id contains "vip", the apk type is not authorized and the
            // package name ends with "xxtbkt"; skinId must already be set by initView or the !!
            // throws.
            if (skinId!!.contains("vip") && !isAuth &&
                    packageName.endsWith("xxtbkt")) {
                return true
            }
            return false
        }

}
