package core.app.phone.base.callback;

/** Taps on a lesson row of TbClassRoomAdapter: the row itself, and its exercise button. */
public interface ClassRoomListener {
    void onItemClick(int position);

    default void onPracticeClick(int position) {
    }
}
