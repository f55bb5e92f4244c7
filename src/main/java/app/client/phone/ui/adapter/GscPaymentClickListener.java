/*
 * Forwards a row tap from the payment adapter to the item listener that the adapter's static
 * getClickListener returns, passing the row position fixed when the listener was made.
 */
package app.client.phone.ui.adapter;

import android.view.View;

import app.client.phone.ui.listener.PaymentItemClickListener;

import com.priritro.appstore.phone.adapter.GscPaymentPolymerizeAdapter;

/** A row's tap in GscPaymentPolymerizeAdapter, handed to the adapter's item listener with the row's position. */
public class GscPaymentClickListener implements View.OnClickListener {
    private final GscPaymentPolymerizeAdapter adapter;
    private final int position;

    /**
     * The position is captured at bind time, so the listener reports the row's index as it was
     * when last bound.
     */
    public GscPaymentClickListener(GscPaymentPolymerizeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PaymentItemClickListener listener = GscPaymentPolymerizeAdapter.getClickListener(adapter);
        // If no item listener is registered, the tap is dropped without any effect.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }
}
