package lib.core.app.main.player;

import android.view.View;

/** "Again" during the countdown: plays the item that just ended again. */
public class AgainClickListener implements View.OnClickListener {
    private final PlayerScreen screen;

    public AgainClickListener(PlayerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.replayPrevious();
    }
}
