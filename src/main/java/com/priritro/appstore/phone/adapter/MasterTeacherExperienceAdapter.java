/*
 * Binds each result's picture and title into the experience row layout. It registers no click
 * handling.
 */
package com.priritro.appstore.phone.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.UserQrBean;

import java.util.List;

/** The master-class videos of the teacher tab: picture and title of each video. */
public class MasterTeacherExperienceAdapter extends BaseQuickAdapter<UserQrBean.ResultBean, BaseViewHolder> {
    public MasterTeacherExperienceAdapter(int layoutResId, @Nullable List<UserQrBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserQrBean.ResultBean item) {
        // Glide loads getPicture() into the image found by id on the holder.
        ImageView imageView = helper.getView(R.id.item_master_experience_image);
        Glide.with(mContext).load(item.getPicture()).into(imageView);
        helper.setText(R.id.item_master_experience_title, item.getTitle());
    }
}
