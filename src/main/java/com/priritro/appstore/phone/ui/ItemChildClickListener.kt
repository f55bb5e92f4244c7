/*
 * A single stateless object handles child taps for any adapter whose rows are
 * HomeCourseBean.ResultBean. It starts the exercises screen from the tapped view's context.
 */
package com.priritro.appstore.phone.ui

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.priritro.appstore.phone.bean.HomeCourseBean

/** The practice button of a free-class course row: opens that course's exercises. */
object ItemChildClickListener : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast throws ClassCastException if the adapter holds another item type.
        val item = adapter.data[position] as HomeCourseBean.ResultBean
        val intent = Intent(view.context, SpecialExercisesActivity::class.java)
        // The course is identified here by item_id, while the row tap sends sourceid.
        intent.putExtra("sourceid", item.item_id)
        intent.putExtra("zhztTitle", item.item_name)
        view.context.startActivity(intent)
    }
}
