/*
 * Plays one video, or a list of course videos, full screen in an IjkVideoView, with overlay
 * controls, a pause/config panel, touch gestures for seek, volume and brightness, and D-pad
 * seeking. onCreate reads session values from SpUtils and the launching Intent, sets player
 * options, wires the click listeners through ViewQuery and builds the line-switch dialog;
 * onPrepared then installs the gesture handling. For a "_tbdc" group, completion or error -10000
 * advances currentIndex and starts a ControlsTimer countdown. The PlayerScreen callbacks
 * (playNext, replayPrevious, cancelNext, onEntitlement) lead to playNextOrPurchase, which asks
 * VideoModel for the next item; its reply comes back through onResponse, parseVideoInfo and
 * playUrl. UI timing runs through MESSAGE_* codes posted to a UiHandler on the main looper, and
 * the public static helpers expose private state to the listener classes built with this activity.
 */
package com.priritro.appstore.phone.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.priritro.app.player.BasePlayerActivity;
import com.priritro.app.player.R;
import com.priritro.appstore.phone.bean.TbCourseContentBean;

import java.util.List;

import app.common.phone.core.model.VideoModel;
import com.priritro.app.entity.Video;
import com.priritro.app.player.EnglishPlayerActivity;
import lib.core.app.main.player.PlayerScreen;
import lib.core.client.app.player.ControllerClickListener;
import lib.core.app.main.player.ControlsTimer;
import lib.core.app.main.player.FetchUrlTask;
import lib.core.app.main.player.LineSelectListener;
import lib.core.app.main.player.DeclineListener;
import lib.core.app.main.player.ConfirmListener;
import lib.core.app.main.player.ErrorDialogListener;
import lib.core.client.app.player.SeekBarListener;
import lib.core.client.app.player.TouchListener;
import lib.core.client.app.player.UiHandler;
import com.priritro.appstore.phone.utils.SpUtils;
import lib.core.common.util.TrackingHelper;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Receives the ijkplayer callbacks, VideoModel results and PlayerScreen calls; the PlayerScreen
 * methods at the end are the entry points for the dialog, timer and controller listeners created
 * in onCreate.
 */
public class IjkPlayerActivity extends BasePlayerActivity implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        VideoModel.ModelCallback, PlayerScreen {

    /**
     * Codes posted to handler: show() sends SHOW_PROGRESS and a delayed FADE_OUT, endGesture()
     * sends SEEK_NEW_POSITION and a delayed HIDE_CENTER_BOX, and hide() and seekToProgress()
     * remove SHOW_PROGRESS.
     */
    public static final int MESSAGE_SHOW_PROGRESS = 1;
    public static final int MESSAGE_FADE_OUT = 2;
    public static final int MESSAGE_SEEK_NEW_POSITION = 3;
    public static final int MESSAGE_HIDE_CENTER_BOX = 4;
    public static final int MESSAGE_RESTART_PLAY = 5;
    public static final int MESSAGE_COUNTDOWN = 6;
    /**
     * Tag for the Log.e calls made when onCreate rejects an ACTION_SEND stream.
     */
    public final String TAG = "TAG";
    public IjkVideoView mVideoView;
    public View mRoot;               //整布局
    /**
     * Holds a single current view; every id() call replaces it, so each chain has to start with
     * id().
     */
    public ViewQuery viewQuery;
    /**
     * Set to true by show() and to false by hide(); a single tap uses it to toggle the controls.
     */
    public boolean isShowing = false;//菜单栏是否展示

    /**
     * When both are set, mVideoPath takes priority over mVideoUri in onCreate and in
     * hideConfigAndResume.
     */
    public String mVideoPath; //视频地址
    public Uri mVideoUri;          //截取的视频地址
    /**
     * While true, updateProgressBar returns 0 and leaves the seek bar alone; seekToProgress clears
     * it.
     */
    public boolean isDragging;     //是否拖曳进度条
    /**
     * Milliseconds, overwritten in onPrepared and on every updateProgressBar call.
     */
    public int duration;           //视频时长
    public SeekBar seekBar;        //滚动条
    public boolean isLive = false; //是否是直播
    /**
     * -1 means no gesture is in progress; the first brightness slide samples the window value, and
     * endGesture resets it to -1.
     */
    public float brightness = -1;  //亮度
    /**
     * Same sentinel scheme as brightness: -1 until the first volume slide of a gesture reads the
     * stream volume.
     */
    public int volume = -1;        //声音
    /**
     * Pending seek target in ms; endGesture posts a seek only when it is 0 or more.
     */
    public int newPosition = -1;    //新位置
    /**
     * Read once in onCreate for STREAM_MUSIC and used to scale volume slides and the percent
     * shown.
     */
    public int mMaxVolume;          //最大声音
    /**
     * Milliseconds that the controls stay up after show() before the delayed FADE_OUT message
     * fires.
     */
    public int defaultTimeout = 5000;//默认超时
    public boolean fullScreenOnly = false; //全屏的
    /**
     * When true, seekToProgress moves the bar and the time label without calling seekTo.
     */
    public boolean instantSeeking = false; // 进度条即时跳转
    public boolean portrait;
    public AudioManager audioManager;//声音管理器

    /**
     * Status codes stored by statusChange; doPauseResume checks for STATUS_COMPLETED to restart
     * from 0.
     */
    public int STATUS_ERROR = -1;
    public int STATUS_IDLE = 0;
    public int STATUS_LOADING = 1;
    public int STATUS_PLAYING = 2;
    public int STATUS_PAUSE = 3;
    public int STATUS_COMPLETED = 4;
    public int status = STATUS_IDLE;
    /**
     * Last seek-bar percent (0 to 100) set by the D-pad left/right keys.
     */
    public int progress = 0;
    /**
     * Set by onCompletion and onErrorConfirmed; hideConfigAndResume reloads the source instead of
     * resuming and then clears it.
     */
    public boolean needsReload = false; // 播放完成后，再次显示时需要重新加载视频
    /**
     * playNext acts only while this is true; replayPrevious, cancelNext and onDestroy clear it.
     */
    public boolean countdownActive = false; // 是否启动了倒计时
    public String gradeId;
    public String cookie;
    public String jsessionId;
    public String apkType;
    public String channelType;
    /**
     * Chooses the path for a paid item in playNextOrPurchase: requestAuthVideo when true,
     * fetchVideoInfo otherwise; onEntitlement(true) sets it.
     */
    public boolean isAuth = false;
    /**
     * Read from the "tbdc_list" extra; currentIndex indexes into it.
     */
    public List<TbCourseContentBean.ResultBean> list; //视频列表
    /**
     * Taken from the "position" extra, default 0; onCompletion and onError advance it and
     * replayPrevious steps it back.
     */
    public int currentIndex;//当前视频位置
    public String group_type;//分组类型
    public VideoModel model;
    public Video video;
    public RelativeLayout configLayout;
    /**
     * The meaning is inverted against the panel: showConfigAndPause sets it to false while the
     * panel shows, and hideConfigAndResume sets it to true. D-pad left/right seek only while it is
     * true.
     */
    public boolean configVisible;
    /**
     * startCountdown returns early when less than 2000 ms have passed since this time; it starts
     * at 0, so the check passes until a recent time is stored.
     */
    public Long lastClickTime = 0L;
    public RelativeLayout ijk_video_rl;
    /**
     * Receives the setOption calls in onCreate, playUrl and onError, and is released in onDestroy.
     */
    public IjkMediaPlayer mediaPlayer;
    public TextView iv_play_controller_text;
    /**
     * Built in onCreate with either a yes/no pair or a one-item list; getDialogBuilder hands it to
     * other code.
     */
    public AlertDialog.Builder dialogBuilder;
    /**
     * onScroll compares the touch start x with half of this width to pick volume or brightness.
     */
    public int screenWidthPixels;
    public RelativeLayout iv_play_controlle_layout;
    public LinearLayout ll_play_bg_layout_one;
    public LinearLayout iv_play_controller_start_layout;
    /**
     * Preference "fromType" with a fixed suffix appended.
     */
    public String fromPage;
    public String playVideoListCourse;
    public TrackingHelper trackingHelper;

    /**
     * 导航控制器点击监听
     */
    public final View.OnClickListener onClickListener = new ControllerClickListener(this);

    /**
     * 进度条触摸监听
     */
    public final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBarListener(this);

    // 手势监听
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * onDown sets firstTouch, and the first onScroll of the gesture fixes toSeek and
         * volumeControl for the rest of the gesture.
         */
        public boolean firstTouch;
        public boolean volumeControl;
        public boolean toSeek;

        @Override
        public boolean onDown(MotionEvent e) {
            firstTouch = true;
            return super.onDown(e);
        }

        /**
         * 单击
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap toggles the controls; showing them uses defaultTimeout, so they fade after
            // 5000 ms unless touched again.
            if (isShowing(IjkPlayerActivity.this)) {
                hide(false);
            } else {
                show(getDefaultTimeout(IjkPlayerActivity.this));
            }
            return true;
        }

        /**
         * 双击
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Consumes the double tap without any action.
            return true;
        }

        /**
         * 滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // e1 is the down event, so both factors measure from the start of the gesture, not per
            // event. Because volume and brightness baselines are sampled once per gesture, the
            // factor gives an absolute offset from that baseline. Example: root height 1000,
            // finger now 200 px above the down point gives verticalFactor 0.2.
            float mOldX = e1.getX(), mOldY = e1.getY();
            float y = e2.getY();
            float x = e2.getX();

            // mRoot is assigned in onPrepared before the touch listener that feeds this detector
            // is attached, so it is set by the time scrolls arrive.
            float verticalFactor = (mOldY - y) / getRootView(IjkPlayerActivity.this).getHeight();
            float horizontalFactor = (mOldX - x) / getRootView(IjkPlayerActivity.this).getWidth();
            if (firstTouch) {
                // The direction is decided once, from the first scroll deltas; a tie counts as
                // horizontal, which means seeking.
                toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                // A gesture that starts on the right half of the screen controls volume, and one
                // on the left half controls brightness.
                volumeControl = mOldX > getScreenWidthPixels(IjkPlayerActivity.this) * 0.5f;
                firstTouch = false;
            }

            if (toSeek) {
                if (!isLive(IjkPlayerActivity.this)) {
                    // horizontalFactor is old x minus new x, so it is negated to make a rightward
                    // drag a positive (forward) seek.
                    slideProgress(IjkPlayerActivity.this, -horizontalFactor);
                }
            } else {
                if (volumeControl) {
                    slideVolume(IjkPlayerActivity.this, verticalFactor);
                } else {
                    slideBrightness(IjkPlayerActivity.this, verticalFactor);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * 开启倒计时进行播放下一个视频
     */
    private void startCountdown() {
        // Debounce: a call within 2000 ms of lastClickTime only refreshes that time and starts no
        // countdown.
        if (System.currentTimeMillis() - lastClickTime < 2000) {
            lastClickTime = System.currentTimeMillis();
            return;
        }
        // Set before the timer starts so that playNext, reached through the PlayerScreen
        // callbacks, will go ahead.
        countdownActive = true;
        configLayout.setVisibility(View.VISIBLE);
        iv_play_controlle_layout.setVisibility(View.VISIBLE);
        iv_play_controller_start_layout.setVisibility(View.GONE);
        // The countdown panel replaces the start layout while the timer, created with 6000 and
        // 1000, runs.
        new ControlsTimer(this, 6000, 1000).start();
    }

    /**
     * 播放下一个视频
     */
    private void playNextOrPurchase() {
        // Restores the normal layout before the request; callers make sure currentIndex is inside
        // list.
        configLayout.setVisibility(View.GONE);
        iv_play_controlle_layout.setVisibility(View.GONE);
        iv_play_controller_start_layout.setVisibility(View.VISIBLE);
        // Free items (is_free 0) go through requestVideo. Paid items use requestAuthVideo when
        // isAuth is set, otherwise fetchVideoInfo; every path ends in onResponse or onFailure.
        if (list.get(currentIndex).getIs_free() == 0) {
            model.requestVideo(jsessionId, list.get(currentIndex).getSourceid(), cookie, list.get(currentIndex).getId(), apkType);
        } else {
            if (isAuth) {//用户是否可以看见收费的视频
                model.requestAuthVideo(jsessionId, list.get(currentIndex).getSourceid(), cookie, list.get(currentIndex).getId());
            } else {
                fetchVideoInfo();
            }
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Fullscreen flags are set before setContentView so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player_ijk);

        trackingHelper = new TrackingHelper(this);
        // Session and channel values come from SpUtils preferences, not from the Intent.
        apkType = (String) SpUtils.getParam(this, "apk_type", "");
        channelType = (String) SpUtils.getParam(this, "channel_type", "");
        fromPage = SpUtils.getParam(this, "fromType", "") + "zhztPage_v2";

        // 获取播放列表
        playVideoListCourse = getIntent().getStringExtra("play_video_list_course");
         // 年级ID
         gradeId = getIntent().getStringExtra("gradeId");

        // The banner ad is added only when the channel type contains this marker.
        if (channelType.contains("google")) {
            setupAd();

        }
        //声音管理
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);  // 获取手机最大声音
        //播放地址
        mVideoPath = getIntent().getStringExtra("playerURL");
        //视频集合
        list = (List<TbCourseContentBean.ResultBean>) getIntent().getSerializableExtra("tbdc_list");
        // 当前播放的视频返回到集合的位置position
        currentIndex = getIntent().getIntExtra("position", 0);
        //获取分组类型
        group_type = getIntent().getStringExtra("group_type");
        //获取用户是否可以看见收费的视频
        isAuth = getIntent().getBooleanExtra("isAuth", false);
        //请求的MODEL
        model = new VideoModel(this);
        //用户
        jsessionId = (String) SpUtils.getParam(this, "JSESSIONID", "");
        cookie = (String) SpUtils.getParam(this, "sessionId", "");
        Intent intent = getIntent();
        String intentAction = intent.getAction();
        // ACTION_VIEW uses the data string as the path. ACTION_SEND keeps the EXTRA_STREAM URI;
        // only below Ice Cream Sandwich is its scheme checked, where an android.resource URI
        // becomes a path and any other scheme ends the activity.
        if (!TextUtils.isEmpty(intentAction)) {
            if (intentAction.equals(Intent.ACTION_VIEW)) {
                mVideoPath = intent.getDataString();
            } else if (intentAction.equals(Intent.ACTION_SEND)) {
                mVideoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    String scheme = mVideoUri.getScheme();
                    if (TextUtils.isEmpty(scheme)) {
                        Log.e(TAG, "Null unknown scheme\n");
                        // return after finish() so the rest of onCreate does not run with no
                        // source.
                        finish();
                        return;
                    }
                    if (scheme.equals(ContentResolver.SCHEME_ANDROID_RESOURCE)) {
                        mVideoPath = mVideoUri.getPath();
                    } else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
                        Log.e(TAG, "Can not resolve content below Android-ICS\n");
                        finish();
                        return;
                    } else {
                        Log.e(TAG, "Unknown scheme " + scheme + "\n");
                        finish();
                        return;
                    }
                }
            }
        }

        mediaPlayer = new IjkMediaPlayer();

        // loadLibrariesOnce loads the native libraries only on its first call in the process;
        // onError calls it again with no extra cost.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        // The same three options are set again in onError before the reload.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 5);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 200);

        //view
        mVideoView = (IjkVideoView) findViewById(R.id.video_view);

        // A path wins over a URI; with neither, the activity shows a toast and closes before any
        // listener or view is wired.
        if (mVideoPath != null)
            mVideoView.setVideoPath(mVideoPath);
        else if (mVideoUri != null)
            mVideoView.setVideoURI(mVideoUri);
        else {
            Toast.makeText(this, "Null Data Source", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // onPrepared, reached through these listeners, installs the gesture handling and starts
        // playback.
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnInfoListener(this);


        // These three views come from the app module's R, while the other ids come from the player
        // module's R.
        iv_play_controlle_layout = (RelativeLayout) findViewById(com.priritro.appstore.phone.R.id.iv_play_controlle_layout);
        iv_play_controller_text = (TextView) findViewById(com.priritro.appstore.phone.R.id.iv_play_controller_text);
        iv_play_controller_start_layout = (LinearLayout) findViewById(com.priritro.appstore.phone.R.id.iv_play_controller_start_layout);

        //lis
        viewQuery = new ViewQuery(this);
        // The seek bar takes focus so D-pad keys reach the activity while it is shown.
        seekBar = (SeekBar) findViewById(R.id.app_video_seekBar);
        seekBar.setOnSeekBarChangeListener(mSeekListener);
        seekBar.requestFocus();
        // All the control buttons share one ControllerClickListener built with this activity.
        viewQuery.id(R.id.app_video_play).clicked(onClickListener);
        viewQuery.id(R.id.app_video_fullscreen).clicked(onClickListener);
        viewQuery.id(R.id.app_video_replay_icon).clicked(onClickListener);
        viewQuery.id(R.id.iv_play_controller_start).clicked(onClickListener);
        viewQuery.id(R.id.iv_play_controller_exit).clicked(onClickListener);
        viewQuery.id(R.id.tv_play_activiti_visiby_config).clicked(onClickListener);
        viewQuery.id(R.id.tv_play_activiti_play).clicked(onClickListener);
        viewQuery.id(R.id.ic_video_back).clicked(onClickListener);
        viewQuery.id(R.id.iv_play_controller_again).clicked(onClickListener);
        viewQuery.id(R.id.iv_play_controller_back).clicked(onClickListener);

        configLayout = (RelativeLayout) findViewById(R.id.rl_config_layout);
        ll_play_bg_layout_one = (LinearLayout) findViewById(R.id.ll_play_bg_layout_one);

        // 是否是竖屏
        portrait = getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        screenWidthPixels = getResources().getDisplayMetrics().widthPixels;

        // 双线路播放
        if ("JMGO".equals(channelType)) {
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("是否需要切换到线路二播放器？");
        dialogBuilder.setNeutralButton("是", new ConfirmListener(this))
                .setNegativeButton("否", new DeclineListener(this));
        } else {
            final String[] items = {"线路二"};
            dialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
            dialogBuilder.setItems(items, new LineSelectListener(this, items));
        }
        dialogBuilder.setTitle("选择线路(当前为线路一)");

        // At this point nothing plays and needsReload is false, so this hides the panel, sets
        // configVisible to true, calls start and shows the controls for 5000 ms.
        hideConfigAndResume();
    }

    /**
     * Shows the panel and pauses; configVisible becomes false here, the opposite of the panel's
     * visibility.
     */
    private void showConfigAndPause() {
        configLayout.setVisibility(View.VISIBLE);
        ll_play_bg_layout_one.setVisibility(View.VISIBLE);
        configVisible = false;
        if (mVideoView.isPlaying())
            mVideoView.pause();
    }

    private void hideConfigAndResume() {
        configLayout.setVisibility(View.GONE);
        configVisible = true;
        // Acts only when nothing plays. After a completion (needsReload) the source is set again
        // and onPrepared starts it; otherwise playback resumes in place.
        if (!mVideoView.isPlaying()) {
            if (needsReload) {
                if (mVideoPath != null) {
                    mVideoView.setVideoPath(mVideoPath);
                } else if (mVideoUri != null) {
                    mVideoView.setVideoURI(mVideoUri);
                }
            } else {
                mVideoView.start();
            }
            show(defaultTimeout);
        }
        seekBar.requestFocus();
        // Cleared on every call, whichever branch ran.
        needsReload = false;
    }

    /*播放地址*/
    public void playUrl(String uri) {
        // Same DNS option as in onCreate, set before the new path is loaded.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        mVideoView.setVideoPath(uri);
        mVideoView.start();
    }

    @Override
    public void onBackPressed() {
        // Back toggles the panel and never calls super, so the back key does not close this
        // activity.
        if (configVisible)
            showConfigAndPause();
        else
            hideConfigAndResume();
    }

    /**
     * Created during instance initialisation on the main looper, so it exists before onCreate
     * runs.
     */
    public Handler handler = new UiHandler(this, Looper.getMainLooper());

    /**
     * Small fluent helper over the activity's views: id() looks up a view and stores it, and the
     * other calls act on that view and do nothing when the lookup returned null.
     */
    public class ViewQuery {

        public final Activity activity;

        public View view;

        public ViewQuery(Activity activity) {
            this.activity = activity;
        }

        /**
         * Only a positive n is converted from dp, so layout constants such as MATCH_PARENT (-1)
         * and WRAP_CONTENT (-2) pass through unchanged.
         */
        private void size(boolean width, int n, boolean dip) {
            if (view != null) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (n > 0 && dip) {
                    n = dip2pixel(activity, n);
                }
                if (width) {
                    lp.width = n;
                } else {
                    lp.height = n;
                }
                view.setLayoutParams(lp);
            }
        }

        /**
         * Multiplies by the display density and truncates; for example 10 dp at density 2.0 gives
         * 20 px.
         */
        public int dip2pixel(Context context, float n) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n, context.getResources().getDisplayMetrics());
        }

        public ViewQuery text(CharSequence text) {
            if (null != view && view instanceof TextView) {
                ((TextView) view).setText(text);
            }

            return this;
        }

        public ViewQuery image(int resId) {
            // instanceof is false for null, so no separate null check is needed.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            }
            return this;
        }

        public ViewQuery visibility(int visibility) {
            if (null != view) {
                view.setVisibility(visibility);
            }

            return this;
        }

        public ViewQuery gone() {
            if (null != view) {
                view.setVisibility(View.GONE);
            }
            return this;
        }

        public ViewQuery invisible() {
            if (null != view) {
                view.setVisibility(View.INVISIBLE);
            }
            return this;
        }

        public ViewQuery visible() {
            if (null != view) {
                view.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public ViewQuery id(int id) {
            view = activity.findViewById(id);
            return this;
        }

        public ViewQuery clicked(View.OnClickListener handler) {
            if (null != view) {
                view.setOnClickListener(handler);
            }
            return this;
        }

        public void height(int n, boolean dip) {
            size(false, n, dip);
        }

        /**
         * Divides by densityDpi/160; at 320 dpi the factor is 2, so 30 px gives 15 dp.
         */
        public float pixel2dip(Context context, float n) {
            return n / (context.getResources().getDisplayMetrics().densityDpi / 160f);
        }

        public ViewQuery requestFocus() {
            if (null != view) {
                view.requestFocus();
            }
            return this;
        }

        public ViewQuery setNextFocusRightId(int nextFocusRightId) {
            if (null != view) {
                view.setNextFocusRightId(nextFocusRightId);
            }
            return this;
        }

        public ViewQuery setNextFocusLeftId(int nextFocusLeftId) {
            if (null != view) {
                view.setNextFocusLeftId(nextFocusLeftId);
            }
            return this;
        }

        public ViewQuery setNextFocusDownId(int nextFocusDownId) {
            if (null != view) {
                view.setNextFocusDownId(nextFocusDownId);
            }
            return this;
        }

        public ViewQuery setNextFocusUpId(int nextFocusUpId) {
            if (null != view) {
                view.setNextFocusUpId(nextFocusUpId);
            }
            return this;
        }
    }

    /**
     * The visibility changes run only on the first show, but every call refreshes the play icon,
     * posts a progress update and restarts the fade timer.
     */
    public void show(int defaultTimeout) {
        if (!isShowing) {
            if (!isLive) {
                showBottomControl(true);
            }
            if (!fullScreenOnly) {
                viewQuery.id(R.id.app_video_fullscreen).visible();
            }
            isShowing = true;
        }
        updatePausePlay();
        handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
        // Removing before posting leaves one pending fade-out, so each call restarts the
        // countdown; a timeout of 0 keeps the controls up until hide().
        handler.removeMessages(MESSAGE_FADE_OUT);
        if (defaultTimeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), defaultTimeout);
        }

    }

    //底部控制
    private void showBottomControl(boolean show) {
        // onDestroy sets viewQuery to null, so calls that arrive after it return here.
        if (viewQuery == null) {
            return;
        }

        viewQuery.id(R.id.app_video_play).visibility(show ? View.VISIBLE : View.GONE);
        viewQuery.id(R.id.app_video_currentTime).visibility(show ? View.VISIBLE : View.GONE);
        viewQuery.id(R.id.app_video_endTime).visibility(show ? View.VISIBLE : View.GONE);
        viewQuery.id(R.id.app_video_seekBar).visibility(show ? View.VISIBLE : View.GONE);
    }

    //全屏
    private void updateFullScreenButton() {
        // Only SCREEN_ORIENTATION_LANDSCAPE gets the exit icon; reverse landscape shows the enter
        // icon.
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            viewQuery.id(R.id.app_video_fullscreen).image(R.drawable.ic_fullscreen_exit_white_36dp);
        } else {
            viewQuery.id(R.id.app_video_fullscreen).image(R.drawable.ic_fullscreen_white_24dp);
        }
    }

    private void updatePausePlay() {
        // mVideoView is null after onDestroy.
        if (mVideoView == null) {
            return;
        }

        if (mVideoView.isPlaying()) {
            viewQuery.id(R.id.app_video_play).image(R.drawable.ic_stop_white_24dp);
        } else {
            viewQuery.id(R.id.app_video_play).image(R.drawable.ic_play_arrow_white_24dp);
        }
    }


    /**
     * Maps the display rotation to an ActivityInfo orientation, adjusted for the device's natural
     * orientation. Example: rotation 90 with a 1920x1080 display means wider than tall at 90, so
     * the device is naturally portrait and the result is LANDSCAPE. A square display takes the
     * landscape branch.
     */
    private int getScreenOrientation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }


    /**
     * 获取当前进度值
     */
    private int updateProgressBar() {
        // Returns 0 while the user drags so the bar is not moved under the finger.
        if (isDragging) {
            return 0;
        }
        if (null != mVideoView) {
            int position = mVideoView.getCurrentPosition();
            int duration = mVideoView.getDuration();
            if (seekBar != null) {
                // The seek bar is driven as a percent. For example, position 30000 ms of 120000 ms
                // gives 25. position * 100 is int arithmetic, so positions above about 21.4
                // million ms overflow. A duration of 0 or less leaves the primary progress
                // unchanged.
                if (duration > 0) {
                    seekBar.setProgress(position * 100 / duration);
                }
                // The buffer percentage is used directly as secondary progress, on the same 0 to
                // 100 scale.
                int percent = mVideoView.getBufferPercentage();
                seekBar.setSecondaryProgress(percent);
            }
            // The labels are updated even when the duration is unknown; the method returns the
            // position in ms.
            this.duration = duration;
            viewQuery.id(R.id.app_video_currentTime).text(generateTime(position));
            viewQuery.id(R.id.app_video_endTime).text(generateTime(this.duration));
            return position;
        }
        return 0;
    }

    private void onVolumeSlide(float percent) {
        // The baseline is read once per gesture and kept until endGesture resets it to -1.
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0)
                volume = 0;
        }
        // Forcing hide clears the bottom controls so only the volume box shows during the slide.
        hide(true);

        // Example: max 15, baseline 6 and percent 0.2 give 3 + 6 = 9; the result is clamped to 0
        // to max.
        int index = (int) (percent * mMaxVolume) + volume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;

        // 变更声音
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        // 变更进度条
        int i = (int) (index * 1.0 / mMaxVolume * 100);
        String s = i + "%";
        if (i == 0) {
            s = "";
        }
        // 显示
        viewQuery.id(R.id.app_video_volume_icon).image(i == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
        viewQuery.id(R.id.app_video_brightness_box).gone();
        viewQuery.id(R.id.app_video_volume_box).visible();
        viewQuery.id(R.id.app_video_volume).text(s).visible();
    }

    private void onBrightnessSlide(float percent) {
        // A negative screenBrightness means the window follows the system setting, so the baseline
        // is taken as 0.5; the 0.01 floor catches positive values below it.
        if (brightness < 0) {
            brightness = getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f)
                brightness = 0.50f;
            if (brightness < 0.01f)
                brightness = 0.01f;
        }
        viewQuery.id(R.id.app_video_brightness_box).visible();
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // The baseline stays fixed and only the applied value changes; baseline 0.5 and percent
        // 0.3 give 0.8, shown as "80%", and the value is clamped to 0.01 to 1.
        lpa.screenBrightness = brightness + percent;
        if (lpa.screenBrightness > 1.0f)
            lpa.screenBrightness = 1.0f;
        else if (lpa.screenBrightness < 0.01f)
            lpa.screenBrightness = 0.01f;
        viewQuery.id(R.id.app_video_brightness).text(((int) (lpa.screenBrightness * 100)) + "%");
        getWindow().setAttributes(lpa);

    }

    /**
     * 滑动改变播放进度
     */
    private void onProgressSlide(float percent) {
        // The jump is scaled by at most 300000 ms or the time left, whichever is smaller. Example:
        // position 60000, duration 600000 and percent 0.5 give deltaMax 300000, delta 150000,
        // target 210000 and "+150s". Backward drags use the same limit, so near the end even a
        // rewind is small.
        int position = mVideoView.getCurrentPosition();
        int duration = mVideoView.getDuration();
        int deltaMax = Math.min(100 * 3000, duration - position);
        int delta = (int) (deltaMax * percent);

        // Only newPosition is stored; the seek itself is posted by endGesture when the finger
        // lifts.
        newPosition = delta + position;
        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition <= 0) {
            newPosition = 0;
            // Below zero the delta is reported as the full rewind to 0.
            delta = -position;
        }
        int showDelta = delta / 1000;

        // A change under one second (showDelta 0) leaves the box as it is.
        if (showDelta != 0) {
            viewQuery.id(R.id.app_video_fastForward_box).visible();

            String text = showDelta > 0 ? ("+" + showDelta) : "" + showDelta;
            viewQuery.id(R.id.app_video_fastForward).text(text + "s");
            viewQuery.id(R.id.app_video_fastForward_target).text(generateTime(newPosition) + "/");
            viewQuery.id(R.id.app_video_fastForward_all).text(generateTime(duration));
        }
    }

    private void endGesture() {
        // Resetting the baselines makes the next gesture sample the current volume and brightness
        // again.
        volume = -1;
        brightness = -1f;
        if (newPosition >= 0) {
            // Removing before sending leaves a single seek pending; the centre boxes hide 500 ms
            // later.
            handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
            handler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
        }
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500);
    }

    /**
     * 暂停/继续播放
     */
    private void doPauseResume() {
        // After completion, play restarts from 0 and hides the replay view.
        if (status == STATUS_COMPLETED) {
            viewQuery.id(R.id.app_video_replay).gone();
            mVideoView.seekTo(0);
            mVideoView.start();
        } else if (mVideoView.isPlaying()) {
            // statusChange has no branch for STATUS_PAUSE, so this only records the status.
            statusChange(STATUS_PAUSE);
            mVideoView.pause();
        } else {
            // Resume seeks to the current position first, then starts and shows the controls.
            mVideoView.seekTo(mVideoView.getCurrentPosition());
            mVideoView.start();
            show(defaultTimeout);
        }
        updatePausePlay();
    }

    /**
     * 時間轉換
     */
    private String generateTime(int millisecond) {
        // Example: 3725000 ms is 3725 s, giving "01:02:05"; 125000 ms gives "02:05". The hours
        // field appears only from one hour up.
        int totalSeconds = millisecond / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    private void statusChange(int newStatus) {
        status = newStatus;
        // A completion of a live stream matches none of the branches and changes nothing on
        // screen.
        if (!isLive && newStatus == STATUS_COMPLETED) {
            hideAll();
            viewQuery.id(R.id.app_video_replay).visible();
        } else if (newStatus == STATUS_ERROR) {
            hideAll();
        } else if (newStatus == STATUS_LOADING) {
            hideAll();
            viewQuery.id(R.id.app_video_loading).visible();
        } else if (newStatus == STATUS_PLAYING) {
            hideAll();
        }
    }

    private void hideAll() {
        viewQuery.id(R.id.app_video_replay).gone();
        viewQuery.id(R.id.app_video_loading).gone();
        viewQuery.id(R.id.app_video_fullscreen).invisible();
        showBottomControl(false);
    }

    public void hide(boolean force) {
        if (viewQuery == null) {
            return;
        }

        // force hides even when isShowing is false; the progress updates stop while the controls
        // are hidden.
        if (force || isShowing) {
            handler.removeMessages(MESSAGE_SHOW_PROGRESS);
            showBottomControl(false);
            viewQuery.id(R.id.app_video_fullscreen).invisible();
            isShowing = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the panel up the video stays paused on return; otherwise playback restarts.
        if (null != configLayout && configLayout.getVisibility() == View.VISIBLE) {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            }
        } else {
            if (!mVideoView.isPlaying()) {
                mVideoView.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The view is stopped before it is nulled; later calls that check mVideoView for null then
        // return.
        mVideoView.stopPlayback();
        mVideoView = null;
        mediaPlayer.release();
        if (null != dialogBuilder) {
            dialogBuilder = null;
        }
        if (null != viewQuery) {
            viewQuery = null;
        }
        if (null != model) {
            model.release();
        }
        // Cleared so that playNext does nothing if the countdown fires after destruction.
        countdownActive = false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Logs every info event and leaves default handling to the player.
        System.out.println("onInfo : i=" + what + ",i1=" + extra);
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // For the "_tbdc" groups an error of -10000 skips to the next item. Other groups reload
        // the same mVideoPath and register the listeners again. Every other error shows the retry
        // dialog. A player opened without group_type counts as another group.
        if (what == -10000) {
            if (group_type != null && group_type.contains("_tbdc")) {
                currentIndex++;
                // At the end of the list the index stays one past the last item and only a toast
                // shows.
                if (currentIndex >= list.size()) {
                    Toast.makeText(IjkPlayerActivity.this, "当前最后一个视频~", Toast.LENGTH_SHORT).show();
                } else {
                    startCountdown();
                }
            } else {
                // Repeats the onCreate setup and reloads the same mVideoPath.
                mVideoView.stopPlayback();
                IjkMediaPlayer.loadLibrariesOnce(null);
                IjkMediaPlayer.native_profileBegin("libijkplayer.so");
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 5);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 200);


                mVideoView.setVideoPath(mVideoPath);
                mVideoView.setOnPreparedListener(this);
                mVideoView.setOnCompletionListener(this);
                mVideoView.setOnErrorListener(this);
                mVideoView.setOnInfoListener(this);
            }

        } else {
            showPlayError();
        }
        /* true --表示当前已经处理 */
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // The "_tbdc" groups advance to the next item through the countdown, while others show the
        // panel and mark a reload so closing the panel starts the video again.
        if (group_type != null && group_type.contains("_tbdc")) {
            currentIndex++;
            if (currentIndex >= list.size()) {
                Toast.makeText(IjkPlayerActivity.this, "当前最后一个视频~", Toast.LENGTH_SHORT).show();
            } else {
                startCountdown();
            }
        } else {
            showConfigAndPause();
            needsReload = true;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // A new detector and touch listener are installed on every prepare, replacing the previous
        // ones; mRoot is assigned here for the gesture maths.
        duration = mVideoView.getDuration();
        GestureDetector mGestureDetector = new GestureDetector(this, new PlayerGestureListener());//自定义手势监听
        // 得到整个布局
        mRoot = findViewById(R.id.touch_area);
        mRoot.setClickable(true);
        //触摸监听
        mRoot.setOnTouchListener(new TouchListener(this,mGestureDetector));
        mVideoView.start();

    }

    /**
     * 获取视频信息
     */
    public void fetchVideoInfo() {
        // Runs FetchUrlTask on a new plain Thread, off the main thread.
        new Thread(new FetchUrlTask(this)).start();
    }

    /**
     * 请求结果回调
     */
    @Override
    public void onResponse(int msg, String content) {
        // Only TYPE_VIDEO is handled; any other code is ignored.
        switch (msg) {
            case VideoModel.TYPE_VIDEO:
                parseVideoInfo(content);
                break;
        }
    }

    @Override
    public void onFailure(int what, String message) {
        showPlayError();
    }

    /**
     * 解析视频信息
     */
    private void parseVideoInfo(String content) {
        // An empty body or the literal text "null" counts as a failure.
        if (TextUtils.isEmpty(content) || TextUtils.equals("null", content)) {
            showPlayError();
        } else {
            try {
                // The body is parsed twice: as a JSONObject to check for the "unlogined" key, then
                // with Gson into Video. A body that is not a JSON object goes to the catch.
                JSONObject obj = new JSONObject(content);
                if (obj.has("unlogined")) {
                    Toast.makeText(this, "请重新点击尝试一下~", Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    Video video = gson.fromJson(content, Video.class);
                    // The _05 URL is preferred, with _01 as the fallback; the chosen URL becomes
                    // mVideoPath so a later reload uses it.
                    if (null != video && null != video.getQcloud_video_url_05()) {
                        mVideoPath = video.getQcloud_video_url_05();
                        playUrl(mVideoPath);
                    } else if (null != video && null != video.getQcloud_video_url_01()) {
                        mVideoPath = video.getQcloud_video_url_01();
                        playUrl(mVideoPath);
                    } else {
                        showPlayError();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showPlayError();
            }
        }
    }

    /**
     * 播放错误
     */
    public void showPlayError() {
        new AlertDialog.Builder(IjkPlayerActivity.this)
                .setTitle(getString(R.string.paly_error))
                .setMessage(getString(R.string.paly_error_msg))
                .setPositiveButton(getString(R.string.yes),
                        new ErrorDialogListener(this)).create().show();
    }

    /**
     * 跳转到播放界面
     */
    private void startPlayerActivity(String mVideoPath, Class<?> targetActivityClass) {
        // Only the URL is passed on, and this activity finishes, so back does not return to it.
        Intent intent = new Intent(IjkPlayerActivity.this, targetActivityClass);
        intent.putExtra("playerURL", mVideoPath);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter or D-pad centre on key-down pauses with the panel, or resumes from the current
        // position; the event is not consumed and continues below.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mVideoView.isPlaying()) {
                showConfigAndPause();
            } else {
                mVideoView.seekTo(mVideoView.getCurrentPosition());
                mVideoView.start();
            }
        }
        // While configVisible is true, left and right move the bar by 2 percent and consume the
        // key; for example 50 becomes 48, clamped to 0 to 100.
        if (configVisible) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                progress = Math.max(seekBar.getProgress() - 2, 0);
                seekToProgress(progress);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                progress = Math.min(seekBar.getProgress() + 2, 100);
                seekToProgress(progress);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void seekToProgress(int progress) {
        seekBar.setProgress(progress);
        // Example: progress 48, duration 600000 and max 100 give 288000 ms, shown as "04:48".
        newPosition = progress * mVideoView.getDuration() / seekBar.getMax();
        String time = generateTime(newPosition);
        show(5000);
        if (!instantSeeking) {
            mVideoView.seekTo(newPosition);
        }
        viewQuery.id(R.id.app_video_currentTime).text(time);
        handler.removeMessages(MESSAGE_SHOW_PROGRESS);
        // Unmutes the music stream, clears dragging, and resumes progress updates after 1000 ms so
        // the new position settles first.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        isDragging = false;
        handler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000);
    }

    /**
     * 设置广告
     */
    private void setupAd() {
        String adUnitIdConst = "";
        String categorykindConst = (String) SpUtils.getParam(this, "categorykind", "");
        // The first matching substring of "categorykind", checked from _G01 to _G06, picks the ad
        // unit; with no match the initial value stays.
        if (categorykindConst.contains("_G01")) {
            adUnitIdConst = "YOUR_AD_UNIT_ID_G01";
        } else if (categorykindConst.contains("_G02")) {
            adUnitIdConst = "YOUR_AD_UNIT_ID_G02";
        } else if (categorykindConst.contains("_G03")) {
            adUnitIdConst = "YOUR_AD_UNIT_ID_G03";
        } else if (categorykindConst.contains("_G04")) {
            adUnitIdConst = "YOUR_AD_UNIT_ID_G04";
        } else if (categorykindConst.contains("_G05")) {
            adUnitIdConst = "YOUR_AD_UNIT_ID_G05";
        } else if (categorykindConst.contains("_G06")) {
            adUnitIdConst = "YOUR_AD_UNIT_ID_G06";
        }

        ijk_video_rl = (RelativeLayout) findViewById(R.id.ijk_video_rl);
        // The banner is wrapped to its content and centred horizontally inside ijk_video_rl.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        AdView adView = new AdView(IjkPlayerActivity.this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitIdConst);
        adView.setLayoutParams(params);
        ijk_video_rl.addView(adView);
        // 加载广告
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * Builds an intent for this activity carrying the path under "playerURL", which onCreate
     * reads, and the title under "videoTitle".
     */
    public static Intent newIntent(Context context, String videoPath, String videoTitle) {
        Intent intent = new Intent(context, IjkPlayerActivity.class);
        intent.putExtra("playerURL", videoPath);
        intent.putExtra("videoTitle", videoTitle);
        return intent;
    }

    public static void intentTo(Context context, String videoPath, String videoTitle) {
        context.startActivity(newIntent(context, videoPath, videoTitle));
    }

    /**
     * The static helpers below let the listener classes built with this activity reach its private
     * fields and methods; the setters return the value they store.
     */
    public static void finishGesture(IjkPlayerActivity activity) {
        activity.endGesture();
    }

    public static RelativeLayout getConfigLayout(IjkPlayerActivity activity) {
        return activity.configLayout;
    }

    public static boolean isLive(IjkPlayerActivity activity) {
        return activity.isLive;
    }

    public static int getNewPosition(IjkPlayerActivity activity) {
        return activity.newPosition;
    }

    public static boolean isShowing(IjkPlayerActivity activity) {
        return activity.isShowing;
    }

    public static View getRootView(IjkPlayerActivity activity) {
        return activity.mRoot;
    }

    public static void slideProgress(IjkPlayerActivity activity, float v) {
        activity.onProgressSlide(v);
    }

    public static void slideBrightness(IjkPlayerActivity activity, float v) {
        activity.onBrightnessSlide(v);
    }

    public static void slideVolume(IjkPlayerActivity activity, float v) {
        activity.onVolumeSlide(v);
    }

    public static int getDefaultTimeout(IjkPlayerActivity activity) {
        return activity.defaultTimeout;
    }

    public static int getScreenWidthPixels(IjkPlayerActivity activity) {
        return activity.screenWidthPixels;
    }

    public static AudioManager getAudioManager(IjkPlayerActivity activity) {
        return activity.audioManager;
    }

    public static Handler getHandler(IjkPlayerActivity activity) {
        return activity.handler;
    }

    public static Video setVideo(IjkPlayerActivity activity, Video data) {
        activity.video = data;
        return data;
    }

    public static void refreshPlayButton(IjkPlayerActivity activity) {
        activity.updatePausePlay();
    }

    public static RelativeLayout getControllerLayout(IjkPlayerActivity activity) {
        return activity.iv_play_controlle_layout;
    }

    public static TextView getControllerText(IjkPlayerActivity activity) {
        return activity.iv_play_controller_text;
    }

    public static LinearLayout getStartLayout(IjkPlayerActivity activity) {
        return activity.iv_play_controller_start_layout;
    }

    public static boolean setCountdownActive(IjkPlayerActivity activity, boolean active) {
        activity.countdownActive = active;
        return active;
    }

    public static boolean isCountdownActive(IjkPlayerActivity activity) {
        return activity.countdownActive;
    }

    public static String getGradeId(IjkPlayerActivity activity) {
        return activity.gradeId;
    }

    public static ViewQuery getViewQuery(IjkPlayerActivity activity) {
        return activity.viewQuery;
    }

    public static void playNextOrPurchaseFrom(IjkPlayerActivity activity) {
        activity.playNextOrPurchase();
    }

    public static void refreshFullScreenButton(IjkPlayerActivity activity) {
        activity.updateFullScreenButton();
    }

    public static int decrementIndex(IjkPlayerActivity activity) {
        // Post-decrement: returns the index before it was lowered.
        return activity.currentIndex--;

    }

    public static String getVideoPath(IjkPlayerActivity activity) {
        return activity.mVideoPath;
    }

    public static String getFromPage(IjkPlayerActivity activity) {
        return activity.fromPage;
    }

    public static String getPlayVideoListCourse(IjkPlayerActivity activity) {
        return activity.playVideoListCourse;
    }

    public static void launchActivity(IjkPlayerActivity activity, String msg, Class<?> targetActivityClass) {
        activity.startPlayerActivity(msg, targetActivityClass);
    }

    public static int getDuration(IjkPlayerActivity activity) {
        return activity.duration;
    }

    public static boolean isDragging(IjkPlayerActivity activity) {
        return activity.isDragging;
    }

    public static String formatTime(IjkPlayerActivity activity, int i) {
        return activity.generateTime(i);
    }

    public static AlertDialog.Builder getDialogBuilder(IjkPlayerActivity activity) {
        return activity.dialogBuilder;
    }

    public static void resumePlayback(IjkPlayerActivity activity) {
        activity.hideConfigAndResume();
    }

    public static boolean setDragging(IjkPlayerActivity activity, boolean b) {
        activity.isDragging = b;
        return b;
    }

    public static int getCurrentProgress(IjkPlayerActivity activity) {
        // Not a plain getter: it also updates the seek bar and time labels through
        // updateProgressBar.
        return activity.updateProgressBar();
    }

    public static int setNewPosition(IjkPlayerActivity activity, int newPosition) {
        activity.newPosition = newPosition;
        return newPosition;
    }

    public static int screenOrientation(IjkPlayerActivity activity) {
        return activity.getScreenOrientation();
    }

    public static void togglePlayPause(IjkPlayerActivity activity) {
        activity.doPauseResume();
    }

    public static boolean setConfigVisible(IjkPlayerActivity activity, boolean b) {
        activity.configVisible = b;
        return b;
    }

    public static boolean isInstantSeeking(IjkPlayerActivity activity) {
        return activity.instantSeeking;
    }

    public static IjkVideoView getVideoView(IjkPlayerActivity activity) {
        return activity.mVideoView;
    }

    public static void pausePlayback(IjkPlayerActivity activity) {
        activity.showConfigAndPause();
    }

    public static String getApkType(IjkPlayerActivity activity) {
        return activity.apkType;
    }

    public static String getChannelType(IjkPlayerActivity activity) {
        return activity.channelType;
    }

    public static String getJsessionId(IjkPlayerActivity activity) {
        return activity.jsessionId;
    }

    public static Video getVideo(IjkPlayerActivity activity) {
        return activity.video;
    }

    @Override
    public void switchLine() {
        // A subclass EnglishIjkPlayerActivity switches to EnglishPlayerActivity, and every other
        // instance to PlayerActivity, passing the current mVideoPath.
        startPlayerActivity(mVideoPath, this instanceof EnglishIjkPlayerActivity ? EnglishPlayerActivity.class : PlayerActivity.class);
    }

    @Override
    public void onLineDeclined() {
    }

    @Override
    public void onErrorConfirmed() {
        // Shows the panel and marks a reload, so closing the panel loads the source again.
        showConfigAndPause();
        needsReload = true;
    }

    @Override
    public void setCountdownText(String text) {
        iv_play_controller_text.setText(text);
    }

    @Override
    public void playNext() {
        // Guarded so that a countdown cancelled through cancelNext, or one that ends after
        // onDestroy, does not start a request.
        if (countdownActive) playNextOrPurchase();
    }

    @Override
    public void replayPrevious() {
        // Undoes the advance made by onCompletion or onError; for example, after item 2 ends the
        // index becomes 3, and this sets it back to 2 and requests it again.
        decrementIndex(this);
        countdownActive = false;
        playNextOrPurchase();
    }

    @Override
    public void cancelNext() {
        // The config panel stays visible, so configVisible is set to false to match it, as in
        // showConfigAndPause.
        countdownActive = false;
        iv_play_controlle_layout.setVisibility(View.GONE);
        iv_play_controller_start_layout.setVisibility(View.VISIBLE);
        configVisible = false;
    }

    @Override
    public String[] sessionInfo() {
        // Callers read the values by position: jsessionId, apkType, channelType, gradeId, cookie.
        return new String[]{jsessionId, apkType, channelType, gradeId, cookie};
    }

    @Override
    public void onEntitlement(boolean allowed) {
        // After permission, isAuth makes playNextOrPurchase take the requestAuthVideo path for
        // paid items.
        if (allowed) {
            isAuth = true;
            playNextOrPurchase();
        } else {
            Toast.makeText(this, com.priritro.appstore.phone.R.string.video_refused, Toast.LENGTH_LONG).show();
        }
    }
}
