package lib.core.app.main.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** The MediaPlayer screens' handler on the main thread. */
public class PlayerHandler extends Handler {
    public PlayerHandler(Activity activity) {
        super(Looper.getMainLooper());
    }
}
