/*
 * When a child view of a GoodClassBean.DataBean row is tapped, opens XxtbktVideoAuthActivity from
 * the fragment's activity. It passes the row's entityId as course_play_video_id and its title as
 * grade_name.
 */
package com.priritro.appstore.phone.widget.listener

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.priritro.appstore.phone.bean.GoodClassBean
import com.priritro.appstore.phone.ui.XxtbktVideoAuthActivity
import com.priritro.appstore.phone.ui.fragment.GoodClassFragment

/** A good class's picture: opens the video check for the course it names. */
class GoodClassChildClickListener(private val fragment: GoodClassFragment) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null adapter, or an item of another type, ends the tap without opening anything.
        val item = adapter?.getItem(position) as? GoodClassBean.DataBean ?: return
        val activity = fragment.requireActivity()
        activity.startActivity(Intent(activity, XxtbktVideoAuthActivity::class.java)
            .putExtra("course_play_video_id", item.entityId)
            .putExtra("grade_name", item.title))
    }
}
