/*
 * Bridges the details screen's sentence list to the read screen. Every value except the position
 * is fetched from the details screen through its static getters at tap time, so the read screen
 * gets whatever that screen holds at that moment.
 */
package com.priritro.appstore.phone.ui

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/** A sentence of a masterpiece: opens the read screen at it, with the book's names, author and cover. */
class FamousBookItemClickListener(private val activity: FamousBookDetailsActivity) : BaseQuickAdapter.OnItemClickListener {

    /**
     * A missing book type is sent as 0, so the bookType extra is always an Int.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        activity.startActivity(Intent(activity, FamousBookReadActivity::class.java)
            .putExtra("book_name", FamousBookDetailsActivity.getBookName(activity))
            .putExtra("book_name_en", FamousBookDetailsActivity.getBookNameEn(activity))
            .putExtra("author", FamousBookDetailsActivity.getAuthor(activity))
            .putExtra("pic", FamousBookDetailsActivity.getCoverPic(activity))
            .putExtra("position", position)
            .putExtra("bean", FamousBookDetailsActivity.getFamousBookDetailsBean(activity))
            .putExtra("bookType", FamousBookDetailsActivity.getBookType(activity) ?: 0))
    }
}
