/*
 * Binds summer-course rows with a cover image, a free badge and a practice button. The list is
 * held by reference, with null replaced by an empty list. Tap handlers on the cover and the
 * practice button are set only when a click listener exists at bind time, and each carries this
 * adapter, the holder and the position. The practice button's label, background and enabled state
 * depend on whether the course has an item id. Pictures are loaded with Glide with memory and disk
 * caching both turned off.
 */
package com.priritro.appstore.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import app.client.phone.ui.adapter.SummerTrainPracticeClickListener;
import app.client.phone.ui.adapter.SummerTrainVideoClickListener;
import app.client.phone.ui.listener.ItemClickListener;

import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.TbCourseContentBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/*
 * 暑期培训专区课程的适配器
 */

public class SummerTrainCourseAdapter extends RecyclerView.Adapter<SummerTrainCourseAdapter.ViewHolder> {

    public Context mContext;
    public List<TbCourseContentBean.ResultBean> list;
    public ItemClickListener clickListener;
    public SoftReference<ImageView> cachedImage;

    public SummerTrainCourseAdapter(Context context, List<TbCourseContentBean.ResultBean> list) {
        this.mContext = context;
        // Replacing null with an empty list lets getItemCount and binding read the list without a
        // null check.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public static ItemClickListener getClickListener(SummerTrainCourseAdapter adapter) {
        return adapter.clickListener;
    }

    @Override
    public int getItemCount() {
        return list.size() > 0 ? list.size() : 0;
    }

    /**
     * Set this before binding; rows bound earlier have no tap handlers until they are rebound.
     */
    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public SummerTrainCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_summer_train_course, null);
        return new SummerTrainCourseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SummerTrainCourseAdapter.ViewHolder holder, final int i) {
        if (list == null) return;
        if (list.size() > 0) {
            // The HD picture is preferred; an empty HD value falls back to the SD picture, which
            // is loaded even if it is also empty.
            if (TextUtils.isEmpty(list.get(i).getPictureHd())) {
                loadImage(holder.videoImage, list.get(i).getPictureSd());
            } else {
                loadImage(holder.videoImage, list.get(i).getPictureHd());
            }
            if (clickListener != null) {
                holder.videoImage.setOnClickListener(new SummerTrainVideoClickListener(this, holder, i));
                holder.practiceText.setOnClickListener(new SummerTrainPracticeClickListener(this, holder, i));
            }

            // Here the badge is shown for any is_free value other than 1, such as 0 or 2, and
            // hidden for 1.
            if (list.get(i).getIs_free() != 1) {
                holder.iv_free.setVisibility(View.VISIBLE);
            } else {
                holder.iv_free.setVisibility(View.GONE);
            }

            //设置练习按钮的文字与状态
            if (TextUtils.isEmpty(list.get(i).getItem_id())) {
                if (TextUtils.isEmpty(list.get(i).getItem_name())) {
                    holder.practiceText.setText("暂无练习");
                } else {
                    holder.practiceText.setText(list.get(i).getItem_name());
                }
                holder.practiceText.setBackgroundResource(R.drawable.adapter_item_summer_train_tv_not_practice_default_shape);
                // Clickable and enabled are both set in each branch so a recycled row never keeps
                // the state of the previous course.
                holder.practiceText.setClickable(false);
                holder.practiceText.setEnabled(false);
            } else {
                if (TextUtils.isEmpty(list.get(i).getItem_name())) {
                    holder.practiceText.setText("课后练习");
                } else {
                    holder.practiceText.setText(list.get(i).getItem_name());
                }
                holder.practiceText.setBackgroundResource(R.drawable.adapter_item_summer_train_tv_have_practice_default_shape);
                holder.practiceText.setClickable(true);
                holder.practiceText.setEnabled(true);
            }
        }
    }

    /** The course taps of the summer-course screen. */
    public interface ItemCourseListClickListener extends ItemClickListener {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView videoImage;
        public TextView practiceText;
        public ImageView iv_free;

        public ViewHolder(View itemView) {
            super(itemView);
            videoImage = itemView.findViewById(R.id.iv_item_summer_train_course_video);
            practiceText = itemView.findViewById(R.id.tv_item_summer_train_course_practice);
            iv_free = itemView.findViewById(R.id.iv_item_summer_train_course_free);
        }
    }

    /**
     * The soft reference holds the last view passed in and returns img at once, since the caller
     * still holds it. With no caching, every bind fetches the picture again.
     */
    private void loadImage(ImageView img, Object model) {
        cachedImage = new SoftReference<>(img);
        ImageView imageView = cachedImage.get();
        Glide.with(mContext)
                .load(model)
                .skipMemoryCache(true)//是否跳过内存缓存，
                .diskCacheStrategy(DiskCacheStrategy.NONE)//磁盘策略
                .into(imageView);
    }
}
