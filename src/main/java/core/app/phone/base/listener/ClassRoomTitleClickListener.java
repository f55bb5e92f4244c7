package core.app.phone.base.listener;

import android.content.Intent;
import android.view.View;

import com.priritro.appstore.phone.adapter.TbClassRoomAdapter;
import com.priritro.appstore.phone.bean.TbCourseContentBean;
import com.priritro.appstore.phone.ui.SpecialExercisesActivity;

/** A tap on a lesson row's exercise button: opens that row's exercises. */
public class ClassRoomTitleClickListener implements View.OnClickListener {
    private final TbClassRoomAdapter adapter;
    private final int position;

    public ClassRoomTitleClickListener(TbClassRoomAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        openExercises(v, adapter.list.get(position));
    }

    /** Opens the exercises of a course row (its item_id), as each row's practice button does. */
    public static void openExercises(View v, TbCourseContentBean.ResultBean item) {
        Intent intent = new Intent(v.getContext(), SpecialExercisesActivity.class);
        intent.putExtra("sourceid", item.getItem_id());
        intent.putExtra("zhztTitle", item.getItem_name());
        v.getContext().startActivity(intent);
    }
}
