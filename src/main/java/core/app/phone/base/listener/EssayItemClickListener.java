package core.app.phone.base.listener;

import android.view.View;

import com.priritro.appstore.phone.adapter.TbEssayAdapter;

import core.app.phone.base.callback.ItemClickListener;

/** A tap on an essay, handed to the adapter's listener once one is set. */
public class EssayItemClickListener implements View.OnClickListener {
    private final TbEssayAdapter adapter;
    private final int position;

    public EssayItemClickListener(TbEssayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ItemClickListener listener = TbEssayAdapter.getListener(adapter);
        if (listener != null) {
            listener.onItemClick(position);
        }
    }
}
