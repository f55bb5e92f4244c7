package app.client.phone.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priritro.appstore.phone.adapter.HomeTbAdapter;
import com.priritro.appstore.phone.bean.HomeTbConfigBean;

/** A tap in the titled list of a course category: hands its item to the home adapter's listener. */
public class HomeTbTwoChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final HomeTbAdapter adapter;
    private final HomeTbConfigBean item;

    public HomeTbTwoChildClickListener(HomeTbAdapter adapter, HomeTbConfigBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HomeTbAdapter.getClickListener(this.adapter).onItemClick(position, item.getData().get(position), position);
    }
}
