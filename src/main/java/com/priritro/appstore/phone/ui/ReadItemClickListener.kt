package com.priritro.appstore.phone.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.priritro.appstore.phone.bean.TopicsCourseBean

/** A course of the reading list: opens the video check for it. */
class ReadItemClickListener(private val activity: MarkReadingDetailsActivity) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position) as? TopicsCourseBean.ResultDTO ?: return
        open(activity, item)
    }

    companion object {
        /** XxtbktVideoAuthActivity for the course's video; is_free as the course says (not free when unsaid). */
        fun open(context: Context, item: TopicsCourseBean.ResultDTO) {
            context.startActivity(Intent(context, XxtbktVideoAuthActivity::class.java)
                .putExtra("course_play_video_id", item.sourceid)
                .putExtra("list_id", item.id)
                .putExtra("grade_name", item.grade)
                .putExtra("is_free", item.is_free ?: 1))
        }
    }
}
