/*
 * Lists payment options as images in a RecyclerView, showing the big picture for the selected row
 * and the small one for the others. The selected index starts at 0. setSelected only stores a new
 * index and does not redraw rows, so the change shows when rows are next bound by other means.
 * Each image gets a tap handler built with this adapter and the row position.
 */
package com.priritro.appstore.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.client.phone.ui.adapter.PaymentClickListener;
import app.client.phone.ui.listener.PaymentItemClickListener;

import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.PaymentPolymerizeBean;

import java.lang.ref.SoftReference;
import java.util.List;

public class PaymentPolymerizeAdapter extends RecyclerView.Adapter<PaymentPolymerizeAdapter.ViewHolder> {

    public Context mContext;
    public List<PaymentPolymerizeBean.ResultBean> list;
    public int selected = 0;
    public PaymentItemClickListener clickListener;
    public SoftReference<ImageView> cachedImage;

    public PaymentPolymerizeAdapter(Context context, List<PaymentPolymerizeBean.ResultBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Static accessor for the selected index.
     */
    public static int getSelected(PaymentPolymerizeAdapter adapter) {
        return adapter.selected;
    }

    public static PaymentItemClickListener getClickListener(PaymentPolymerizeAdapter adapter) {
        return adapter.clickListener;
    }

    /**
     * No notify call is made here; the old and new rows keep their pictures until they are
     * rebound.
     */
    public void setSelected(int selected) {
        if (selected != this.selected) {
            this.selected = selected;
        }
    }

    @Override
    public int getItemCount() {
        return list.size() > 0 ? list.size() : 0;
    }

    public void setClickListener(PaymentItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public PaymentPolymerizeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payment_polymerize_item, viewGroup, false);
        return new PaymentPolymerizeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentPolymerizeAdapter.ViewHolder holder, final int i) {
        if (list == null) return;
        if (list.size() > 0) {
            // A negative index skips the picture load for every row, but the tap handler is still
            // set. With selected at 2, row 2 loads the big picture and rows 0, 1 and 3 the small
            // one.
            if (selected >= 0) {
                if (selected == i) {
                    loadImage(holder.polymerize_image, list.get(i).getApk().getSetprice_apk_big_prcture());
                } else {
                    loadImage(holder.polymerize_image, list.get(i).getApk().getSetprice_apk_small_prcture());
                }
            }
            holder.polymerize_image.setOnClickListener(new PaymentClickListener(this, i));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView polymerize_image;

        public ViewHolder(View itemView) {
            super(itemView);
            polymerize_image = itemView.findViewById(R.id.polymerize_image);
        }
    }

    /**
     * Only memory caching is skipped; disk caching keeps Glide's default, so a repeat picture can
     * come from disk. The soft reference stores the last view passed in.
     */
    private void loadImage(ImageView img,Object model){
        cachedImage = new SoftReference<>(img);
        ImageView imageView = cachedImage.get();
        Glide.with(mContext)
                .load(model)
                .skipMemoryCache(true)
                .into(imageView);
    }
}
