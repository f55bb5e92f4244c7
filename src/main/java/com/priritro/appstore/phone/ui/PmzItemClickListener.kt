package com.priritro.appstore.phone.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.priritro.appstore.phone.bean.ConfigYdReadBean

/** A masterpiece of the reading list: opens its details with the list's grade, type and book type. */
class PmzItemClickListener(private val activity: MarkReadingDetailsActivity) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position) as? ConfigYdReadBean.DataBean.ConfigListBean ?: return
        open(activity, item, MarkReadingDetailsActivity.getGrade(activity),
            MarkReadingDetailsActivity.getPmzType(activity), MarkReadingDetailsActivity.getBookType(activity))
    }

    companion object {
        /** FamousBookDetailsActivity for the book: id, grade, type (masterpiece type) and bookType (0 Chinese, 1 English). */
        fun open(context: Context, item: ConfigYdReadBean.DataBean.ConfigListBean, grade: String?, type: Int?, bookType: Int?) {
            context.startActivity(Intent(context, FamousBookDetailsActivity::class.java)
                .putExtra("id", item.entityId)
                .putExtra("grade", grade)
                .putExtra("type", type ?: 0)
                .putExtra("bookType", bookType ?: 0))
        }
    }
}
