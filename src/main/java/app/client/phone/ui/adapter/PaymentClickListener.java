/*
 * Forwards a row tap from the payment adapter to the item listener returned by its static
 * getClickListener, passing the row position fixed when this listener was made.
 */
package app.client.phone.ui.adapter;

import android.view.View;

import app.client.phone.ui.listener.PaymentItemClickListener;

import com.priritro.appstore.phone.adapter.PaymentPolymerizeAdapter;

/** A row's tap in PaymentPolymerizeAdapter, handed to the adapter's item listener with the row's position. */
public class PaymentClickListener implements View.OnClickListener {
    private final PaymentPolymerizeAdapter adapter;
    private final int position;

    /**
     * Built per bound row, so each instance carries its own position.
     */
    public PaymentClickListener(PaymentPolymerizeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PaymentItemClickListener listener = PaymentPolymerizeAdapter.getClickListener(adapter);
        // If no item listener is set, the tap is ignored.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }
}
