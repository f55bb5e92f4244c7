/*
 * Binds home page sections of two layouts, each holding its own nested RecyclerView of entries.
 * Type 0 shows entries as a four-column grid with two policy links, and type 1 shows them as a
 * vertical list under a title. The nested adapter, layout manager and child click handlers are
 * created anew on every bind, and each handler gets this adapter and the section item.
 */
package com.priritro.appstore.phone.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.phone.ui.adapter.HomeHidePolicyClickListener;
import app.client.phone.ui.adapter.HomeServicePolicyClickListener;
import app.client.phone.ui.adapter.HomeTbOneChildClickListener;
import app.client.phone.ui.adapter.HomeTbTwoChildClickListener;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.HomeTbConfigBean;
import com.priritro.appstore.phone.bean.HomeTbConfigListBean;

import java.util.List;

public class HomeTbAdapter extends BaseMultiItemQuickAdapter<HomeTbConfigBean, BaseViewHolder> {

    /**
     * Callback taking a position, an entry bean and a second index; this adapter only stores it
     * and hands it out through the static accessor.
     */
    public interface OnTbItemClickListener {
        void onItemClick(int position, HomeTbConfigListBean bean, int i);
    }

    public OnTbItemClickListener clickListener;

    public HomeTbAdapter(List<HomeTbConfigBean> data, OnTbItemClickListener clickListener) {
        super(data);
        this.clickListener = clickListener;
        // Maps item type values 0 and 1 to their layouts; a section whose type is neither has no
        // layout registered here.
        addItemType(0, R.layout.item_home_tb_one);
        addItemType(1, R.layout.item_home_tb_two);
    }

    public static OnTbItemClickListener getClickListener(HomeTbAdapter adapter) {
        return adapter.clickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeTbConfigBean item) {
        // Switches on the view type registered in the constructor; any other type binds nothing.
        switch (helper.getItemViewType()) {
            case 0:
                //设置图标数据
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
                HomeTbItemOneAdapter adapter = new HomeTbItemOneAdapter(R.layout.item_home_tb_all_one, item.getData());
                RecyclerView recyclerView = helper.getView(R.id.item_home_tb_recycle_one);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemChildClickListener(new HomeTbOneChildClickListener(this,item));

                helper.getView(R.id.home_service_policy).setOnClickListener(
                        new HomeServicePolicyClickListener(this));

                helper.getView(R.id.home_hide_policy).setOnClickListener(
                        new HomeHidePolicyClickListener(this));
                break;
            case 1:
                RecyclerView recyclerViewTwo = helper.getView(R.id.item_home_tb_recycle_two);
                LinearLayoutManager layoutManagerTwo = new LinearLayoutManager(mContext);
                HomeTbItemTwoAdapter adapterTwo = new HomeTbItemTwoAdapter(R.layout.item_home_tb_all_two, item.getData());
                recyclerViewTwo.setLayoutManager(layoutManagerTwo);
                recyclerViewTwo.setAdapter(adapterTwo);
                adapterTwo.setOnItemChildClickListener(new HomeTbTwoChildClickListener(this,item));


                TextView txt = helper.getView(R.id.item_home_tb_title_two);
                //设置标题
                if (item.getTitle().contains("专项")) {
                    txt.setText("|" + item.getTitle().substring(item.getTitle().indexOf("_") + 1));
                } else {
                    txt.setText("|" + item.getTitle());
                }

                break;
        }
    }

}
