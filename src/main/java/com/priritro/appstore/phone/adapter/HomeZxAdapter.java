/*
 * Binds each entry's cover picture, a title and description split from one field, and a play count
 * followed by "人已学".
 */
package com.priritro.appstore.phone.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.HomeZxBean;

import java.util.List;

public class HomeZxAdapter extends BaseQuickAdapter<HomeZxBean.DataBean, BaseViewHolder> {
    public HomeZxAdapter(int layoutResId, @Nullable List<HomeZxBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeZxBean.DataBean item) {
        //封面图片
        ImageView image = helper.getView(R.id.item_main_zx_iamge);
        Glide.with(mContext)
                .load(item.getPicture())
                .into(image);
        //设置简介
        helper.setText(R.id.item_main_zx_text, "");
        helper.setText(R.id.item_main_zx_describe_text, "");
        if (!TextUtils.isEmpty(item.getTitle())) {
            // The pipe is escaped because split takes a regex. "Title|Intro" gives two parts;
            // "Title|" gives one, since split drops trailing empty strings; parts past the second
            // are ignored.
            String[] titles = item.getTitle().split("\\|");
            // With no "|", both text views stay empty rather than keep a recycled row's text.
            if (titles.length > 1) {
                helper.setText(R.id.item_main_zx_text, titles[0]);
                helper.setText(R.id.item_main_zx_describe_text, titles[1]);
            }
        }
        //播放量
        helper.setText(R.id.item_main_zx_play_text, item.getPlay_count() + "人已学");

    }
}
