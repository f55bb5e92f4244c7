/*
 * Runs a full-screen video screen that plays one URL through VideoPlayer2 and swaps between two
 * panels: the controller layout while watching, and the config layout with its start, line, exit
 * and visibility buttons while paused. isControlPanelShown records which panel is up, and it
 * drives the Back key, D-pad volume and Enter handling. For "_tbdc" groups a list and position
 * form a playlist: each playback end advances the position and shows a temporary countdown panel,
 * and playNext, gated by controlsTimerOn, then calls requestPlay. requestPlay asks VideoModel or a
 * FetchUrlTask for an address, whose answer comes back through onResponse, handlePlayInfo and
 * startPlaying. Line switching saves a preference and restarts into another player activity, and
 * static accessors plus the PlayerScreen callbacks let the lib.core listener, handler and timer
 * classes reach its private state.
 */
package com.priritro.appstore.phone.player;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.priritro.app.entity.Video;
import com.priritro.app.player.EnglishPlayerActivity;
import app.player.PlaybackFinishedListener;
import app.player.VideoPlayer2;
import app.player.PlayerController;
import app.common.phone.core.model.VideoModel;
import lib.core.app.main.player.PlayerScreen;
import lib.core.app.main.player.FetchUrlTask;
import lib.core.app.main.player.PlayerHandler;
import lib.core.app.main.player.DeclineListener;
import lib.core.app.main.player.ConfirmListener;
import lib.core.app.main.player.LineSelectListener;
import lib.core.app.main.player.AgainClickListener;
import lib.core.app.main.player.BackClickListener;
import lib.core.app.main.player.LoaderListener;
import lib.core.app.main.player.ErrorDialogListener;
import lib.core.app.main.player.ControlsTimer;
import com.priritro.appstore.phone.utils.SpUtils;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.priritro.app.player.BasePlayerActivity;
import com.priritro.app.player.R;
import com.priritro.appstore.phone.bean.TbCourseContentBean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes four callback roles at once: view clicks, playback end through onPlayEnd, VideoModel
 * answers through onResponse and onError, and the PlayerScreen calls made by the helper listeners
 * and timer.
 */
public class PlayerActivity extends BasePlayerActivity implements View.OnClickListener, PlaybackFinishedListener, VideoModel.ModelCallback, PlayerScreen {

    public SurfaceView mSurfaceView;
    public TextView playTimeText;
    public TextView totalTimeText;
    public SeekBar seekBar;
    public ImageView pauseButton;
    public ImageView startButton;
    public ImageView lineButton;
    public ImageView exitButton;
    public ImageView visibilityConfigButton;
    public LinearLayout loadingLayout;
    public RelativeLayout configLayout;
    public LinearLayout controllerLayout;
    public LinearLayout ll_play_bg_layout_one;


    /**
     * Created in onCreate, handed to VideoPlayer2, and released and nulled in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    public VideoPlayer2 player;
    public PlayerController videoLoader;

    /**
     * Starts as the intent's "playerURL" extra and is replaced by startPlaying. The start button
     * reloads it after a finished video, and restartWithLine or switchLine pass it on when the
     * line changes.
     */
    public String playerUrl;
    public String courseList;
    public String gradeId;

    /**
     * True while the controller layout is visible and false while the config layout is visible;
     * only showControllerPanel and showConfigLayout change it.
     */
    public boolean isControlPanelShown;
    /**
     * Set only when a non-playlist video ends, so the next start press reloads the source instead
     * of resuming. showControllerPanel clears it again.
     */
    public boolean isReplay = false;

    public AudioManager audioManager;

    public AlertDialog.Builder lineDialogBuilder;

    /**
     * Screen density in dots per inch, used to turn a pixel dimension into the unit that
     * setTextSize expects.
     */
    public float densityDpi;
    public RelativeLayout iv_play_controlle_layout;
    public TextView iv_play_controller_text;
    public LinearLayout iv_play_controller_start_layout;
    public ImageView iv_play_controller_again;
    public ImageView iv_play_controller_back;
    public String apkType;
    public Video video;
    public VideoModel model;
    public String cookie;
    public String jsessionId;
    public String channelType;
    /**
     * Playlist used by "_tbdc" groups, with position as its current index. onPlayEnd,
     * replayPrevious and requestPlay all index it, so it must be non-null on those paths.
     */
    public List<TbCourseContentBean.ResultBean> list;
    public int position;
    public String from;
    /**
     * Read from the intent and set to true by onEntitlement. It decides between the authorized
     * request and a fresh FetchUrlTask for items that are not free.
     */
    public boolean isAuth = false;
    public String group_type;
    public ImageView app_video_play;
    public RelativeLayout video_rl;

    /**
     * 控制面板计时标识
     */
    public boolean controlsTimerOn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.player_activity_android);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        densityDpi = dm.densityDpi;
        configLayout = (RelativeLayout) findViewById(R.id.rl_config_layout);
        controllerLayout = (LinearLayout) findViewById(R.id.ll_play_controller);
        startButton = (ImageView) findViewById(R.id.iv_play_controller_start);
        exitButton = (ImageView) findViewById(R.id.iv_play_controller_exit);
        lineButton = (ImageView) findViewById(R.id.tv_play_activiti_play);
        visibilityConfigButton = (ImageView) findViewById(R.id.tv_play_activiti_visiby_config);
        mSurfaceView = (SurfaceView) findViewById(R.id.player_sfv_id);
        playTimeText = (TextView) findViewById(R.id.player_play_time_tv_id);
        seekBar = (SeekBar) findViewById(R.id.player_seekBar_id);
        totalTimeText = (TextView) findViewById(R.id.player_total_time_tv_id);
        pauseButton = (ImageView) findViewById(R.id.player_pause_id);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_lv_id);
        ll_play_bg_layout_one = (LinearLayout) findViewById(R.id.ll_play_bg_layout_one);
        app_video_play = (ImageView) findViewById(R.id.app_video_play);
        // Converts the dimension from pixels to the scaled unit setTextSize uses by default. For
        // example, a 32-pixel dimension at 320 dpi gives 160 * 32 / 320 = 16.
        playTimeText.setTextSize(160 * getResources().getDimension(R.dimen.w_16) / densityDpi);
        totalTimeText.setTextSize(160 * getResources().getDimension(R.dimen.w_16) / densityDpi);

        startButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        lineButton.setOnClickListener(this);
        visibilityConfigButton.setOnClickListener(this);
        findViewById(R.id.ic_video_back).setOnClickListener(this);
        app_video_play.setOnClickListener(this);


        // Both values come from stored preferences with an empty default. Later code compares them
        // with equals and contains, and they pick the dialog style, the ads and the target
        // activity.
        apkType = (String) SpUtils.getParam(getApplication(), "apk_type", "");
        channelType = (String) SpUtils.getParam(getApplication(), "channel_type", "");

        mediaPlayer = new MediaPlayer();
        // The "JMGO" channel gets a yes/no confirmation for switching lines, while every other
        // channel gets a one-item list. The title is set after the branch, so it applies to both
        // forms.
        if ("JMGO".equals(channelType)) {
            lineDialogBuilder = new AlertDialog.Builder(this);
            lineDialogBuilder.setMessage("是否需要切换到线路一播放器？");
            lineDialogBuilder.setNeutralButton("是", new ConfirmListener(this))
                    .setNegativeButton("否", new DeclineListener(this));
        } else {
            lineDialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
            String[] items = {"线路一"};
            lineDialogBuilder.setItems(items, new LineSelectListener(this, items));
        }
        lineDialogBuilder.setTitle("选择线路(当前为线路二)");

        playerUrl = getIntent().getStringExtra("playerURL");//播放网络视频时的播放地址URL
        courseList = getIntent().getStringExtra("play_video_list_course");
        // The stored "fromType" value with a fixed suffix appended, kept for the getFrom accessor.
        from = SpUtils.getParam(PlayerActivity.this, "fromType", "") + "zhztPage_v2";
        gradeId = getIntent().getStringExtra("gradeId");

        // Unchecked cast of the serialized list. It is null when the extra is absent, and position
        // defaults to 0 in that case.
        list = (List<TbCourseContentBean.ResultBean>) getIntent().getSerializableExtra("tbdc_list");
        position = getIntent().getIntExtra("position", 0);

        group_type = getIntent().getStringExtra("group_type");
        isAuth = getIntent().getBooleanExtra("isAuth", false);
        model = new VideoModel(this);
        jsessionId = (String) SpUtils.getParam(this, "JSESSIONID", "");
        cookie = (String) SpUtils.getParam(this, "sessionId", "");
        iv_play_controlle_layout = (RelativeLayout) findViewById(com.priritro.appstore.phone.R.id.iv_play_controlle_layout);
        iv_play_controller_text = (TextView) findViewById(com.priritro.appstore.phone.R.id.iv_play_controller_text);
        iv_play_controller_start_layout = (LinearLayout) findViewById(com.priritro.appstore.phone.R.id.iv_play_controller_start_layout);
        iv_play_controller_again = (ImageView) findViewById(com.priritro.appstore.phone.R.id.iv_play_controller_again);
        iv_play_controller_back = (ImageView) findViewById(com.priritro.appstore.phone.R.id.iv_play_controller_back);

        // The again and back buttons on the countdown panel are handled by separate listener
        // objects that hold this activity.
        iv_play_controller_again.setOnClickListener(new AgainClickListener(this));
        iv_play_controller_back.setOnClickListener(new BackClickListener(this));

        // 视频播放器
        player = new VideoPlayer2(mediaPlayer, mSurfaceView, seekBar, playTimeText, totalTimeText, loadingLayout, pauseButton, this, playerUrl);
        // PlayerController reports through a LoaderListener bound to this activity and is
        // destroyed in onDestroy.
        videoLoader = new PlayerController(this);
        videoLoader.setListener(new LoaderListener(this));
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        configLayout.setBackgroundResource(R.drawable.config_bg_1);
        // The controller panel is shown before loading so that isReplay starts false and the seek
        // bar has focus when playback begins.
        showControllerPanel();
        player.loadSource(playerUrl);
        // Banner ads are added only for channel types containing "google".
        if (channelType.contains("google")) {
            initAdView();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_play_controller_exit) {
            // Resets and releases the player's own MediaPlayer before finishing, then returns
            // result code 10001 to the caller.
            if (player != null && player.mediaPlayer != null) {
                player.mediaPlayer.reset();
                player.mediaPlayer.release();
            }
            setResult(10001);
            this.finish();
        } else if (view.getId() == R.id.iv_play_controller_start) {
            // After a non-playlist video has ended, the source is reloaded from playerUrl;
            // otherwise playback resumes. Showing the panel afterwards clears isReplay.
            if (isReplay) {
                player.changeSource(playerUrl);
            } else {
                player.play();
            }
            showControllerPanel();
        } else if (view.getId() == R.id.tv_play_activiti_play) {
            lineDialogBuilder.show();
        } else if (view.getId() == R.id.tv_play_activiti_visiby_config) {
            showControllerPanel();
            Toast.makeText(this, "按\"确认键 \\OK键\"继续播放", Toast.LENGTH_LONG).show();
        } else if (view.getId() == R.id.ic_video_back) {
            //点击返回按钮
            showConfigLayout();
        } else if (view.getId() == R.id.app_video_play) {
            //点击播放/暂停按钮
            updatePausePlay();
        }
    }

    /**
     * Back toggles between the two panels. Because super is not called, Back does not finish the
     * activity here.
     */
    @Override
    public void onBackPressed() {
        if (isControlPanelShown) {
            showConfigLayout();
        } else {
            showControllerPanel();
        }
    }


    /**
     * If the config layout is visible on return, playback is paused so that it does not run behind
     * the paused-state panel.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (configLayout != null && configLayout.getVisibility() == View.VISIBLE) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Up and Down change music volume only while the controller panel is showing; in the
        // config layout they move focus as usual.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && isControlPanelShown) {//音量控制
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && isControlPanelShown) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
        // A press while playing with the controller shown opens the config layout, which pauses
        // playback and clears isControlPanelShown. As a result the second test below fails during
        // that same press.
        if(((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) ||
                ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && event.getAction() == KeyEvent.ACTION_DOWN)){
            if (player.mediaPlayer != null && player.mediaPlayer.isPlaying() && isControlPanelShown) {
                showConfigLayout();
            }
            if (player.mediaPlayer != null && !player.mediaPlayer.isPlaying() && isControlPanelShown) {
                player.pause();
            }
        }

        // Always defers to the default handling, so these keys are never consumed here.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onDestroy() {
        // Destroys the loader first, then stops the player and releases the MediaPlayer. Each
        // reference is nulled so later calls see it as gone.
        super.onDestroy();
        videoLoader.destroy();
        if (player != null) {
            player.stop();
            player = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPlayEnd() {
        // For "_tbdc" groups the position moves forward before the bounds check, so at the end it
        // is left equal to list.size(). Example: with 3 items, position 2 becomes 3, and 3 >= 3
        // shows the last-video toast. This path needs list to be non-null; without group_type it
        // is another group.
        if (group_type != null && group_type.contains("_tbdc")) {
            position++;
            if (position >= list.size()) {
                Toast.makeText(this, "当前最后一个视频~", Toast.LENGTH_SHORT).show();
            } else {
                showControlsTemporarily();
            }
        } else {
            showConfigLayout();
            isReplay = true;
        }

    }

    /**
     * Built at field initialization with this activity, before onCreate runs.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new PlayerHandler(PlayerActivity.this);


    /**
     * 临时显示控制面板
     */
    private void showControlsTemporarily() {
        controlsTimerOn = true;
        configLayout.setVisibility(View.VISIBLE);
        iv_play_controlle_layout.setVisibility(View.VISIBLE);
        iv_play_controller_start_layout.setVisibility(View.GONE);
        // Each call creates a new timer with 6000 and 1000, and nothing here keeps a reference to
        // cancel it; cancelling the next video works only by clearing controlsTimerOn.
        ControlsTimer controlsTimer = new ControlsTimer(this, 6000, 1000);
        controlsTimer.start();
    }


    /**
     * 设置面板切换
     */
    private void showConfigLayout() {
        //当前配置按钮在lyaout下展开
        if (player != null) {
            // Pauses only if playback is active, so calling this while already paused leaves the
            // player untouched.
            if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
                player.pause();
            }
        }
        ll_play_bg_layout_one.setVisibility(View.VISIBLE);
        controllerLayout.setVisibility(View.GONE);
        configLayout.setVisibility(View.VISIBLE);
        // Pointing the next-focus targets at the buttons themselves keeps D-pad focus on each
        // button in those directions instead of letting it leave the panel.
        startButton.requestFocus();
        startButton.setNextFocusUpId(R.id.iv_play_controller_start);
        startButton.setNextFocusDownId(R.id.iv_play_controller_start);
        startButton.setNextFocusLeftId(R.id.iv_play_controller_start);
        lineButton.setNextFocusUpId(R.id.tv_play_activiti_play);
        lineButton.setNextFocusDownId(R.id.tv_play_activiti_play);
        exitButton.setNextFocusDownId(R.id.iv_play_controller_exit);
        visibilityConfigButton.setNextFocusDownId(R.id.tv_play_activiti_visiby_config);
        isControlPanelShown = false;
    }

    /**
     * Wrapper used by onErrorConfirmed and the static callReturnToConfigLayout accessor.
     */
    private void returnToConfigLayout() {
        showConfigLayout();
    }

    /**
     * 播放器界面切换
     */
    private void showControllerPanel() {
        // Hides the loading indicator too, so a call during loading removes the spinner. Focus
        // moves to the seek bar for D-pad seeking.
        configLayout.setVisibility(View.GONE);
        controllerLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        isControlPanelShown = true;
        seekBar.requestFocus();
        isReplay = false;
    }


    /**
     * 线路切换
     */
    public void restartWithLine(String url) {
        // Stores the current time in milliseconds under "play_video_length" before the restart.
        SpUtils.setParam(getApplication(), "play_video_length", System.currentTimeMillis());
        Intent intent;
        Class<?> cclass;
        // A stored line type of 0 picks the Ijk players, and any other value picks the
        // MediaPlayer-based ones; four apkType values choose the English variant. For example,
        // switchLine saves 0 first, so an apkType of "dsmm" goes to EnglishIjkPlayerActivity.
        if (0 == (int) SpUtils.getParam(PlayerActivity.this, "play_video_line_type", 0)) {
            if ("jkmy".equals(apkType) || "xxyy_tbdc".equals(apkType) || "dsmm".equals(apkType) || "v1_ott_gjb".equals(apkType)) {
                cclass = EnglishIjkPlayerActivity.class;
            } else {
                cclass = IjkPlayerActivity.class;
            }
        } else {
            if ("jkmy".equals(apkType) || "xxyy_tbdc".equals(apkType) || "dsmm".equals(apkType) || "v1_ott_gjb".equals(apkType)) {
                cclass = EnglishPlayerActivity.class;
            } else {
                cclass = PlayerActivity.class;
            }
        }
        intent = new Intent(getApplication(), cclass);
        intent.putExtra("playerURL", url);
        intent.putExtra("course_play_video_id", gradeId);
        intent.putExtra("group_type", group_type);
        intent.putExtra("position", position);
        Bundle bundle = new Bundle();
        // The list travels in a separate bundle merged by putExtras. The receiver reads it back
        // under "tbdc_list" together with position, so the playlist place is kept.
        bundle.putSerializable("tbdc_list", (Serializable) list);
        intent.putExtra("isAuth", isAuth);
        intent.putExtra("play_video_list_course", courseList);
        intent.putExtra("gradeId", gradeId);
        intent.putExtras(bundle);
        // Starts the new player with request code 10001 and finishes this one, so only one player
        // activity stays on the stack.
        startActivityForResult(intent, 10001);
        finish();
    }

    /**
     * 切换到指定播放器
     */
    private void switchPlayer(String url, Class<?> playerClass) {
        // Stops playback before leaving. Only the URL, the course list and the id are passed, so
        // playlist state is not carried over, and no result is requested.
        player.stop();
        Intent intent = new Intent(this, playerClass);
        intent.putExtra("playerURL", url);
        intent.putExtra("play_video_list_course", courseList);
        intent.putExtra("course_play_video_id", gradeId);
        startActivity(intent);
        finish();
    }


    public void showPlayError() {
        // On confirmation, ErrorDialogListener calls onErrorConfirmed, which goes back to the
        // config layout.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.paly_error))
                .setMessage(getString(R.string.paly_error_msg))
                .setPositiveButton(getString(R.string.yes), new ErrorDialogListener(this))
                .create()
                .show();
    }

    /**
     * 请求播放地址
     */
    public void fetchPlayUrl() {
        // Runs the URL request on a new plain thread, so it must not touch views directly; each
        // call starts another thread.
        FetchUrlTask fetchUrlTask = new FetchUrlTask(PlayerActivity.this);
        new Thread(fetchUrlTask).start();
    }

    /**
     * 初始化GoogleAd广告
     */
    private void initAdView() {
        String unitId = "";

        String categorykind = (String) SpUtils.getParam(PlayerActivity.this, "categorykind", "");

        // The first category suffix that matches, checked from _G01 to _G06, selects the ad unit.
        if (categorykind.contains("_G01")) {
            unitId = "YOUR_AD_UNIT_ID_G01";

        } else if (categorykind.contains("_G02")) {
            unitId = "YOUR_AD_UNIT_ID_G02";

        } else if (categorykind.contains("_G03")) {
            unitId = "YOUR_AD_UNIT_ID_G03";

        } else if (categorykind.contains("_G04")) {
            unitId = "YOUR_AD_UNIT_ID_G04";

        } else if (categorykind.contains("_G05")) {
            unitId = "YOUR_AD_UNIT_ID_G05";

        } else if (categorykind.contains("_G06")) {
            unitId = "YOUR_AD_UNIT_ID_G06";

        }

        video_rl = (RelativeLayout) findViewById(R.id.video_rl);
        // Wrap-content banner centered horizontally inside video_rl.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        final AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(unitId);
        adView.setLayoutParams(layoutParams);
        video_rl.addView(adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    /**
     * Any error type from VideoModel leads to the same play-error dialog.
     */
    @Override
    public void onError(int type, String msg) {
        showPlayError();
    }


    @Override
    public void onResponse(int type, String msg) {
        // Answers of other types are ignored.
        if (type == VideoModel.TYPE_VIDEO) {
            handlePlayInfo(msg);
        }
    }

    /**
     * 处理鉴权视频信息
     * @param msg
     */
    private void handlePlayInfo(String msg) {
        // The text "null" counts as empty, so a body of "null" goes straight to the error dialog
        // without JSON parsing.
        if (TextUtils.isEmpty(msg) || TextUtils.equals("null", msg)) {
            showPlayError();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // A response carrying an "unlogined" key shows a retry toast and starts no playback.
            if (jsonObject.has("unlogined")) {
                Toast.makeText(this,
                        "请重新点击尝试一下~", Toast.LENGTH_SHORT).show();
            } else {
                Video videoInfo = new Gson().fromJson(msg, Video.class);
                // Prefers the _05 address and falls back to _01; if the model is null or both
                // addresses are null, the error dialog is shown.
                if (videoInfo != null && videoInfo.getQcloud_video_url_05() != null) {
                    startPlaying(videoInfo.getQcloud_video_url_05());
                } else if (videoInfo != null && videoInfo.getQcloud_video_url_01() != null) {
                    startPlaying(videoInfo.getQcloud_video_url_01());
                } else {
                    showPlayError();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showPlayError();
        }
    }

    /**
     * 启动播放器
     * @param videoUrl
     */
    private void startPlaying(String videoUrl) {
        // The player switches source before playerUrl is updated, so later replays and line
        // switches use the new address. Clearing controlsTimerOn stops any pending countdown from
        // starting another request.
        player.changeSource(videoUrl);
        playerUrl = videoUrl;
        configLayout.setVisibility(View.GONE);
        iv_play_controlle_layout.setVisibility(View.GONE);
        iv_play_controller_start_layout.setVisibility(View.VISIBLE);
        controlsTimerOn = false;
    }

    /**
     * 更新暂停/播放
     */
    private void updatePausePlay() {
        // The icon shows the action that is now available: the play arrow after pausing and the
        // stop icon after starting.
        if (player.mediaPlayer.isPlaying()) {
            app_video_play.setImageResource(R.drawable.ic_play_arrow_white_24dp);
            player.pause();
        } else {
            app_video_play.setImageResource(R.drawable.ic_stop_white_24dp);
            player.play();
        }
    }

    /**
     * Requires a non-null list and an in-range position, since the item is read up to three times.
     */
    private void requestPlay() {
        configLayout.setVisibility(View.GONE);
        iv_play_controlle_layout.setVisibility(View.GONE);
        iv_play_controller_start_layout.setVisibility(View.VISIBLE);
        // An is_free value of 0 uses the plain video-info request. Other values use the authorized
        // request once isAuth is true, or start a FetchUrlTask whose result later arrives through
        // onEntitlement.
        if (list.get(position).getIs_free() == 0) {
            model.requestVideoInfo(jsessionId, list.get(position).getSourceid(), cookie, list.get(position).getId(), apkType);
        } else {
            if (isAuth) {//已经鉴权 尝试播放
                model.requestAuthorizedVideoInfo(jsessionId, list.get(position).getSourceid(), cookie, list.get(position).getId());
            } else {
                fetchPlayUrl();
            }
        }
    }

    private void hideNavigationBar() {}

    /**
     * The static accessors below give code that holds a PlayerActivity reference access to private
     * methods and fields.
     */
    public static Video getVideo(PlayerActivity activity) {
        return activity.video;
    }

    /**
     * Returns the value just stored, like an assignment expression.
     */
    public static Video setVideo(PlayerActivity activity, Video video) {
        activity.video = video;
        return video;
    }

    public static void callHideNavigationBar(PlayerActivity activity) {
        activity.hideNavigationBar();
    }

    public static void callReturnToConfigLayout(PlayerActivity activity) {
        activity.returnToConfigLayout();
    }

    public static TextView getControllerText(PlayerActivity activity) {
        return activity.iv_play_controller_text;
    }

    public static void callRequestPlay(PlayerActivity activity) {
        activity.requestPlay();
    }

    public static String getApkType(PlayerActivity activity) {
        return activity.apkType;
    }

    public static String getChannelType(PlayerActivity activity) {
        return activity.channelType;
    }

    public static String getJsessionId(PlayerActivity activity) {
        return activity.jsessionId;
    }

    public static String getFrom(PlayerActivity activity) {
        return activity.from;
    }

    public static String getCourseList(PlayerActivity activity) {
        return activity.courseList;
    }

    public static String getGradeId(PlayerActivity activity) {
        return activity.gradeId;
    }

    public static void callShowControllerPanel(PlayerActivity activity) {
        activity.showControllerPanel();
    }

    public static String getPlayerUrl(PlayerActivity activity) {
        return activity.playerUrl;
    }

    /**
     * 位置减一，返回减之前的值
     */
    public static int decrementPosition(PlayerActivity activity) {
        return activity.position--;
    }

    public static VideoPlayer2 getPlayer(PlayerActivity activity) {
        return activity.player;
    }

    public static RelativeLayout getConfigLayout(PlayerActivity activity) {
        return activity.configLayout;
    }

    public static RelativeLayout getPlayControlleLayout(PlayerActivity activity) {
        return activity.iv_play_controlle_layout;
    }

    public static LinearLayout getStartLayout(PlayerActivity activity) {
        return activity.iv_play_controller_start_layout;
    }

    public static boolean isControlsTimerOn(PlayerActivity activity) {
        return activity.controlsTimerOn;
    }

    /**
     * Returns the value passed in rather than the previous one.
     */
    public static boolean setControlsTimerOn(PlayerActivity activity, boolean controlsTimerOn) {
        activity.controlsTimerOn = controlsTimerOn;
        return controlsTimerOn;
    }

    public static void callSwitchPlayer(PlayerActivity activity, String url, Class<?> playerClass) {
        activity.switchPlayer(url, playerClass);
    }

    @Override
    public void switchLine() {
        SpUtils.setParam(this, "play_video_line_type", 0);
        restartWithLine(playerUrl);
    }

    @Override
    public void onLineDeclined() {
        hideNavigationBar();
    }

    @Override
    public void onErrorConfirmed() {
        returnToConfigLayout();
    }

    @Override
    public void setCountdownText(String text) {
        iv_play_controller_text.setText(text);
    }

    @Override
    public void playNext() {
        // Does nothing once the countdown has been cancelled or a new video has started, because
        // both clear controlsTimerOn.
        if (controlsTimerOn) requestPlay();
    }

    @Override
    public void replayPrevious() {
        // Undoes the advance made in onPlayEnd. For example, finishing item 1 moves position to 2,
        // and this brings it back to 1, so the same video is requested again.
        decrementPosition(this);
        controlsTimerOn = false;
        requestPlay();
    }

    @Override
    public void cancelNext() {
        // Clears the flag so a later playNext is ignored, then restores the start layout in place
        // of the countdown panel.
        controlsTimerOn = false;
        iv_play_controlle_layout.setVisibility(View.GONE);
        iv_play_controller_start_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public String[] sessionInfo() {
        // Fixed order of jsessionId, apkType, channelType, gradeId, cookie; callers read the
        // values by index.
        return new String[]{jsessionId, apkType, channelType, gradeId, cookie};
    }

    @Override
    public void onEntitlement(boolean allowed) {
        // Approval marks the session as authorized before requesting, so requestPlay takes the
        // authorized path for items that are not free.
        if (allowed) {
            isAuth = true;
            requestPlay();
        } else {
            Toast.makeText(this, R.string.video_refused, Toast.LENGTH_LONG).show();
        }
    }
}
