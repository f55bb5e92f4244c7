package core.app.phone.base.listener;

import android.view.View;

import com.priritro.appstore.phone.adapter.TeacherSelectionOldContentAdapter;

/** A tap on a teacher of the adapter, handed to its listener with the row's position. */
public class OldContentClickListener implements View.OnClickListener {
    private final TeacherSelectionOldContentAdapter adapter;
    private final TeacherSelectionOldContentAdapter.ViewHolder holder;

    public OldContentClickListener(TeacherSelectionOldContentAdapter adapter, TeacherSelectionOldContentAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        TeacherSelectionOldContentAdapter.getListener(adapter).onItemClick(holder.getAdapterPosition());
    }
}
