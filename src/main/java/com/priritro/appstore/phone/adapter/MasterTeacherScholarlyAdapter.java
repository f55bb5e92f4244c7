/*
 * Binds each result's picture and title into the row layout. It registers no click handling.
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

/** The tutoring videos of the teacher tab: picture and title of each video. */
public class MasterTeacherScholarlyAdapter extends BaseQuickAdapter<UserQrBean.ResultBean, BaseViewHolder> {
    public MasterTeacherScholarlyAdapter(int layoutResId, @Nullable List<UserQrBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserQrBean.ResultBean item) {
        // The view ids use the item_samll_student prefix, so they must match the layout passed to
        // the constructor.
        ImageView imageView = helper.getView(R.id.item_samll_student_image);
        Glide.with(mContext).load(item.getPicture()).into(imageView);
        helper.setText(R.id.item_samll_student_title, item.getTitle());
    }
}
