package app.player;

import android.app.Activity;

/**
 * The players' side helper (ads / loader) with its listener. No ad or preloading service stands
 * behind this build, so it holds the listener and does nothing more.
 */
public class PlayerController {
    private Object listener;

    public PlayerController(Activity activity) {
    }

    public void setAdListener(Object listener) {
        this.listener = listener;
    }

    public void setCallback(Object listener) {
        this.listener = listener;
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }

    public void destroy() {
        release();
    }
}
