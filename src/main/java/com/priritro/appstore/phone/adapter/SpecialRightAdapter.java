/*
 * Binds each TbCourseZtgroupBean row of the topic screen's group list to its layout. convert
 * fetches the row's ImageView and has Glide load that row's picture_small into it.
 */
package com.priritro.appstore.phone.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.TbCourseZtgroupBean;

import java.util.List;

/** The group list of the topic screen: each group's small picture. */
public class SpecialRightAdapter extends BaseQuickAdapter<TbCourseZtgroupBean, BaseViewHolder> {
    /**
     * layoutResId must contain iv_item_special_right, or convert finds no view to load into. A
     * null data list is passed on to BaseQuickAdapter as is.
     */
    public SpecialRightAdapter(int layoutResId, @Nullable List<TbCourseZtgroupBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TbCourseZtgroupBean item) {
        ImageView image = helper.getView(R.id.iv_item_special_right);
        // mContext is the context kept by BaseQuickAdapter.
        Glide.with(mContext).load(item.picture_small).into(image);
    }
}
