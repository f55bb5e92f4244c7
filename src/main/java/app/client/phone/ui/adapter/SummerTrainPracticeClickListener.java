package app.client.phone.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.priritro.appstore.phone.adapter.SummerTrainCourseAdapter;
import com.priritro.appstore.phone.bean.TbCourseContentBean;
import com.priritro.appstore.phone.ui.SpecialExercisesActivity;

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
        TbCourseContentBean.ResultBean item = adapter.list.get(position);
        Intent intent = new Intent(v.getContext(), SpecialExercisesActivity.class);
        intent.putExtra("sourceid", item.getItem_id());
        intent.putExtra("zhztTitle", item.getItem_name());
        v.getContext().startActivity(intent);
    }
}
