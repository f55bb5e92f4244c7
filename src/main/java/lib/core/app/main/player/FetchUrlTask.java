package lib.core.app.main.player;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import app.common.phone.core.model.VideoModel;

/**
 * For a paid item the screen holds no entitlement for: asks the server's entitlement check again
 * and hands the screen its answer (anything but result "true" refuses).
 */
public class FetchUrlTask implements Runnable, VideoModel.ModelCallback {
    private final PlayerScreen screen;

    public FetchUrlTask(PlayerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String[] session = screen.sessionInfo();
            new VideoModel(this).requestVideoAuth(session[0], session[1], session[2], session[3], null, null, null, null, session[4]);
        });
    }

    @Override
    public void onSuccess(int type, String msg) {
        boolean allowed = false;
        try {
            allowed = "true".equals(new JSONObject(msg).optString("result"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        screen.onEntitlement(allowed);
    }

    @Override
    public void onFailure(int type, String msg) {
        screen.onEntitlement(false);
    }
}
