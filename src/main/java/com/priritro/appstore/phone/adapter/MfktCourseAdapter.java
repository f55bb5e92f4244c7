/*
 * Binds course rows with a title, play count, cover picture, practice button and free badge. The
 * button is enabled, styled and registered for child clicks only when the course has an item id;
 * otherwise it is disabled with another background.
 */
package com.priritro.appstore.phone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.HomeCourseBean;

import java.util.List;

public class MfktCourseAdapter extends BaseQuickAdapter<HomeCourseBean.ResultBean, BaseViewHolder> {
    public MfktCourseAdapter(int layoutResId, @Nullable List<HomeCourseBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeCourseBean.ResultBean item) {

        //标题
        helper.setText(R.id.item_home_course_text, item.getTitle());
        //播放量
        helper.setText(R.id.item_home_course_study_text, item.getShow_play_count() + "人已学");
        //封面
        ImageView image = helper.getView(R.id.item_home_course_iamge);
        // Only the HD picture is used, with no fallback.
        Glide.with(mContext)
                .load(item.getPictureHd())
                .into(image);
        //练习
        if (TextUtils.isEmpty(item.getItem_id())) {
            if (TextUtils.isEmpty(item.getItem_name())) {
                helper.setText(R.id.item_home_course_linear_text,"暂无练习");
            } else {
                helper.setText(R.id.item_home_course_linear_text, item.getItem_name());
            }
            helper.getView(R.id.item_home_course_linear).setEnabled(false);
            helper.getView(R.id.item_home_course_linear).setBackgroundResource(R.drawable.activity_home_course_practice_false);
        } else {
            if (TextUtils.isEmpty(item.getItem_name())) {
                helper.setText(R.id.item_home_course_linear_text,"课后练习");
            } else {
                helper.setText(R.id.item_home_course_linear_text, item.getItem_name());
            }
            helper.getView(R.id.item_home_course_linear).setEnabled(true);
            helper.getView(R.id.item_home_course_linear).setBackgroundResource(R.drawable.activity_home_course_practice);
            // Registers the button with BaseQuickAdapter's child-click handling, so taps reach the
            // listener set through setOnItemChildClickListener.
            helper.addOnClickListener(R.id.item_home_course_linear);
        }
        //是否免费
        if (0 == item.getIs_free()) {
            helper.getView(R.id.item_home_course_free).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_home_course_free).setVisibility(View.GONE);
        }
    }
}
