/*
 * Shows a list of advert pictures, one image per row, in a RecyclerView. The list given to the
 * constructor is held by reference, and a null list becomes an empty one so counting and binding
 * need no null checks. Each bind loads the row's picture through Glide with memory and disk
 * caching both off, or clears the view when the picture is empty. A tap handler is wired only if a
 * click listener was set beforehand.
 */
package com.priritro.appstore.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import app.client.phone.ui.adapter.ChannelAdvertClickListener;
import app.client.phone.ui.listener.ItemClickListener;

import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.UserQrBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/*
 * 专区广告的适配器
 */
public class ChannelSubjectAdvertAdapter extends RecyclerView.Adapter<ChannelSubjectAdvertAdapter.ViewHolder> {

    public Context mContext;
    public List<UserQrBean.ResultBean> list;
    public ItemClickListener clickListener;
    public SoftReference<ImageView> cachedImage;

    public ChannelSubjectAdvertAdapter(Context context, List<UserQrBean.ResultBean> list) {
        this.mContext = context;
        // Null is swapped for an empty list here so getItemCount never reads a null list.
        this.list = list == null ? new ArrayList<>() : list;
    }

    /**
     * Static accessor that returns whatever listener setClickListener last stored, or null before
     * any call.
     */
    public static ItemClickListener getClickListener(ChannelSubjectAdvertAdapter adapter) {
        return adapter.clickListener;
    }

    @Override
    public int getItemCount() {
        return list.size() > 0 ? list.size() : 0;
    }

    /**
     * Must be called before rows are bound; rows bound while the listener is null get no tap
     * handler until they are bound again.
     */
    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public ChannelSubjectAdvertAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_channel_subject_advert, viewGroup, false);
        return new ChannelSubjectAdvertAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelSubjectAdvertAdapter.ViewHolder holder, final int i) {
        if (list == null) return;
        if (list.size() > 0) {
            // An empty picture loads nothing, and the image a recycled holder showed is cleared.
            if (!TextUtils.isEmpty(list.get(i).getPicture())) {
                loadImage(holder.contentImage, list.get(i).getPicture());
            } else {
                Glide.with(mContext).clear(holder.contentImage);
            }
            if (clickListener != null) {
                // A new handler is made on each bind and carries this adapter, the holder and the
                // bound position i.
                holder.contentImage.setOnClickListener(new ChannelAdvertClickListener(this, holder, i));
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView contentImage;

        public ViewHolder(View itemView) {
            super(itemView);
            contentImage = itemView.findViewById(R.id.iv_item_channel_subject_advert_content);
        }
    }

    /**
     * The soft reference holds the last image view passed in, and reading it at once returns img
     * because the caller still holds it strongly. Caching is off in memory and on disk, so each
     * bind fetches the picture again from its source.
     */
    private void loadImage(ImageView img, Object model) {
        cachedImage = new SoftReference<>(img);
        ImageView imageView = cachedImage.get();
        Glide.with(mContext)
                .load(model)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }


}
