/*
 * Binds classroom course entries to RecyclerView rows that show a cover picture, kind name, play
 * count, title, an exercise button and a free badge. The row background follows vipType. The
 * exercise button's label, outline and enabled state follow the entry's item id, item name and
 * source id, and the user type read once from UserPreferences in the constructor. setSelection
 * stores a focused position and a key and rebinds every row. That key, compared with currentKey,
 * decides whether the badge follows the freeCount and freeIndexes rule or each entry's is_free
 * flag. Row clicks and button clicks go to separate click objects built from this adapter and the
 * position.
 */
package com.priritro.appstore.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import core.app.phone.base.listener.ClassRoomRowClickListener;
import core.app.phone.base.listener.ClassRoomTitleClickListener;
import core.app.phone.base.callback.ClassRoomListener;
import core.app.phone.base.util.UserPreferences;

import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.TbCourseContentBean;
import com.priritro.appstore.phone.widget.DrawableCenterTextView;

import java.lang.ref.SoftReference;
import java.util.List;

public class TbClassRoomAdapter extends RecyclerView.Adapter<TbClassRoomAdapter.ViewHolder> {

    public List<TbCourseContentBean.ResultBean> list;
    /**
     * Row index of the focused entry; -1 means none, which turns off the focus-up wiring in
     * onBindViewHolder.
     */
    public int focusPosition = -1;
    public String selectedKey;
    public ViewHolder holder;
    public SoftReference<ImageView> imageRef;
    public Context mContext;
    public ClassRoomListener listener;
    public String vipType;
    public String userType;
    /**
     * Read only when selectedKey equals currentKey and freeCount is positive; entry i is compared
     * with i.
     */
    public List<Integer> freeIndexes;
    /**
     * Picks the badge rule when the keys match: a positive value uses freeIndexes, zero shows the
     * badge on every row, and a negative value falls back to is_free.
     */
    public int freeCount;
    public String currentKey;

    public TbClassRoomAdapter(Context context, List<TbCourseContentBean.ResultBean> list, ClassRoomListener listener, String vipType, List<Integer> freeIndexes, int freeCount, String currentKey) {
        this.mContext = context;
        this.list = list;
        this.listener = listener;
        this.vipType = vipType;
        this.userType = UserPreferences.getInstance(mContext).getUserType();
        this.freeIndexes = freeIndexes;
        this.freeCount = freeCount;
        this.currentKey = currentKey;
    }

    public static ClassRoomListener getListener(TbClassRoomAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Rebinds every row so the focus wiring and the free badge both pick up the new values.
     */
    public void setSelection(int position, String selectedKey) {
        focusPosition = position;
        this.selectedKey = selectedKey;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_schoolopens_left_home, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.rl_item_schoolopens_left_bg.setOnClickListener(new ClassRoomRowClickListener(this,position));
        holder.tv_item_schoolopens_left.setOnClickListener(new ClassRoomTitleClickListener(this,position));

        if (focusPosition != -1 && position <= 2) {
            // Only the first three rows get an up-focus target, which is an id offset by
            // focusPosition; with focusPosition 1 the target id is 2458.
            holder.rl_item_schoolopens_left_bg.setNextFocusUpId(2457 + focusPosition);
        }

        loadImage(holder.iv_item_schoolopens_left, list.get(position).getPictureHd());
        holder.tv_item_schoolopens_left_smalltitle.setText(list.get(position).getCoursekind().getKindname());
        // The play count gets a fixed suffix, so 12 is shown as "12次".
        holder.tv_item_schoolopens_left_playnumber.setText(list.get(position).getShow_play_count() + "次");
        holder.tv_item_schoolopens_left_bigtitle.setText(list.get(position).getTitle());
        // A null or unknown vipType falls through to the default background. equals is called on
        // the literal, so a null vipType is allowed.
        if ("1".equals(vipType)) {
            holder.rl_item_schoolopens_left_bg.setBackgroundResource(R.drawable.schoolopens_item_left_default_shape_vip_violet_bg);
        } else if ("2".equals(vipType)) {
            holder.rl_item_schoolopens_left_bg.setBackgroundResource(R.drawable.schoolopens_item_left_default_shape_vip_green_bg);
        } else if ("3".equals(vipType)) {
            holder.rl_item_schoolopens_left_bg.setBackgroundResource(R.drawable.schoolopens_item_left_default_shape_vip_blue_bg);
        } else {
            holder.rl_item_schoolopens_left_bg.setBackgroundResource(R.drawable.schoolopens_item_left_default_shape_two_bg);
        }

        // With no item id, the button is a disabled placeholder that shows the item name, or fixed
        // text when the name is empty.
        if (TextUtils.isEmpty(list.get(position).getItem_id())) {
            if (TextUtils.isEmpty(list.get(position).getItem_name())) {
                holder.tv_item_schoolopens_left.setText("暂无练习");
            } else {
                holder.tv_item_schoolopens_left.setText(list.get(position).getItem_name());
            }
            holder.tv_item_schoolopens_left.setBackgroundResource(R.drawable.schoolopens_item_left_tv_default_nosubject_shape_dash_line);
            holder.tv_item_schoolopens_left.setClickable(false);
            holder.tv_item_schoolopens_left.setEnabled(false);
        } else {
            if (TextUtils.isEmpty(list.get(position).getItem_name())) {
                holder.tv_item_schoolopens_left.setText("课后练习");
            } else {
                holder.tv_item_schoolopens_left.setText(list.get(position).getItem_name());
            }
            // && binds tighter than ||, so vipType "3" always gets the VIP outline, while "1" or
            // "2" also need a userType containing "vip". For example, a userType without "vip" and
            // vipType "1" gives the plain outline.
            if (userType.contains("vip") && ("1".equals(vipType) || "2".equals(vipType)) || ("3".equals(vipType))) {
                holder.tv_item_schoolopens_left.setBackgroundResource(R.drawable.schoolopens_item_left_tv_default_shape_dash_vip_line);
            } else {
                holder.tv_item_schoolopens_left.setBackgroundResource(R.drawable.schoolopens_item_left_tv_default_shape_dash_two_line);
            }
            holder.tv_item_schoolopens_left.setClickable(true);
            holder.tv_item_schoolopens_left.setEnabled(true);
            // A "tbdc" source whose item name equals the placeholder text is disabled again, even
            // though it has an item id.
            if (list.get(position).getSourceid().contains("tbdc")) {
                if ("暂无练习".equals(list.get(position).getItem_name())) {
                    holder.tv_item_schoolopens_left.setClickable(false);
                    holder.tv_item_schoolopens_left.setEnabled(false);
                    holder.tv_item_schoolopens_left.setBackgroundResource(R.drawable.schoolopens_item_left_tv_default_nosubject_shape_dash_line);
                }
            }
        }
        // With no selected key, or a key that differs from currentKey, each row shows the badge
        // unless is_free equals 1.
        if (!TextUtils.isEmpty(selectedKey)) {
            if (TextUtils.equals(currentKey, selectedKey)) {
                if (freeCount > 0) {
                    // Reset first, since a recycled holder may still show the badge.
                    holder.iv_free.setVisibility(View.GONE);
                    // Rows at or past freeCount keep the badge hidden by the reset above.
                    if (position <= freeCount - 1) {
                        // Stops at the first index that does not match its position
                        for (int i = 0; i < freeCount && freeIndexes.get(i) == i; i++) {
                            // The badge ends up visible if the loop body runs at least once, that
                            // is, when freeIndexes starts with 0. With freeCount 3 and freeIndexes
                            // [0, 1, 5], positions 0 to 2 show it; with [2, ...] no row shows it.
                            holder.iv_free.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (freeCount == 0) {
                    // When the keys match and freeCount is zero, every row shows the badge
                    // whatever its is_free value.
                    holder.iv_free.setVisibility(View.VISIBLE);
                } else {
                    if (list.get(position).getIs_free() != 1) {
                        holder.iv_free.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_free.setVisibility(View.GONE);
                    }
                }
            } else {
                if (list.get(position).getIs_free() != 1) {
                    holder.iv_free.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_free.setVisibility(View.GONE);
                }
            }
        } else {
            if (list.get(position).getIs_free() != 1) {
                holder.iv_free.setVisibility(View.VISIBLE);
            } else {
                holder.iv_free.setVisibility(View.GONE);
            }
        }
    }

    private void loadImage(ImageView imageView, String image) {
        imageRef = new SoftReference<>(imageView);
        ImageView userIcon = imageRef.get();
        // Glide's memory cache stays enabled, and disk caching is left at Glide's default.
        Glide.with(mContext).load(image).skipMemoryCache(false).into(userIcon);
    }

    @Override
    public long getItemId(int position) {
        // The row position itself is used as the id.
        return position;
    }

    /**
     * The class is inner rather than static, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_item_schoolopens_left_bg;
        public ImageView iv_item_schoolopens_left;
        public TextView tv_item_schoolopens_left_smalltitle;
        public TextView tv_item_schoolopens_left_playnumber;
        public TextView tv_item_schoolopens_left_bigtitle;
        public DrawableCenterTextView tv_item_schoolopens_left;
        public ImageView iv_free;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_item_schoolopens_left_bg = itemView.findViewById(R.id.rl_item_schoolopens_left_bg);
            iv_item_schoolopens_left = itemView.findViewById(R.id.iv_item_schoolopens_left);
            tv_item_schoolopens_left_smalltitle = itemView.findViewById(R.id.tv_item_schoolopens_left_smalltitle);
            tv_item_schoolopens_left_playnumber = itemView.findViewById(R.id.tv_item_schoolopens_left_playnumber);
            tv_item_schoolopens_left_bigtitle = itemView.findViewById(R.id.tv_item_schoolopens_left_bigtitle);
            tv_item_schoolopens_left = itemView.findViewById(R.id.tv_item_schoolopens_left);
            iv_free = itemView.findViewById(R.id.iv_free);
        }
    }
}
