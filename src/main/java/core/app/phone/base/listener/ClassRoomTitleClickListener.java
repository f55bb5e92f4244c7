package core.app.phone.base.listener;

import android.view.View;

import com.priritro.appstore.phone.adapter.TbClassRoomAdapter;

/** A tap on a lesson row's exercise button, handed to the adapter's ClassRoomListener. */
public class ClassRoomTitleClickListener implements View.OnClickListener {
    private final TbClassRoomAdapter adapter;
    private final int position;

    public ClassRoomTitleClickListener(TbClassRoomAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TbClassRoomAdapter.getListener(adapter).onPracticeClick(position);
    }
}
