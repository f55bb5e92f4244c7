/*
 * Shows teacher-selection entries split across a horizontal row and a four-column grid. initView
 * reads the stored apk type, channel type and session id, builds both adapters over shared lists
 * and attaches their tap listeners. initBeforeData asks the presenter for the list, and a returned
 * UserQrBean refills both lists. A tap on any entry opens ChannelSubjectAdvertActivity with that
 * entry's entityId, unless it comes too soon after the last accepted tap.
 */
package com.priritro.appstore.phone.ui

import android.content.Intent
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.TeacherSelectionNewContentAdapter
import com.priritro.appstore.phone.adapter.TeacherSelectionOldContentAdapter
import com.priritro.appstore.phone.base.BaseMvpActivity
import com.priritro.appstore.phone.bean.UserQrBean
import com.priritro.appstore.phone.callback.BaseView
import com.priritro.appstore.phone.presenter.TeacherSelectionPresenter
import com.priritro.appstore.phone.utils.SpUtils
import core.app.phone.base.callback.ItemClickListener
import kotlinx.android.synthetic.main.activity_teacher_selection.*

class TeacherSelectionActivity : BaseMvpActivity<BaseView<Any>, TeacherSelectionPresenter>(), BaseView<Any> {
    private var teacherSelectionNewContentAdapter: TeacherSelectionNewContentAdapter? = null
    private var teacherSelectionOldContentAdapter: TeacherSelectionOldContentAdapter? = null
    // The adapters are given these lists by reference and refilled in place, so reassigning either
    // field would leave its adapter showing the old list.
    private var newList: MutableList<UserQrBean.ResultBean>? = null
    private var oldList: MutableList<UserQrBean.ResultBean>? = null
    private var apkType: String? = null
    private var channelType: String? = null
    private var cookie: String? = null
    private var categorykind: String? = null

    // Starts at 0, so the first tap is always accepted.
    private var lastClickTime: Long = 0
    // Minimum gap in milliseconds between two accepted taps.
    private val fastClickDelayTime = 1500

    override fun createPresenter(): TeacherSelectionPresenter {
        return TeacherSelectionPresenter()
    }

    override fun setMainLayout(): Int {
        return R.layout.activity_teacher_selection
    }

    override fun onError(error: String?) {
    }

    override fun initView() {
        initStatusBar()
        // Missing keys yield the empty-string default, converted to a string.
        apkType = SpUtils.getParam(this, "apk_type", "").toString()
        channelType = SpUtils.getParam(this, "channel_type", "").toString()
        cookie = SpUtils.getParam(this, "sessionId", "").toString()
        categorykind = "v2_menu_xxtb_msjx_more"
        p?.initView()
        newList = ArrayList()
        oldList = ArrayList()
        teacherSelectionNewContentAdapter = TeacherSelectionNewContentAdapter(this, newList)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        linearLayoutManager.isSmoothScrollbarEnabled = true
        rv_teacher_selection_new_content.layoutManager = linearLayoutManager
        rv_teacher_selection_new_content.setHasFixedSize(true)
        rv_teacher_selection_new_content.adapter = teacherSelectionNewContentAdapter
        teacherSelectionOldContentAdapter = TeacherSelectionOldContentAdapter(this, oldList)
        val gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.isSmoothScrollbarEnabled = true
        rv_teacher_selection_old_content.layoutManager = gridLayoutManager
        rv_teacher_selection_old_content.setHasFixedSize(true)
        rv_teacher_selection_old_content.isNestedScrollingEnabled = false
        rv_teacher_selection_old_content.adapter = teacherSelectionOldContentAdapter
        // This must run after both adapters exist, because the safe calls in initListener would
        // otherwise attach nothing.
        initListener()
    }

    override fun initBeforeData() {
        // The argument fields are filled in initView, so calling this first would pass nulls.
        p?.getTeacherSelectionList(categorykind, apkType, "160", channelType, cookie)
    }

    override fun onLoadContributorStart() {

    }

    override fun onLoadContribtorComplete(`object`: Any?) {
        // A result of any other type is ignored and the lists stay unchanged.
        if (`object` is UserQrBean) {
            val userQrBean = `object`
            setRecyclerViewList(userQrBean.result)
        }
    }

    private fun setRecyclerViewList(resultList: List<UserQrBean.ResultBean>?) {
        // A null or empty result keeps the previous entries and background on screen.
        if (resultList == null || resultList.isEmpty()) return
        if (!TextUtils.isEmpty(resultList[0].relationalpic)) loadImage(
            teacher_selection_bg,
            resultList[0].relationalpic,
            true
        )
        newList?.clear()
        oldList?.clear()
        // 前四项放入新内容列表，其余放入旧内容列表
        for (i in 0 until minOf(4, resultList.size)) {
            newList?.add(resultList[i])
        }
        for (i in 4 until resultList.size) {
            oldList?.add(resultList[i])
        }
        // Both adapters are fully refreshed because their contents were replaced wholesale.
        teacherSelectionNewContentAdapter?.notifyDataSetChanged()
        teacherSelectionOldContentAdapter?.notifyDataSetChanged()
    }

    private fun initListener() {
        teacherSelectionNewContentAdapter?.setListener(object :
            ItemClickListener {
            override fun onItemClick(position: Int) {
                // Each listener passes its own adapter's list, so position indexes the list that
                // was tapped.
                startChannelSubjectAdvertActivity(newList, position)
            }
        })

        teacherSelectionOldContentAdapter?.setListener(object :
            ItemClickListener {
            override fun onItemClick(position: Int) {
                startChannelSubjectAdvertActivity(oldList, position)
            }
        })
    }

    private fun startChannelSubjectAdvertActivity(mZtList: MutableList<UserQrBean.ResultBean>?, position: Int) {
        // 如果两次点击的时间小于指定的值，则不允许跳转
        val currentTime = System.currentTimeMillis()
        // Accepted at 10000 ms, a tap at 11000 is dropped (gap 1000) and leaves lastClickTime
        // unchanged. A tap at 11600 (gap 1600) is accepted.
        if (currentTime - lastClickTime < fastClickDelayTime) {
            return
        }
        lastClickTime = currentTime
        val intent = Intent(this, ChannelSubjectAdvertActivity::class.java)
        // Relies on the list being created in initView and position lying within it.
        intent.putExtra("start_activity_zt_id", mZtList!![position].entityId)
        startActivity(intent)
    }

    override fun onNetWork() {

    }

}
