/*
 * Binds each entry's picture and title. It marks the item view as a child view, so taps reach
 * BaseQuickAdapter's item-child listener with the row position.
 */
package com.priritro.appstore.phone.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.HomeTbConfigListBean;

import java.util.List;

/** The icon grid of a course category: picture and title; a tap on the item is a child click. */
public class HomeTbItemOneAdapter extends BaseQuickAdapter<HomeTbConfigListBean, BaseViewHolder> {
    public HomeTbItemOneAdapter(int layoutResId, @Nullable List<HomeTbConfigListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeTbConfigListBean item) {
        ImageView imageView = helper.getView(R.id.home_tb_image_one);
        // mContext comes from BaseQuickAdapter, and Glide loads getPicture() into the image.
        Glide.with(mContext).load(item.getPicture()).into(imageView);
        helper.setText(R.id.home_tb_title_one, item.getTitle());
        // Taps on home_tb_item_one go to the adapter's OnItemChildClickListener, which receives
        // the view and its position.
        helper.addOnClickListener(R.id.home_tb_item_one);
    }
}
