package app.common.phone.core.model;

import java.util.concurrent.TimeUnit;

import app.network.RetrofitManager;
import io.reactivex.schedulers.Schedulers;

/**
 * The exit page's model. logout ends the login of the session and returns once the server has
 * answered (or after a few seconds), so a caller may end the process right after it.
 */
public class FinishModel {

    public static final int TYPE_LOGOUT = 1;

    public interface Callback {
        void onRequestFailed(int type, String msg);

        void onDataLoaded(int type, Object msg);
    }

    private Callback callback;

    public FinishModel(Callback callback) {
        this.callback = callback;
    }

    public void logout(String jsessionId) {
        try {
            Object answer = RetrofitManager.getInstance().getApi().logout(jsessionId, null)
                    .subscribeOn(Schedulers.io())
                    .timeout(3, TimeUnit.SECONDS)
                    .blockingFirst();
            if (callback != null) {
                callback.onDataLoaded(TYPE_LOGOUT, answer);
            }
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onRequestFailed(TYPE_LOGOUT, e.getMessage());
            }
        }
    }

    public void release() {
        callback = null;
    }
}
