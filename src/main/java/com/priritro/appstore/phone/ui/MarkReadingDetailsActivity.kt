/*
 * Reads a mode number and data beans from the launch intent, then fills the single RecyclerView
 * either as a three-column grid (type 1) or as a vertical list (type 2). In type 1 it gathers the
 * configList entries of every ConfigYdReadBean data element whose entity_id contains "pmz" and
 * hands them to HomeYdPmzAdapter. In type 2 it copies the TopicsCourseBean result list into
 * HomeYdReadAdpater. Item click listeners receive this activity and read grade, pmzType and
 * bookType through the companion accessors, so initView must have stored them first.
 */
package com.priritro.appstore.phone.ui

import android.text.TextUtils
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.HomeYdPmzAdapter
import com.priritro.appstore.phone.adapter.HomeYdReadAdpater
import com.priritro.appstore.phone.base.BaseActivity
import com.priritro.appstore.phone.bean.ConfigYdReadBean
import com.priritro.appstore.phone.bean.TopicsCourseBean
import kotlinx.android.synthetic.main.activity_mark_reading_details.*

class MarkReadingDetailsActivity : BaseActivity() {

    //配置
    private var configYdBean: ConfigYdReadBean? = null
    // Backing list for HomeYdPmzAdapter; only filled in type 1.
    private var configYdPmzList: MutableList<ConfigYdReadBean.DataBean.ConfigListBean>? = null
    // Backing list for HomeYdReadAdpater; only filled in type 2.
    private var configYdReadList: MutableList<TopicsCourseBean.ResultDTO>? = null

    //名著
    private var gridLayoutManager: GridLayoutManager? = null
    private var homeYdPmzAdapter: HomeYdPmzAdapter? = null

    //导读
    private var topicsCourseBean: TopicsCourseBean? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var homeYdReadAdpater: HomeYdReadAdpater? = null
    // pmzType, bookType and grade are not used here beyond storage; the click listeners read them
    // through the companion object.
    private var pmzType: Int? = null
    private var bookType: Int? = null
    private var grade: String? = null
    private var title: String? = null
    private var type: Int? = null

    override fun setMainLayout(): Int {
        return R.layout.activity_mark_reading_details
    }

    override fun initBeforeData() {

    }

    override fun initView() {
        configYdPmzList = ArrayList()
        configYdReadList = ArrayList()

        if (intent != null) {
            // A missing int extra becomes 0, so a launch without "type" matches neither branch
            // below and no adapter is set.
            type = intent.getIntExtra("type", 0)//1 名著， 2导读
            pmzType = intent.getIntExtra("pmzType", 0)
            // Type 1 needs this extra, because initPmzRecycle dereferences configYdBean with !!.
            configYdBean = intent.getSerializableExtra("mark_reading_entity_pmz") as ConfigYdReadBean?
            topicsCourseBean = intent.getSerializableExtra("mark_reading_entity_read") as TopicsCourseBean?
            title = intent.getStringExtra("title")
            grade = intent.getStringExtra("grade")
            bookType = intent.getIntExtra("bookType", 0)
        }

        // A null or empty title keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            reading_tv_title.setText(title)
        }

        loadImage(
                read_iv_bg,
                "https://cdn.example/upload/pics/mfyd/bg/mfyd_gsmz_bg.png")

        // Only one setup runs; both configure the same reading_rv_list.
        when (type) {
            1 -> {
                initPmzRecycle()
            }
            2 -> {
                initReadRecycle()
            }
        }

        reading_iv_back_btn.setOnClickListener(BackClickListener(this))
    }

    private fun initPmzRecycle() {
        //遍历取出有pmz的数据
        for (pos in 1..configYdBean!!.data.size) {
            // pos runs from 1 to size and indexes pos - 1, so a size of 3 visits indices 0, 1 and
            // 2, and an empty data list adds nothing; contains also matches ids such as "x_pmz_y".
            if (configYdBean!!.data[pos - 1].entity_id.contains("pmz")) {
                configYdPmzList?.addAll(configYdBean!!.data[pos - 1].configList)
            }
        }


        //分割线
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        divider.setDrawable(resources.getDrawable(R.drawable.selected_masterpieces_shelf))

        //grid布局
        gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager!!.setSmoothScrollbarEnabled(true)

        //适配器
        homeYdPmzAdapter = HomeYdPmzAdapter(R.layout.item_home_yd_pmz, configYdPmzList)

        //列表控件
        reading_rv_list.layoutManager = gridLayoutManager
        reading_rv_list.setHasFixedSize(true)
        reading_rv_list.isNestedScrollingEnabled = false
        reading_rv_list.adapter = homeYdPmzAdapter
        reading_rv_list.addItemDecoration(divider)

        homeYdPmzAdapter?.notifyDataSetChanged()

        homeYdPmzAdapter?.setOnItemClickListener(PmzItemClickListener(this))
    }

    private fun initReadRecycle() {
        // Clearing first keeps a repeated call from duplicating entries.
        configYdReadList?.clear()

        //遍历取出
        topicsCourseBean?.result?.let { configYdReadList?.addAll(it) }

        //列表布局
        linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager!!.orientation = LinearLayoutManager.VERTICAL

        //适配器
        homeYdReadAdpater = HomeYdReadAdpater(R.layout.item_main_yd_read, configYdReadList)

        //列表控件
        reading_rv_list.layoutManager = linearLayoutManager
        reading_rv_list.adapter = homeYdReadAdpater

        homeYdReadAdpater?.setOnItemClickListener(ReadItemClickListener(this))

        homeYdReadAdpater?.notifyDataSetChanged()
    }

    /** These accessors let the list's click listeners read the screen's private state. */
    companion object {
        /**
         * Each accessor returns null until initView has run on that instance.
         */
        fun getGrade(activity: MarkReadingDetailsActivity): String? = activity.grade
        fun getPmzType(activity: MarkReadingDetailsActivity): Int? = activity.pmzType
        fun getBookType(activity: MarkReadingDetailsActivity): Int? = activity.bookType
    }
}
