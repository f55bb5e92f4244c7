/*
 * Binds textbook entries to rows that show the entry title over a background chosen by styleType,
 * which Glide loads from a drawable resource. styleType starts at 0 and changes through
 * setStyleType. That setter does not rebind, so a new drawable appears only as rows are bound
 * again. Each row's layout gets a click object built from this adapter and the position. The
 * listener passed to the constructor can be read through getListener.
 */
package com.priritro.appstore.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import core.app.phone.base.listener.BookItemClickListener;
import core.app.phone.base.callback.BookItemListener;

import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.TbCourseBookTfzxBean;

import java.lang.ref.SoftReference;
import java.util.List;

public class TbCourseBookTfzxItemRecycleAdapter extends RecyclerView.Adapter<TbCourseBookTfzxItemRecycleAdapter.ViewHolder> {

    /**
     * Set once in the constructor; no setter exists for it.
     */
    public BookItemListener listener;
    public List<TbCourseBookTfzxBean> items;
    public SoftReference<ImageView> imageRef;
    /**
     * Values 0 to 3 pick one of four backgrounds. Any other value loads nothing, so a recycled row
     * keeps its previous image.
     */
    public int styleType;
    public Context mContext;


    public TbCourseBookTfzxItemRecycleAdapter(Context mContext, List<TbCourseBookTfzxBean> items ,BookItemListener listener) {
        this.items = items;
        this.mContext = mContext;
        this.listener = listener;
    }

    public static BookItemListener getListener(TbCourseBookTfzxItemRecycleAdapter adapter) {
        return adapter.listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching to it, so the item layout's own layout
        // params are honoured.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tb_left_tfzx_book, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (items != null && items.size() > 0) {
            holder.tfzx_book_text.setText(items.get(position).getTitle());
            switch (styleType) {
                case 0:
                    loadImage(holder.iv_home_fragment_item_imageview_gridview,R.drawable.yw_bg);
                    break;
                case 1:
                    loadImage(holder.iv_home_fragment_item_imageview_gridview,R.drawable.sx_bg);
                    break;

                case 2:
                    loadImage(holder.iv_home_fragment_item_imageview_gridview, R.drawable.yy_bg);
                    break;
                case 3:
                    loadImage(holder.iv_home_fragment_item_imageview_gridview, R.drawable.tz_bg);
                    break;
            }
            holder.tfzx_book_layout.setOnClickListener(new BookItemClickListener(this, position));
        }
    }

    public void setStyleType(int style) {
        // The check only skips writing the same value again; no notify call follows in either
        // case.
        if (styleType != style) {
            styleType = style;
        }
    }

    @Override
    public int getItemCount() {
        // Equal to the list size; an empty list gives zero rows.
        return items.size() > 0 ? items.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout tfzx_book_layout;
        public ImageView iv_home_fragment_item_imageview_gridview;
        public TextView tfzx_book_text;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_home_fragment_item_imageview_gridview = itemView.findViewById(R.id.iv_home_fragment_item_imageview_gridview);
            tfzx_book_text = itemView.findViewById(R.id.tfzx_book_text);
            tfzx_book_layout = itemView.findViewById(R.id.tfzx_book_layout);
        }
    }

    private void loadImage(ImageView imageView, Object image) {
        imageRef = new SoftReference<>(imageView);
        ImageView userIcon = imageRef.get();
        // Both Glide caches are off, so the drawable resource is decoded again on every bind.
        Glide.with(mContext).load(image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(userIcon);
    }

}
