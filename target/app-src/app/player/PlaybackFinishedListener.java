package app.player;

public interface PlaybackFinishedListener {
    /**
     * Called from the completion listener when the current video ends.
     */
    public void onPlayEnd();
}
