package core.app.phone.base.callback;

/** Taps on a lesson row of TbClassRoomAdapter (its exercise button opens the exercises itself). */
public interface ClassRoomListener {
    void onItemClick(int position);
}
