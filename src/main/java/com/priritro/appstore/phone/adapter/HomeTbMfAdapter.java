/*
 * Binds each recommended icon entry by loading its picture into one image view with Glide,
 * stretched to fill the view.
 */
package com.priritro.appstore.phone.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.HomeTbBean;

import java.util.List;

/**
 * 首页推荐图标
 */
public class HomeTbMfAdapter extends BaseQuickAdapter<HomeTbBean.DataBean.ConfigListBean, BaseViewHolder> {


    public HomeTbMfAdapter(int layoutResId, @Nullable List<HomeTbBean.DataBean.ConfigListBean> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, HomeTbBean.DataBean.ConfigListBean item) {
        //加载图片
        ImageView imageView = helper.getView(R.id.main_tb_image);
        // FIT_XY scales the image to the view's full width and height without keeping its aspect
        // ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide.with(mContext) ties the request to that context's lifecycle.
        Glide.with(mContext)
                .load(item.getPicture())
                .into(imageView);
    }
}
