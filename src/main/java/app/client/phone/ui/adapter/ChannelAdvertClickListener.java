/*
 * Forwards a tap on a topic group to the listener returned by the adapter's static
 * getClickListener, passing the position captured when the listener was built.
 */
package app.client.phone.ui.adapter;

import android.view.View;

import com.priritro.appstore.phone.adapter.ChannelSubjectAdvertAdapter;

/** A tap on a topic group, handed to the adapter's listener. */
public class ChannelAdvertClickListener implements View.OnClickListener {
    private final ChannelSubjectAdvertAdapter adapter;
    private final ChannelSubjectAdvertAdapter.ViewHolder holder;
    private final int position;

    public ChannelAdvertClickListener(ChannelSubjectAdvertAdapter adapter, ChannelSubjectAdvertAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed at construction, so a tap reports the index the row had when it
        // was bound.
        ChannelSubjectAdvertAdapter.getClickListener(adapter).onItemClick(position);
    }
}
