/*
 * Lists answered questions, one SubjectCheckBean per row, titled with the row's 1-based number and
 * the item's answer. The isType flag is set through setIsType and read on every bind. It switches
 * between a plain list and a graded one. When graded, each row shows an ok or error mark chosen by
 * item.isTrue(). The see button always shows, and the modify button shows only for wrong answers.
 */
package com.priritro.appstore.phone.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.bean.SubjectCheckBean

class SpecialExercisesCheckAdapter(layoutResId: Int, data: List<SubjectCheckBean>?) :
        BaseQuickAdapter<SubjectCheckBean, BaseViewHolder>(layoutResId, data) {

    private var isType = false

    override fun convert(holder: BaseViewHolder?, item: SubjectCheckBean?) {
        item?.let {
            holder?.addOnClickListener(R.id.special_check_item_modify)
            holder?.addOnClickListener(R.id.special_check_item_see)
            // adapterPosition is zero-based, so the row at position 2 is numbered 3.
            holder?.setText(R.id.special_check_item_title, "第${holder.adapterPosition + 1}题:${item.answer}")

            if (isType) {
                holder?.getView<ImageView>(R.id.special_check_image_type)?.visibility = View.VISIBLE
                if (item.isTrue()) {
                    Glide.with(mContext).load(R.drawable.ok).into((holder?.getView<View>(R.id.special_check_image_type) as ImageView))
                    (holder.getView<View>(R.id.special_check_item_see) as TextView).visibility = View.VISIBLE
                    (holder.getView<View>(R.id.special_check_item_modify) as TextView).visibility = View.GONE
                } else {
                    Glide.with(mContext).load(R.drawable.error).into((holder?.getView<View>(R.id.special_check_image_type) as ImageView))
                    (holder.getView<View>(R.id.special_check_item_see) as TextView).visibility = View.VISIBLE
                    (holder.getView<View>(R.id.special_check_item_modify) as TextView).visibility = View.VISIBLE
                }
            } else {
                // All three views are hidden outright so that a row recycled from graded mode does
                // not keep its mark or buttons.
                holder?.getView<ImageView>(R.id.special_check_image_type)?.visibility = View.GONE
                holder?.getView<TextView>(R.id.special_check_item_see)?.visibility = View.GONE
                holder?.getView<TextView>(R.id.special_check_item_modify)?.visibility = View.GONE
            }
        }
    }

    /**
     * Only stores the flag. Rows already bound keep their look until the adapter binds them again,
     * so the list needs a refresh after a change.
     */
    fun setIsType(isType: Boolean) {
        this.isType = isType
    }
}
