/*
 * Lists payment options as images in a RecyclerView and marks one of them as selected. The
 * selected index starts at 0, and setSelected changes it and redraws every row. On bind, the
 * selected row shows the option's big picture with a wide image size and the others show the small
 * picture with a narrow size. Both sizes are read once from dimension resources in the
 * constructor. Each image gets a tap handler built with this adapter and the row position.
 */
package com.priritro.appstore.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.client.phone.ui.adapter.GscPaymentClickListener;
import app.client.phone.ui.listener.PaymentItemClickListener;

import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.PaymentPolymerizeBean;

import java.lang.ref.SoftReference;
import java.util.List;

/*
 * 支付界面的适配器
 */
public class GscPaymentPolymerizeAdapter extends RecyclerView.Adapter<GscPaymentPolymerizeAdapter.ViewHolder> {

    public Context mContext;
    public List<PaymentPolymerizeBean.ResultBean> list;
    /**
     * Index of the highlighted row; a negative value leaves every row's picture unloaded on bind.
     */
    public int selected = 0;
    public PaymentItemClickListener clickListener;
    public SoftReference<ImageView> cachedImage;
    public LinearLayout.LayoutParams selectedImageParams;
    public LinearLayout.LayoutParams normalImageParams;
    public int selectedHeight;
    public int selectedWidth;
    public int normalHeight;
    public int normalWidth;

    public GscPaymentPolymerizeAdapter(Context context, List<PaymentPolymerizeBean.ResultBean> list) {
        this.mContext = context;
        this.list = list;
        // getDimension returns pixels as a float and the cast drops the fraction, so for example
        // 160.5 px becomes 160.
        int selectedImageWidth = (int) mContext.getResources().getDimension(R.dimen.dp_160);
        int selectedImageHeight = (int) mContext.getResources().getDimension(R.dimen.dp_100);
        int normalImageWidth = (int) mContext.getResources().getDimension(R.dimen.dp_40);
        int normalImageHeight = (int) mContext.getResources().getDimension(R.dimen.dp_100);
        // Two shared params objects are built once and reused by every row; both are 100 dp high,
        // the selected one 160 dp wide and the normal one 40 dp wide.
        selectedImageParams = new LinearLayout.LayoutParams(selectedImageWidth, selectedImageHeight);
        normalImageParams = new LinearLayout.LayoutParams(normalImageWidth, normalImageHeight);
    }

    public static int getSelected(GscPaymentPolymerizeAdapter adapter) {
        return adapter.selected;
    }

    public static PaymentItemClickListener getClickListener(GscPaymentPolymerizeAdapter adapter) {
        return adapter.clickListener;
    }

    /**
     * Setting the same index again does nothing; a new index redraws all rows so the old and new
     * selection both rebind.
     */
    public void setSelected(int selected) {
        if (selected != this.selected) {
            this.selected = selected;
            notifyDataSetChanged();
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
    public GscPaymentPolymerizeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gsc_payment_polymerize_item, viewGroup, false);
        return new GscPaymentPolymerizeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GscPaymentPolymerizeAdapter.ViewHolder holder, final int i) {
        if (list == null) return;
        if (list.size() > 0) {
            // The item view's own params are changed in place: first reset to the normal size
            // fields, then switched to the selected size fields for the selected row.
            ViewGroup.LayoutParams holderItemLayoutParams = holder.itemView.getLayoutParams();
            holderItemLayoutParams.height=normalHeight;
            holderItemLayoutParams.width=normalWidth;
            // With selected at 0 and three rows, row 0 gets the big picture and wide params, and
            // rows 1 and 2 the small picture and narrow params.
            if (selected >= 0) {
                if (selected == i) {
                    loadImage(holder.gsc_polymerize_image, list.get(i).getApk().getSetprice_apk_big_prcture());
                    holder.gsc_polymerize_image.setLayoutParams(selectedImageParams);
                    holderItemLayoutParams.height=selectedHeight;
                    holderItemLayoutParams.width=selectedWidth;
                } else {
                    loadImage(holder.gsc_polymerize_image, list.get(i).getApk().getSetprice_apk_small_prcture());
                    holder.gsc_polymerize_image.setLayoutParams(normalImageParams);
                    holderItemLayoutParams.height=normalHeight;
                    holderItemLayoutParams.width=normalWidth;
                }
            }
            holder.gsc_polymerize_image.setOnClickListener(new GscPaymentClickListener(this, i));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView gsc_polymerize_image;
        public LinearLayout polymerizeContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            gsc_polymerize_image = itemView.findViewById(R.id.gsc_polymerize_image);
        }
    }

    /**
     * Memory caching is skipped but Glide's default disk caching stays on, so a picture fetched
     * before can come from disk.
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
