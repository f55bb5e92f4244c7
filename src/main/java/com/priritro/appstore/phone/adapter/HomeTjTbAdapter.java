/*
 * Binds each entry by loading its picture into the row's image view with Glide, using default
 * caching and no scaling settings of its own.
 */
package com.priritro.appstore.phone.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.HomeTjTbBean;

import java.util.List;

public class HomeTjTbAdapter extends BaseQuickAdapter<HomeTjTbBean.DataBean, BaseViewHolder> {
    public HomeTjTbAdapter(int layoutResId, @Nullable List<HomeTjTbBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeTjTbBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.main_tb_image);

        // The request is tied to mContext's lifecycle, and a new load into a recycled view
        // replaces the load it had before.
        Glide.with(mContext)
                .load(item.getPicture())
                .into(imageView);
    }
}
