/*
 * Opens the exercises for the course that sits at the captured index of the adapter's list,
 * through ClassRoomTitleClickListener.openExercises.
 */
package app.client.phone.ui.adapter;

import android.view.View;

import com.priritro.appstore.phone.adapter.SummerTrainCourseAdapter;

import core.app.phone.base.listener.ClassRoomTitleClickListener;

/** A tap on a summer course's practice button: opens that course's exercises. */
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
        // The list is read when the tap happens, but the index is the one captured at bind time.
        // The course passed is whatever holds that index at the moment of the tap.
        ClassRoomTitleClickListener.openExercises(v, adapter.list.get(position));
    }
}
