/*
 * Binds each course's title and its pictureSd image into a row. It sets no click handling.
 */
package com.priritro.appstore.phone.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.TopicsCourseBean;

import java.util.List;

/**
 * 导读：课程图片与标题
 */
public class HomeYdReadAdpater extends BaseQuickAdapter<TopicsCourseBean.ResultDTO, BaseViewHolder> {

    public HomeYdReadAdpater(int layoutResId, @Nullable List<TopicsCourseBean.ResultDTO> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TopicsCourseBean.ResultDTO item) {
        helper.setText(R.id.item_main_yd_read_text, item.title);
        ImageView imageView = helper.getView(R.id.item_main_yd_read_image);
        // The image comes from pictureSd, not from a field named picture.
        Glide.with(mContext).load(item.pictureSd).into(imageView);
    }
}
