package core.app.phone.base.listener;

import android.view.View;

import com.priritro.appstore.phone.adapter.TeacherSelectionNewContentAdapter;

/** A tap on a teacher of the adapter, handed to its listener with the row's position. */
public class NewContentClickListener implements View.OnClickListener {
    private final TeacherSelectionNewContentAdapter adapter;
    private final TeacherSelectionNewContentAdapter.ViewHolder holder;

    public NewContentClickListener(TeacherSelectionNewContentAdapter adapter, TeacherSelectionNewContentAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        TeacherSelectionNewContentAdapter.getListener(adapter).onItemClick(holder.getAdapterPosition());
    }
}
