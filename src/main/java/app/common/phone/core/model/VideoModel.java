/*
 * Runs each video-related server call through one path. A public request method picks an
 * ApiService call and a type code, then hands both to load. load subscribes on the io scheduler,
 * delivers on the main thread, turns the answer back into a JSON string with Gson and passes it to
 * the callback under that code. Errors go to the callback as their message. Every subscription is
 * kept in one CompositeDisposable, so detach or release drops the callback and cancels the calls
 * still in flight.
 */
package app.common.phone.core.model;

import app.network.ApiService;
import app.network.RetrofitManager;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The video requests of the auth screen and the players. Each answer reaches the callback as the
 * server's JSON under its request type: 1001 session, 1 entitlement, 3 tbdc entitlement, 2 video
 * play info, 4 course video, 5 play log, 6 order event.
 */
public class VideoModel {
    public static final int TYPE_AUTH = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_TBDC_AUTH = 3;
    public static final int TYPE_COURSE_VIDEO = 4;
    public static final int TYPE_PLAY_LOG = 5;
    public static final int TYPE_ORDER_EVENT = 6;
    public static final int TYPE_SESSION = 1001;

    /** One callback under the spellings its screens use: onSuccess/onResponse, onFailure/onError. */
    public interface ModelCallback {
        /**
         * Forwards to onResponse, so an implementation that only overrides onResponse still gets
         * the results. Overriding onSuccess replaces that forwarding.
         */
        default void onSuccess(int type, String msg) {
            onResponse(type, msg);
        }

        /**
         * Forwards to onError in the same way. Overriding onFailure bypasses onError.
         */
        default void onFailure(int type, String msg) {
            onError(type, msg);
        }

        default void onResponse(int type, String msg) {
        }

        default void onError(int type, String msg) {
        }
    }

    /**
     * Not final, because detach sets it to null. Answers that land afterwards are then discarded.
     */
    private ModelCallback callback;
    /**
     * Holds every request started by load until detach clears them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ApiService api = RetrofitManager.getInstance().getApi();

    public VideoModel(ModelCallback callback) {
        this.callback = callback;
    }

    /**
     * Every public request goes through here. The type is the only tag the callback gets to tell
     * the answers apart.
     */
    private void load(final int type, Observable<?> request) {
        disposables.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    // The callback is checked when the answer arrives, not when the request
                    // starts. The typed answer is serialized back to JSON, so callers must parse
                    // the string again.
                    if (callback != null) callback.onSuccess(type, new Gson().toJson(answer));
                }, error -> {
                    // Throwable.getMessage() can be null, so onFailure may receive a null message.
                    if (callback != null) callback.onFailure(type, error.getMessage());
                }));
    }

    public void requestSession(String uniqueStr, String channelType, String apkType, String deviceName) {
        load(TYPE_SESSION, api.getAuth(uniqueStr, channelType, apkType, deviceName));
    }

    public void requestVideoAuth(String jsessionId, String apkType, String channelType, String gradeId, String uniqueStr,
                                 String deviceName, String subjectId, String ztType, String cookie) {
        load(TYPE_AUTH, api.checkPlay(jsessionId, apkType, channelType, gradeId, uniqueStr, deviceName, subjectId, ztType, cookie));
    }

    public void requestTbdcVideoAuth(String jsessionId, String apkType, String channelType, String gradeId, String uniqueStr,
                                     String deviceName, String subjectId, String ztType, String cookie) {
        // Makes the same checkPlay call as requestVideoAuth. Only the code differs, 3 here and 1
        // there.
        load(TYPE_TBDC_AUTH, api.checkPlay(jsessionId, apkType, channelType, gradeId, uniqueStr, deviceName, subjectId, ztType, cookie));
    }

    /** A video the user is entitled to (user/video/{id}). */
    public void requestVideo(String jsessionId, String sourceId, String cookie, String listId) {
        // The parameters arrive as (…, cookie, listId) but go to the API as (…, listId, cookie).
        load(TYPE_VIDEO, api.getVideoUrlById(jsessionId, sourceId, listId, cookie));
    }

    /**
     * Same request and the same TYPE_VIDEO as requestVideo with four arguments.
     */
    public void requestAuthVideo(String jsessionId, String sourceId, String cookie, String listId) {
        requestVideo(jsessionId, sourceId, cookie, listId);
    }

    /**
     * Another alias for the four-argument requestVideo.
     */
    public void requestAuthorizedVideoInfo(String jsessionId, String sourceId, String cookie, String listId) {
        requestVideo(jsessionId, sourceId, cookie, listId);
    }

    /** A free video (user/video/v2/{id}, with the apk type). */
    public void requestFreeVideo(String jsessionId, String sourceId, String cookie, String listId, String apkType) {
        // Reports under TYPE_VIDEO just like the entitled call, so the callback cannot tell a free
        // answer from an entitled one by type.
        load(TYPE_VIDEO, api.findOrderSimple(jsessionId, sourceId, listId, apkType, cookie));
    }

    /**
     * This overload with apkType leads to the free video call. The four-argument requestVideo
     * leads to the entitled one.
     */
    public void requestVideo(String jsessionId, String sourceId, String cookie, String listId, String apkType) {
        requestFreeVideo(jsessionId, sourceId, cookie, listId, apkType);
    }

    /**
     * Alias for requestFreeVideo.
     */
    public void requestVideoInfo(String jsessionId, String sourceId, String cookie, String listId, String apkType) {
        requestFreeVideo(jsessionId, sourceId, cookie, listId, apkType);
    }

    public void requestCourseVideo(String jsessionId, String sourceId, String apkType, String course, String channelType,
                                   String cookie) {
        load(TYPE_COURSE_VIDEO, api.getCourseVideo(jsessionId, sourceId, apkType, course, channelType, cookie));
    }

    public void reportVideoView(String jsessionId, String uCode, String listId, String course, String listType,
                                String gradeName, String groupType, String apkType, String cookie) {
        // The play log answer still comes back through the callback, under TYPE_PLAY_LOG.
        load(TYPE_PLAY_LOG, api.uploadPlayLog(jsessionId, uCode, listId, course, listType, gradeName, groupType, apkType, cookie));
    }

    public void reportOrderEvent(String jsessionId, String apkType, String channelType, String eventType, String advertTip,
                                 String course, String cookie) {
        // The order event answer comes back under TYPE_ORDER_EVENT.
        load(TYPE_ORDER_EVENT, api.reportOrderEvent(jsessionId, apkType, channelType, eventType, advertTip, course, cookie));
    }

    /** Drops the callback and the requests still running. */
    public void detach() {
        // The callback is nulled first, so results already queued on the main thread are dropped.
        callback = null;
        // clear disposes the running requests but leaves the container usable, so later calls to
        // load still subscribe. Their results are lost only while the callback is null.
        disposables.clear();
    }

    /**
     * Same as detach.
     */
    public void release() {
        detach();
    }
}
