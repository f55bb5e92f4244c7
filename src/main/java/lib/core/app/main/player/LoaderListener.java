package lib.core.app.main.player;

import android.app.Activity;

/** The listener the players hand their side helper (PlayerController); it has nothing to report. */
public class LoaderListener {
    public LoaderListener(Activity activity) {
    }
}
