package lib.core.app.main.player;

/**
 * What the players' dialog buttons, countdown and fetch task ask of their screen. Each player
 * implements it over its own methods; the playlist steps are for the players that have a list.
 */
public interface PlayerScreen {
    /** Opens the other line's player on the same video. */
    void switchLine();

    /** The user keeps the current line. */
    void onLineDeclined();

    /** The play-error dialog's button. */
    void onErrorConfirmed();

    default void setCountdownText(String text) {
    }

    /** The countdown ran out: play the list's next item. */
    default void playNext() {
    }

    /** Play the item that just ended again. */
    default void replayPrevious() {
    }

    /** Stop the countdown and stay. */
    default void cancelNext() {
    }

    /** jsessionId, apkType, channelType, gradeId, cookie: what the entitlement check sends. */
    default String[] sessionInfo() {
        return new String[5];
    }

    /** The entitlement check's answer for the next paid item. */
    default void onEntitlement(boolean allowed) {
    }
}
