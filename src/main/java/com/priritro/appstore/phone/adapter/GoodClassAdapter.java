/*
 * Binds each entry's title and picture. It marks the picture as a child view, so taps on it reach
 * BaseQuickAdapter's item-child listener.
 */
package com.priritro.appstore.phone.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.GoodClassBean;

import java.util.List;

/**
 * 精品课：图片与标题，点击图片打开课程
 */
public class GoodClassAdapter extends BaseQuickAdapter<GoodClassBean.DataBean, BaseViewHolder> {

    public GoodClassAdapter(int layoutResId, @Nullable List<GoodClassBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodClassBean.DataBean item) {
        // mContext below is supplied by BaseQuickAdapter.
        helper.setText(R.id.good_class_item_text, item.title);
        ImageView imageView = helper.getView(R.id.good_class_item_image);
        Glide.with(mContext).load(item.picture).into(imageView);
        // Registered on every bind. A tap on the image goes to the OnItemChildClickListener with
        // the row position, not to the item click listener.
        helper.addOnClickListener(R.id.good_class_item_image);
    }
}
