/*
 * Binds each grade's title and picture. It highlights one row, chosen by a position fixed when the
 * adapter is built.
 */
package com.priritro.appstore.phone.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.GoodClassBean;

import java.util.List;

/**
 * 年级列表：选中的年级（position）另有底色
 */
public class GradeAdapter extends BaseQuickAdapter<GoodClassBean.DataBean, BaseViewHolder> {

    /**
     * Fixed at construction. Moving the highlight means building a new adapter.
     */
    private final int position;

    public GradeAdapter(Activity activity, List<GoodClassBean.DataBean> data, int position) {
        super(R.layout.item_grade_list, data);
        this.position = position;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodClassBean.DataBean item) {
        helper.setText(R.id.item_grade_text, item.title);
        // setSelected drives the text view's selected state for selector drawables. With position
        // 2, only the third row is selected. A value matching no row leaves none selected.
        helper.getView(R.id.item_grade_text).setSelected(helper.getAdapterPosition() == position);
        ImageView imageView = helper.getView(R.id.item_grade_image);
        Glide.with(mContext).load(item.picture).into(imageView);
    }
}
