/*
 * Forwards a tap on a SummerTrainGradeAdapter row to the listener from the adapter's static
 * getListener, fetched at click time. The position it reports is the one passed in when the
 * listener was made, not one read from the holder when tapped.
 */
package core.app.phone.base.listener;

import android.view.View;

import com.priritro.appstore.phone.adapter.SummerTrainGradeAdapter;

/** A tap on a grade of the summer-course list, handed to the adapter's listener. */
public class GradeItemClickListener implements View.OnClickListener {
    private final SummerTrainGradeAdapter adapter;
    private final SummerTrainGradeAdapter.ViewHolder holder;
    private final int position;

    public GradeItemClickListener(SummerTrainGradeAdapter adapter, SummerTrainGradeAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SummerTrainGradeAdapter.getListener(adapter).onItemClick(position);
    }
}
