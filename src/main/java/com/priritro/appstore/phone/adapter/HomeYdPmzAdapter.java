/*
 * Binds each config entry's title and picture into a row. It sets no click handling.
 */
package com.priritro.appstore.phone.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.ConfigYdReadBean;

import java.util.List;

/**
 * 名著：封面与书名
 */
public class HomeYdPmzAdapter extends BaseQuickAdapter<ConfigYdReadBean.DataBean.ConfigListBean, BaseViewHolder> {

    public HomeYdPmzAdapter(int layoutResId, @Nullable List<ConfigYdReadBean.DataBean.ConfigListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ConfigYdReadBean.DataBean.ConfigListBean item) {
        // The title and picture are read straight from the bean's public fields.
        helper.setText(R.id.item_home_yd_pmz_text, item.title);
        ImageView imageView = helper.getView(R.id.item_home_yd_pmz_image);
        // Glide loads the picture URL with BaseQuickAdapter's mContext.
        Glide.with(mContext).load(item.picture).into(imageView);
    }
}
