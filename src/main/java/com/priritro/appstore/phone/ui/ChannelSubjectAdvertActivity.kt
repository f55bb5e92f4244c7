/*
 * Shows a topic group's topics in a three-column grid and opens a tapped topic in its own screen.
 * initView reads the group id from the intent and binds the adapter and the tap handler to one
 * list. initBeforeData requests the group's config list with the stored apk type, channel type and
 * session id. onLoadCourses refills that list in place, loads the first topic's picture into
 * channel_subject_advert_bg and notifies the adapter, while onError shows the message.
 */
package com.priritro.appstore.phone.ui

import android.content.Intent
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import app.client.phone.ui.listener.ItemClickListener
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.ChannelSubjectAdvertAdapter
import com.priritro.appstore.phone.base.BaseMvpActivity
import com.priritro.appstore.phone.bean.UserQrBean
import com.priritro.appstore.phone.callback.BaseView
import com.priritro.appstore.phone.presenter.TeacherSelectionPresenter
import com.priritro.appstore.phone.utils.SpUtils
import kotlinx.android.synthetic.main.activity_channel_subject_advert.*

/**
 * A topic group (start_activity_zt_id): its topics as a grid of pictures, from the same config-list
 * request as the teachers; a tap opens the topic through TopicsActivity.
 */
class ChannelSubjectAdvertActivity : BaseMvpActivity<BaseView<Any>, TeacherSelectionPresenter>(), BaseView<Any> {
    // Filled in place by onLoadCourses and read by position in the tap handler; it is never
    // reassigned, so the object given to the adapter stays the one being filled.
    private var list: MutableList<UserQrBean.ResultBean> = ArrayList()
    // Null when the intent lacks the extra; it is sent as the category kind of the request.
    private var groupId: String? = null

    override fun createPresenter() = TeacherSelectionPresenter()

    override fun setMainLayout() = R.layout.activity_channel_subject_advert

    override fun initView() {
        initStatusBar()
        groupId = intent.getStringExtra("start_activity_zt_id")
        val adapter = ChannelSubjectAdvertAdapter(this, list)
        adapter.setClickListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                // The tap position indexes this list directly, so it follows the list's order
                // after the last refill.
                val item = list[position]
                val intent = Intent(this@ChannelSubjectAdvertActivity, TopicsActivity::class.java)
                // The topic's entityId goes out under the same extra key this screen reads its own
                // group id from.
                intent.putExtra("start_activity_zt_id", item.entityId)
                intent.putExtra("config_kind", item.kind)
                startActivity(intent)
            }
        })
        rv_channel_subject_advert.layoutManager = GridLayoutManager(this, 3)
        rv_channel_subject_advert.adapter = adapter
    }

    override fun initBeforeData() {
        // The fixed "160" fills the phoneVersion slot; a missing preference comes through as an
        // empty string because of the "" defaults.
        p?.getTeacherSelectionList(groupId, SpUtils.getParam(this, "apk_type", "").toString(), "160",
                SpUtils.getParam(this, "channel_type", "").toString(), SpUtils.getParam(this, "sessionId", "").toString())
    }

    override fun onError(error: String?) {
        showMessage(error)
    }

    override fun onLoadCourses(data: Any?) {
        // An answer of another type, or one without a result, is ignored and the grid keeps its
        // current topics.
        if (data !is UserQrBean || data.result == null) return
        list.clear()
        list.addAll(data.result)
        // Only the first topic's picture is used, and only when it is non-empty.
        if (list.isNotEmpty() && !TextUtils.isEmpty(list[0].relationalpic)) {
            loadImage(channel_subject_advert_bg, list[0].relationalpic, true)
        }
        rv_channel_subject_advert.adapter?.notifyDataSetChanged()
    }
}
