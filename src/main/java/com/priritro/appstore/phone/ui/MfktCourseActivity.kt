/*
 * Shows a list of courses for a course id and title passed in the launching intent, with the title
 * bar colored by a level. initView picks the level, either by matching grade tags in a stored
 * "categorykind" value or by reading a stored "class" value, then binds the list, colors the title
 * bar and asks the presenter to load courses. The presenter's results come back through
 * onLoadCourses, which appends them to the list the adapter shows.
 */
package com.priritro.appstore.phone.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.MfktCourseAdapter
import com.priritro.appstore.phone.base.BaseMvpActivity
import com.priritro.appstore.phone.bean.HomeCourseBean
import com.priritro.appstore.phone.callback.BaseView
import com.priritro.appstore.phone.presenter.MfktCoursePresenter
import com.priritro.appstore.phone.utils.SpUtils
import kotlinx.android.synthetic.main.activity_mfkt_course.*

class MfktCourseActivity : BaseMvpActivity<BaseView<Any>, MfktCoursePresenter>(), BaseView<Any> {

    private var layoutManager: LinearLayoutManager? = null
    private var adapter: MfktCourseAdapter? = null
    // The adapter is built on this same list, so items added here appear after
    // notifyDataSetChanged without creating a new adapter.
    private var data:MutableList<HomeCourseBean.ResultBean>? = null
    private var homeCourseBean: HomeCourseBean? = null
    private var courseId: String? = null
    private var title: String? = null
    private var categorykind: String? = null
    private var colorLevel: String? = null
    private var courseTag = "xxtbkt_mfkt"

    override fun initView() {
        data = arrayListOf()
        p?.initView()
        val bundle: Bundle? = intent.extras
        courseId = bundle?.getString("id","")
        title = bundle?.getString("title","")
        // Only when the package name contains "gsc" is the level read from the stored
        // "categorykind" value; otherwise the stored "class" value is used.
        if(packageName?.contains("gsc")!!){
            categorykind = SpUtils.getParam(this, "categorykind", "") as String
            // Branches are tested in order, so the first tag found wins: "X_G03" gives "3". If no
            // tag matches, colorLevel stays null.
            when {
                categorykind!!.contains("_G01") -> {
                    colorLevel = "1"
                }

                categorykind!!.contains("_G02") -> {
                    colorLevel = "2"
                }

                categorykind!!.contains("_G03") -> {
                    colorLevel = "3"
                }
                categorykind!!.contains("_G04") -> {
                    colorLevel = "4"
                }
                categorykind!!.contains("_G05") -> {
                    colorLevel = "5"
                }
                categorykind!!.contains("_G06") -> {
                    colorLevel = "6"
                }
            }
        }else{
            // Without a stored "class" value, the level defaults to "6", which gets the main tab
            // color.
            colorLevel = SpUtils.getParam(this, "class","6") as String?
        }
        adapter = MfktCourseAdapter(R.layout.item_mfkt_course, data)
        layoutManager = LinearLayoutManager(this)
        home_course_recycle.setLayoutManager(layoutManager)
        home_course_recycle.setAdapter(adapter)
        // The item-child listener is one shared object, while the item listener is built with this
        // activity.
        adapter?.setOnItemChildClickListener(ItemChildClickListener)
        adapter?.setOnItemClickListener(ItemClickListener(this))
        updateTitleBackground()
        // Loading runs after the adapter is attached, so results that arrive can be shown at once.
        p?.loadCourses(courseId!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mfkt_course
    }

    override fun initTitleBar() {
        val home_course_title = findViewById<TextView>(R.id.home_course_title)
        home_course_title.text = title
        val home_course_break = findViewById<ImageView>(R.id.home_course_break)
        home_course_break.setOnClickListener(BreakClickListener(this))
    }

    override fun onNetworkChanged() {
    }

    override fun onError(msg: String?) {
        showMessage(msg)
    }

    override fun onLoadStart() {
    }

    // Objects that are not HomeCourseBean are ignored. Each result is added after existing items
    // rather than replacing them, so a second load would list courses twice.
    override fun onLoadCourses(`object`: Any?) {
        if(`object` is HomeCourseBean) {
            homeCourseBean = `object`
            if(homeCourseBean != null){
                val list: List<HomeCourseBean.ResultBean>? = homeCourseBean!!.result
                if(list != null) data?.addAll(list)
            }
            this.adapter?.notifyDataSetChanged()
        }
    }

    override fun createPresenter(): MfktCoursePresenter {
        return MfktCoursePresenter()
    }

    /**
     * 根据状态修改标题栏背景
     */
    private fun updateTitleBackground() {
        // A null or unmatched level leaves the layout's own background unchanged.
        if (colorLevel != null) {
            when (colorLevel) {
                "1" -> home_course_title_layout.setBackgroundResource(R.color.main_tab_text_true_one)
                "2" -> home_course_title_layout.setBackgroundResource(R.color.main_tab_text_true_two)
                "3" -> home_course_title_layout.setBackgroundResource(R.color.main_tab_text_true_three)
                "4" -> home_course_title_layout.setBackgroundResource(R.color.main_tab_text_true_four)
                "5" -> home_course_title_layout.setBackgroundResource(R.color.main_tab_text_true_five)
                "6" -> home_course_title_layout.setBackgroundResource(R.color.main_tab_text_true)
            }
        }
    }

}
