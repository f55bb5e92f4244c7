/*
 * Binds essay entries to rows that show a title, an indented description and a badge that is
 * hidden for free entries. The list comes from the constructor. The listener comes from
 * setListener and can be read through getListener. Each bound row's layout gets a click object
 * built from this adapter and the position, whether or not a listener exists at bind time.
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

import core.app.phone.base.listener.EssayItemClickListener;
import core.app.phone.base.callback.ItemClickListener;

import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.TbCourseEssayListBean;

import java.util.List;

public class TbEssayAdapter extends RecyclerView.Adapter<TbEssayAdapter.ViewHolder> {

    public Context context;
    public List<TbCourseEssayListBean.ResultBean> list;
    public ItemClickListener listener;

    public TbEssayAdapter(Context context, List<TbCourseEssayListBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns the adapter's listener, which is null until setListener is called.
     */
    public static ItemClickListener getListener(TbEssayAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Equal to the list size; an empty list gives zero rows.
        return list.size() > 0 ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (list != null && list.size() > 0) {
            holder.tv_tb_composition_item_title.setText(list.get(position).getTitle());
            // Eight leading spaces indent the first line of the description.
            holder.tv_tb_composition_item_content.setText("        " + list.get(position).getDescribes());

            // An is_free of 1 hides the badge; any other value, 0 included, shows it.
            if (list.get(position).getIs_free() == 1) {
                holder.iv_tb_composition_item_free.setVisibility(View.GONE);
            } else {
                holder.iv_tb_composition_item_free.setVisibility(View.VISIBLE);
            }
            // Replaced on every bind, so the click object carries the position from the latest
            // binding of this row.
            holder.rl_tb_composition_item.setOnClickListener(new EssayItemClickListener(this,position));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to a parent yet, but measured with the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tb_composition_adapter, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_tb_composition_item_free;
        public RelativeLayout rl_tb_composition_item;
        public TextView tv_tb_composition_item_content;
        public TextView tv_tb_composition_item_title;


        public ViewHolder(View itemView) {
            super(itemView);

            iv_tb_composition_item_free = itemView.findViewById(R.id.iv_tb_composition_item_free);
            tv_tb_composition_item_content = itemView.findViewById(R.id.tv_tb_composition_item_content);
            tv_tb_composition_item_title = itemView.findViewById(R.id.tv_tb_composition_item_title);
            rl_tb_composition_item = itemView.findViewById(R.id.rl_tb_composition_item);
        }
    }
}
