package com.priritro.appstore.phone.ui.listener

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.priritro.appstore.phone.bean.GoodClassBean
import com.priritro.appstore.phone.ui.HomeMzYdActivity
import com.priritro.appstore.phone.ui.fragment.GradeFragment

/** A grade: reopens the home for it, its category as note and its place in the list as position. */
class GradeListener(private val fragment: GradeFragment) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position) as? GoodClassBean.DataBean ?: return
        val activity = fragment.requireActivity()
        activity.startActivity(Intent(activity, HomeMzYdActivity::class.java)
            .putExtra("note", item.note)
            .putExtra("position", position))
        activity.finish()
    }
}
