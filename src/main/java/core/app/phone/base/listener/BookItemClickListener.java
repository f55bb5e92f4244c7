/*
 * Forwards a tap to the BookItemListener of a TbCourseBookTfzxItemRecycleAdapter, fetched through
 * the adapter's static getListener on each click. The position it reports is fixed when the
 * listener is made.
 */
package core.app.phone.base.listener;

import android.view.View;

import com.priritro.appstore.phone.adapter.TbCourseBookTfzxItemRecycleAdapter;

/** A tap on a book, handed to the adapter's BookItemListener. */
public class BookItemClickListener implements View.OnClickListener {
    private final TbCourseBookTfzxItemRecycleAdapter adapter;
    private final int position;

    public BookItemClickListener(TbCourseBookTfzxItemRecycleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TbCourseBookTfzxItemRecycleAdapter.getListener(adapter).onBookItemClick(position);
    }
}
