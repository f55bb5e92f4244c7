/*
 * Binds each sentence from the book details into one text view. It chooses between content and
 * content_en by the mode set through initBookType.
 */
package com.priritro.appstore.phone.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.FamousBookDetailsBean;

import java.util.List;

/**
 * 名著句子：bookType 0 显示中文，其它显示英文（无英文时中文）
 */
public class FamousBookDetailsAdapter extends BaseQuickAdapter<FamousBookDetailsBean.DataBean, BaseViewHolder> {

    /**
     * Starts at 0 until initBookType is called. Rows already bound keep their text until they are
     * bound again.
     */
    private int bookType;

    public FamousBookDetailsAdapter(int layoutResId, @Nullable List<FamousBookDetailsBean.DataBean> data) {
        super(layoutResId, data);
    }

    public void initBookType(int bookType) {
        this.bookType = bookType;
    }

    @Override
    public void convert(BaseViewHolder helper, FamousBookDetailsBean.DataBean item) {
        // For example, bookType 1 with content_en empty or null shows content. bookType 1 with
        // content_en "x" shows "x".
        String text = bookType == 0 || item.content_en == null || item.content_en.isEmpty() ? item.content : item.content_en;
        helper.setText(R.id.famous_book_details_item_text, text);
    }
}
