package core.app.phone.base.callback;

/** A tap on a book of TbCourseBookTfzxItemRecycleAdapter. */
public interface BookItemListener {
    void onBookItemClick(int position);
}
