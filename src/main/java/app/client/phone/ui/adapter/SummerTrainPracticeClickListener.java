package app.client.phone.ui.adapter;

import android.view.View;

import com.priritro.appstore.phone.adapter.SummerTrainCourseAdapter;

/** A tap on a summer course's practice button, handed to the adapter's listener. */
public class SummerTrainPracticeClickListener implements View.OnClickListener {
    private final SummerTrainCourseAdapter adapter;
    private final SummerTrainCourseAdapter.ViewHolder holder;
    private final int position;

    public SummerTrainPracticeClickListener(SummerTrainCourseAdapter adapter, SummerTrainCourseAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SummerTrainCourseAdapter.getClickListener(adapter).onPracticeClick(position);
    }
}
