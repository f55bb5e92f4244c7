/*
 * Binds each HomeTbConfigListBean to a row through BaseQuickAdapter, which calls convert once per
 * bound row. Each row has two image views, and only one is shown at a time: row 0 shows the
 * picture, and every other row loads its linkrule into the second view. Both views are child click
 * targets, so taps on either reach the host's item-child-click listener.
 */
package com.priritro.appstore.phone.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.bean.HomeTbConfigListBean

class HomeTbItemTwoAdapter(layoutResId: Int, data: List<HomeTbConfigListBean>?) :
        BaseQuickAdapter<HomeTbConfigListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder?, item: HomeTbConfigListBean?) {
        // A null item skips all binding, so a recycled row keeps whatever it showed before.
        item?.let {
            // The first item shows its picture, the others show the image from their link rule
            if (holder?.layoutPosition == 0) {
                (holder.getView<View>(R.id.home_tb_image_two_a) as ImageView).visibility = View.GONE
                (holder.getView<View>(R.id.home_tb_image_two) as ImageView).visibility = View.VISIBLE
                Glide.with(mContext).load(item.picture).into((holder.getView<View>(R.id.home_tb_image_two) as ImageView))
            } else {
                // Both visibilities are set in each branch because a holder recycled from row 0
                // can be rebound here with the wrong view still showing.
                holder?.getView<ImageView>(R.id.home_tb_image_two_a)?.visibility = View.VISIBLE
                holder?.getView<ImageView>(R.id.home_tb_image_two)?.visibility = View.GONE
                Glide.with(mContext).load(item.linkrule).into((holder?.getView<View>(R.id.home_tb_image_two_a) as ImageView))
            }

            holder?.addOnClickListener(R.id.home_tb_image_two)
            holder?.addOnClickListener(R.id.home_tb_image_two_a)
        }
    }
}
