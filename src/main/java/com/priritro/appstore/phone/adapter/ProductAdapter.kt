/*
 * Shows product rows from data in the given layout. Each row gets a name-and-price label, and the
 * row at selected is marked. A tap stores the tapped row's current adapter position in selected
 * and passes (this, row view, position) to the lambda set by setOnItemClickListener.
 */
package com.priritro.appstore.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.bean.ProductPriceBean

/**
 * PaymentActivity's product rows: name and price, the chosen row marked. A tap chooses the row and
 * is handed on as (adapter, row view, position).
 */
class ProductAdapter(private val layoutResId: Int, private val data: List<ProductPriceBean.ResultDTO>?) :
    RecyclerView.Adapter<ProductAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first row shows as chosen before any tap.
     */
    private var selected = 0
    /**
     * Null until a listener is set. Taps still change selected even without one.
     */
    private var onItemClick: ((ProductAdapter, View, Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (ProductAdapter, View, Int) -> Unit) {
        onItemClick = listener
    }

    /**
     * A null list gives 0 rows, so onBindViewHolder never reaches data!!.
     */
    override fun getItemCount(): Int = data?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val apk = data!![position].apk
        // With name "A" and coin 30 the label reads "A  ￥30". A null apk puts "null" into the
        // template for both values.
        holder.name.text = "${apk?.setprice_apk_name}  ￥${apk?.coin}"
        // The RadioButton's check and the row background both follow selected, so they always
        // agree.
        holder.name.isChecked = position == selected
        holder.itemView.setBackgroundResource(
            if (position == selected) R.color.payment_item_selected else R.color.payment_item_normal)
        holder.itemView.setOnClickListener {
            // adapterPosition is read at tap time, not taken from the bound position. The adapter
            // calls no notify method here, so rows show the new choice only when they are next
            // bound.
            selected = holder.adapterPosition
            onItemClick?.invoke(this, it, selected)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: RadioButton = itemView.findViewById(R.id.payment_item_name)
    }
}
