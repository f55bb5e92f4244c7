/*
 * Tells its PlayerScreen to cancelNext, which the interface defines as stopping the countdown and
 * staying.
 */
package lib.core.app.main.player;

import android.view.View;

/** "Back" during the countdown: stops it. */
public class BackClickListener implements View.OnClickListener {
    private final PlayerScreen screen;

    public BackClickListener(PlayerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.cancelNext();
    }
}
