package app.client.phone.ui.listener;

/** A tap on a product row of the polymerize payment adapters, by the row's position. */
public interface PaymentItemClickListener {
    void onItemClick(int position);
}
