package app.client.phone.ui.listener;

/** Taps on an item of a course list: the item (its video). */
public interface ItemClickListener {
    void onItemClick(int position);
}
