/*
 * Binds a list of grade beans to a RecyclerView where each row is one image that Glide loads from
 * the bean's small picture. A null list passed to the constructor becomes an empty list, so the
 * count and bind paths work on a real list. Clicks are wired only if setListener ran before the
 * row is bound; the click object is built from this adapter, the holder and the position.
 */
package com.priritro.appstore.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import core.app.phone.base.listener.GradeItemClickListener;
import core.app.phone.base.callback.ItemClickListener;

import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.TbCourseZtgroupBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class SummerTrainGradeAdapter extends RecyclerView.Adapter<SummerTrainGradeAdapter.ViewHolder> {
    public SoftReference<ImageView> imageRef;
    public Context mContext;
    public ItemClickListener listener;
    public List<TbCourseZtgroupBean> beans;

    public SummerTrainGradeAdapter(Context mContext, List<TbCourseZtgroupBean> beans) {
        this.mContext = mContext;
        if (beans == null) {
            this.beans = new ArrayList<>();
        } else {
            this.beans = beans;
        }
    }

    /**
     * Returns the listener stored on the given adapter, which is null until setListener has been
     * called.
     */
    public static ItemClickListener getListener(SummerTrainGradeAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        // Equal to the list size; an empty list gives zero rows.
        return beans.size() > 0 ? beans.size() : 0;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_summer_train_grade, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (beans != null && beans.size() > 0) {
            loadImage(holder.contentImage, beans.get(position).getPicture_small());
            // Moving focus left from the image goes to the view with the course-video id.
            holder.contentImage.setNextFocusLeftId(R.id.iv_item_summer_train_course_video);
            if (listener != null) {
                holder.contentImage.setOnClickListener(new GradeItemClickListener(this,holder,position));
            }
        }
    }

    /** The grade taps of the summer-course screen. */
    public interface ItemGradeListClickListener extends ItemClickListener {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView contentImage;

        public ViewHolder(View itemView) {
            super(itemView);
            contentImage = itemView.findViewById(R.id.iv_item_summer_train_grade_content);
        }
    }

    private void loadImage(ImageView imageView, Object image) {
        imageRef = new SoftReference<>(imageView);
        ImageView userIcon = imageRef.get();
        // Glide's memory cache and disk cache are both turned off, so each bind fetches the image
        // again. The soft reference is read back at once, while the method still holds the view,
        // so the view passed to into is the one that was given.
        Glide.with(mContext).load(image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(userIcon);
    }

}
