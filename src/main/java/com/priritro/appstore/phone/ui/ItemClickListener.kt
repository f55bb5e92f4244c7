/*
 * Starts the video check screen from the given activity for a tapped course row. It passes the
 * course's source id, grade, list id, free flag and the tapped position.
 */
package com.priritro.appstore.phone.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.priritro.appstore.phone.bean.HomeCourseBean

/** A course row of the free-class list: opens the video check for that course. */
class ItemClickListener(private val activity: Activity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast throws ClassCastException if the adapter holds another item type.
        val item = adapter.data[position] as HomeCourseBean.ResultBean
        val intent = Intent(activity, XxtbktVideoAuthActivity::class.java)
        intent.putExtra("course_play_video_id", item.sourceid)
        intent.putExtra("course_play_grade_id", item.grade)
        intent.putExtra("list_id", item.id)
        // is_free is passed as the row holds it, with no default applied, unlike
        // ReadItemClickListener.
        intent.putExtra("is_free", item.is_free)
        // The position within the adapter's data.
        intent.putExtra("position", position)
        activity.startActivity(intent)
    }
}
