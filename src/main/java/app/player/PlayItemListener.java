package app.player;

import app.model.VideoItem;

/**
 * Callback that VideoPlayer calls with the list item whose start time playback has just passed.
 */
public interface PlayItemListener {
    void onItemReached(VideoItem item);
}
