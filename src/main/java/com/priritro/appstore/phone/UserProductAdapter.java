/*
 * Shows one image per URL in the list and reports taps by position. onBindViewHolder loads the URL
 * with Glide into the holder's image. It also attaches a ProductClick holding this adapter and the
 * bound position. That click looks up the adapter's listener at tap time and hands it the
 * position.
 */
package com.priritro.appstore.phone;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/** The product cards of the user tab: one picture each; a tap reports the card's position. */
public class UserProductAdapter extends RecyclerView.Adapter<UserProductAdapter.ViewHolder> {

    /**
     * Receives the position of the tapped card. The name says "get", but nothing is returned.
     */
    public interface OnProductClickListener {
        void getPosition(int position);
    }

    private final Activity activity;
    private final List<String> list;
    /**
     * Stays null until setOnProductClickListener is called. Until then, taps do nothing.
     */
    private OnProductClickListener listener;

    public UserProductAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and list.get is never reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide.with(activity) ties the image load to the activity's lifecycle.
        Glide.with(activity).load(list.get(position)).into(holder.image);
        // A new click object is made on each bind, so a recycled row reports its latest position.
        holder.image.setOnClickListener(new ProductClick(this, position));
    }

    /**
     * Reads the listener through the adapter when the tap happens. A listener set after binding
     * still receives taps on rows already shown.
     */
    static class ProductClick implements View.OnClickListener {
        private final UserProductAdapter adapter;
        private final int position;

        ProductClick(UserProductAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (adapter.listener != null) {
                adapter.listener.getPosition(position);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per holder and reused across binds.
            image = itemView.findViewById(R.id.user_product_image);
        }
    }
}
