package app.client.phone.ui.listener;

/** Taps on an item of a course list: the item (its video), and its practice button. */
public interface ItemClickListener {
    void onItemClick(int position);

    default void onPracticeClick(int position) {
    }
}
