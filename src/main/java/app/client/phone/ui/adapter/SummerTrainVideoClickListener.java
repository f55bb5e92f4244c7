/*
 * Forwards a tap on a summer course's picture to the listener returned by the adapter's static
 * getClickListener, passing the position fixed when this listener was built.
 */
package app.client.phone.ui.adapter;

import android.view.View;

import com.priritro.appstore.phone.adapter.SummerTrainCourseAdapter;

/** A tap on a summer course's picture, handed to the adapter's listener. */
public class SummerTrainVideoClickListener implements View.OnClickListener {
    private final SummerTrainCourseAdapter adapter;
    private final SummerTrainCourseAdapter.ViewHolder holder;
    private final int position;

    public SummerTrainVideoClickListener(SummerTrainCourseAdapter adapter, SummerTrainCourseAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The captured position goes to the listener as it is; the listener looks up the course
        // itself.
        SummerTrainCourseAdapter.getClickListener(adapter).onItemClick(position);
    }
}
