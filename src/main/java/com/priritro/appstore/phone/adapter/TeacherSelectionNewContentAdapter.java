/*
 * Binds teacher-selection entries to rows that each hold one image, which Glide loads from the
 * entry's picture. If an entry's entity id is empty or the text "null", the image is made neither
 * clickable nor focusable; any other id turns both back on. A click object built from this adapter
 * and the holder is attached only if setListener ran before the bind. A null list given to the
 * constructor becomes an empty one.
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
import core.app.phone.base.listener.NewContentClickListener;
import core.app.phone.base.callback.ItemClickListener;

import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.UserQrBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class TeacherSelectionNewContentAdapter extends RecyclerView.Adapter<TeacherSelectionNewContentAdapter.ViewHolder> {
  public Context mContext;
  public ItemClickListener listener;
  public SoftReference<ImageView> imageRef;
  public List<UserQrBean.ResultBean> items;

  public TeacherSelectionNewContentAdapter(Context mContext, List<UserQrBean.ResultBean> items) {
    this.mContext = mContext;
    if (items == null) {
      this.items = new ArrayList<>();
    } else {
      this.items = items;
    }
  }

  /**
   * Returns the adapter's listener, which is null until setListener is called.
   */
  public static ItemClickListener getListener(TeacherSelectionNewContentAdapter adapter) {
    return adapter.listener;
  }

  @Override
  public int getItemCount() {
    // Equal to the list size; an empty list gives zero rows.
    return items.size() > 0 ? items.size() : 0;
  }

  public void setListener(ItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_teacher_selection_new_content, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    if (items != null && items.size() > 0) {
      // The literal string "null" is treated the same as a missing id.
      if (TextUtils.isEmpty(items.get(position).getEntityId()) || "null".equals(items.get(position).getEntityId())) {
        holder.contentImage.setClickable(false);
        // Both flags are written in each branch, so a recycled holder does not keep the state of
        // its previous entry.
        holder.contentImage.setFocusable(false);
      } else {
        holder.contentImage.setClickable(true);
        holder.contentImage.setFocusable(true);
      }
      // An empty picture skips the load and leaves whatever the image view already shows.
      if (!TextUtils.isEmpty(items.get(position).getPicture())) {
        loadImage(holder.contentImage, items.get(position).getPicture());
      }
      if (listener != null) {
        // The click object receives the holder rather than the position.
        holder.contentImage.setOnClickListener(new NewContentClickListener(this,holder));
      }
    }
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView contentImage;

    public ViewHolder(View itemView) {
      super(itemView);
      contentImage = itemView.findViewById(R.id.iv_item_teacher_selection_new_content);
    }
  }

  private void loadImage(ImageView imageView, Object image) {
    imageRef = new SoftReference<>(imageView);
    ImageView userIcon = imageRef.get();
    // Both Glide caches are off, so each bind fetches the picture again.
    Glide.with(mContext).load(image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(userIcon);
  }
}
