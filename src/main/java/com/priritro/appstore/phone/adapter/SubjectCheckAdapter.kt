/*
 * Binds SubjectCheckBean answers to rows the same way SpecialExercisesCheckAdapter does, but
 * against its own view ids. Each title joins the 1-based row number with the item's answer. While
 * isType is false, the result mark and both buttons are hidden. Once it is true, each row shows an
 * ok or error image from item.isTrue() and the see button. The modify button shows only when the
 * answer is wrong.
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

class SubjectCheckAdapter(layoutResId: Int, data: List<SubjectCheckBean>?) :
        BaseQuickAdapter<SubjectCheckBean, BaseViewHolder>(layoutResId, data) {

    private var isType = false

    override fun convert(holder: BaseViewHolder?, item: SubjectCheckBean?) {
        item?.let {
            holder?.addOnClickListener(R.id.check_item_see)
            holder?.addOnClickListener(R.id.check_item_modify)
            holder?.setText(R.id.check_item_title, "第${holder.adapterPosition + 1}题:${item.answer}")

            // The flag is read at bind time, so changing it through setIsType alters a row only
            // when convert runs for that row again.
            if (isType) {
                holder?.getView<ImageView>(R.id.subject_image_type)?.visibility = View.VISIBLE
                if (item.isTrue()) {
                    Glide.with(mContext).load(R.drawable.ok).into((holder?.getView<View>(R.id.subject_image_type) as ImageView))
                    (holder.getView<View>(R.id.check_item_see) as TextView).visibility = View.VISIBLE
                    (holder.getView<View>(R.id.check_item_modify) as TextView).visibility = View.GONE
                } else {
                    Glide.with(mContext).load(R.drawable.error).into((holder?.getView<View>(R.id.subject_image_type) as ImageView))
                    (holder.getView<View>(R.id.check_item_see) as TextView).visibility = View.VISIBLE
                    (holder.getView<View>(R.id.check_item_modify) as TextView).visibility = View.VISIBLE
                }
            } else {
                // The mark and both buttons are hidden one by one so that a recycled row from
                // graded mode does not carry them over.
                holder?.getView<ImageView>(R.id.subject_image_type)?.visibility = View.GONE
                holder?.getView<TextView>(R.id.check_item_see)?.visibility = View.GONE
                holder?.getView<TextView>(R.id.check_item_modify)?.visibility = View.GONE
            }
        }
    }

    fun setIsType(isType: Boolean) {
        this.isType = isType
    }
}
