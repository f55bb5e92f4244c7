package app.model;

/** A point in a video's list of moments, its start as "HH:MM:SS". */
public class VideoItem {
    private String startTime;

    public String getStartTime() {
        return startTime;
    }
}
