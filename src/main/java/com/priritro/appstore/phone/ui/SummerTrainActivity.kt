/*
 * Shows a grade list beside a three-column grid of course videos for one topic, and opens a video
 * screen when a course is tapped. initView reads the topic, grade, type and background extras plus
 * stored session values, then builds both adapters over list objects it owns. Presenter results
 * come back through onLoadContribtorComplete, which tells course contents from grade groups by
 * runtime type and refills the shared lists in place before notifying the adapters. Grade clicks
 * reload contents, and course clicks forward the item together with the last loaded course
 * response.
 */
package com.priritro.appstore.phone.ui

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.SummerTrainCourseAdapter
import com.priritro.appstore.phone.adapter.SummerTrainGradeAdapter
import com.priritro.appstore.phone.base.BaseMvpActivity
import com.priritro.appstore.phone.bean.TbCourseContentBean
import com.priritro.appstore.phone.bean.TbCourseZtgroupBean
import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.presenter.SummerTrainPresenter
import com.priritro.appstore.phone.utils.SpUtils

import kotlinx.android.synthetic.main.activity_summer_train.*

class SummerTrainActivity : BaseMvpActivity<IView<Any>, SummerTrainPresenter>(),IView<Any> {

    private var summerTrainGradeAdapter: SummerTrainGradeAdapter? = null
    private var summerTrainCourseAdapter: SummerTrainCourseAdapter? = null
    private var topicsId: String? = null
    private var gradeId: String? = null
    // Shared with the course adapter: it is cleared and refilled rather than reassigned, so the
    // adapter keeps reading the same list object.
    private var resultBeans: MutableList<TbCourseContentBean.ResultBean> ?= null
    private var zt_type: String ?= null
    private var ztgroups: MutableList<TbCourseZtgroupBean> ?= null
    private var cookie: String? = null
    private var apkType: String?= null
    private var channelType: String ?= null
    private var imageBg: String?= null
    // Starts at -1, meaning no grade selected. A grade click sets it, and so does matching
    // topicsId against the loaded groups.
    private var gradeListItemPosition = -1
    // Course clicks closer than this many milliseconds to the last accepted click are dropped.
    // Since lastClickTime starts at 0, the first click always passes.
    private val FAST_CLICK_DELAY_TIME = 1500 // 快速点击间隔
    private var lastClickTime: Long = 0
    // Holds the last content response, which is passed whole to the video screen.
    private var course: TbCourseContentBean? = null

    override fun onNetWork() {
    }

    override fun setMainLayout(): Int = R.layout.activity_summer_train

    override fun initView() {
        initBaseView()
        p?.initView()
        if (intent != null) {
            topicsId = intent.getStringExtra("start_activity_zt_id")
            gradeId = intent.getStringExtra("course_play_grade_id")
            zt_type = intent.getStringExtra("zt_type")
            imageBg = intent.getStringExtra("start_zt_send_backgroup")
        }
        // These three stored values go with every presenter request below.
        apkType = SpUtils.getParam(this, "apk_type", "").toString()
        channelType = SpUtils.getParam(this, "channel_type", "").toString()
        cookie = SpUtils.getParam(this, "sessionId", "").toString()
        resultBeans = ArrayList()
        ztgroups = ArrayList()
        //初始化头部背景图片
        if (imageBg != null) {
            loadImage(iv_summer_bg, imageBg!!)
        }
        //拿到课程列表并初始化适配器
        summerTrainCourseAdapter = SummerTrainCourseAdapter(this, resultBeans)
        //课程列表RecyclerView布局管理器
        val layoutManager =GridLayoutManager(this,3)
        layoutManager.run {
            setSmoothScrollbarEnabled(true)
        }
        rv_summer_train_course.run {
            setLayoutManager(layoutManager)
            setHasFixedSize(true)
            setNestedScrollingEnabled(false) //取消嵌套滑动
            setAdapter(summerTrainCourseAdapter)
        }
        //年级列表适配器
        summerTrainGradeAdapter = SummerTrainGradeAdapter(this, ztgroups)
        val gradeLayoutManager = LinearLayoutManager(this)
        gradeLayoutManager.run {
            setOrientation(LinearLayoutManager.VERTICAL)
            setSmoothScrollbarEnabled(true)
        }
        rv_summer_train_grade.run {
            setLayoutManager(gradeLayoutManager)
            setHasFixedSize(true)
            setNestedScrollingEnabled(false) //取消嵌套滑动
            setAdapter(summerTrainGradeAdapter)
        }
        //设置适配器的点击事件
        bindAdapterListeners()
    }

    /**
     * 初始化和绑定Adapter的监听器
     */
    private fun bindAdapterListeners() {
        summerTrainCourseAdapter?.setClickListener(CourseClickListener())
        summerTrainGradeAdapter?.setListener(GradeClickListener())
    }

    /**
     * 点击事件监听处理类
     */
    inner class GradeClickListener : SummerTrainGradeAdapter.ItemGradeListClickListener {
        override fun onItemClick(position: Int) {
            gradeListItemPosition = position
            // The group id comes from the list the grade adapter shows, so position indexes the
            // same data.
            var ztId = ztgroups?.get(position)?.zhztinfoid
            // For type "0", contents are requested with an empty id instead of the clicked group's
            // zhztinfoid.
            if ("0" == zt_type) {
                ztId = ""
            }
            // The response arrives in onLoadContribtorComplete and replaces the course grid.
            p?.loadCourseContents(ztId, cookie, "video", apkType)
        }
    }

    inner class CourseClickListener : SummerTrainCourseAdapter.ItemCourseListClickListener {
        override fun onItemClick(position: Int) {
            //防止快速重复点击
            val now = System.currentTimeMillis()
            // Example: an accepted click at 10000 ms blocks a click at 11000 ms (1000 < 1500), but
            // not one at 11600 ms.
            if (now - lastClickTime < FAST_CLICK_DELAY_TIME) {
                return
            }
            lastClickTime = now
            // resultBeans is the adapter's own list, so position maps directly to the tapped item.
            val item = resultBeans!![position]
            val intent = Intent(this@SummerTrainActivity, XxtbktVideoAuthActivity::class.java)
            intent.putExtra("course_play_video_id", item.sourceid)
            intent.putExtra("course_play_grade_id", gradeId)
            intent.putExtra("list_id", item.id)
            intent.putExtra("is_free", item.is_free)
            intent.putExtra("position", position)
            // Stays null until the first content response arrives.
            intent.putExtra("course", course)
            intent.putExtra("zt_type", zt_type)
            startActivity(intent)
        }
    }

    override fun initBeforeData() {
        p?.loadZtGroups(topicsId, apkType, cookie) //获取开学课程年级列表
        // The first content load uses the topic id itself, unlike grade clicks, which use a group
        // id.
        p?.loadCourseContents(topicsId, cookie, "video", apkType)//获取教材视频数据
    }

    override fun onLoadContribtorComplete(topContributor: Any?) {
        if (topContributor is TbCourseContentBean) {
            course = topContributor
            //请求课程视频数据
            topContributor.result?.size?.let {
                if (it> 0) {
                    resultBeans?.run {
                        clear()
                        addAll(topContributor.result!!)
                    }
                    summerTrainCourseAdapter?.run {
                        notifyDataSetChanged()
                    }

                }
            }

        }
        // A list counts as grade groups only if its first element is a TbCourseZtgroupBean. Empty
        // lists are ignored.
        if (topContributor is MutableList<*>) {
            //请求课程年级数据
            topContributor.size.let {
                if (it > 0) {
                    if (topContributor[0] is TbCourseZtgroupBean) {
                        ztgroups?.run {
                            clear()
                            addAll(topContributor as MutableList<TbCourseZtgroupBean>)
                        }
                        summerTrainGradeAdapter?.run {
                            notifyDataSetChanged()
                        }
                        //判断当前年级的位置
                        val numSize = ztgroups?.size!!
                        // i runs from 1 to numSize and reads index i-1, covering 0..size-1. With
                        // several matches the last one wins. For example, three groups with a
                        // match at index 1 give position 1.
                        for (i in 1 .. numSize) {
                            if (topicsId?.equals(ztgroups?.get(i-1)?.zhztinfoid)!!) {
                                gradeListItemPosition =  i-1   //当前年级的位置得到
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onError(error: String?) {
        // Errors from either request are only shown as a message. Both lists keep their current
        // contents.
        showMessage(error)
    }

    override fun onLoadContributorStart() {
    }

    override fun createPresenter(): SummerTrainPresenter = SummerTrainPresenter()

}
