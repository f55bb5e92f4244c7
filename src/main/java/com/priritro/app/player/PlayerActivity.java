/*
 * Runs full-screen video playback driven by remote keys and clicks, switching between a controller
 * panel (seek bar and times) and a config panel (start, exit, line choice) through
 * showControllerPanel and showConfigPanel, which also keep controlsVisible in step with what is on
 * screen. onCreate binds the views, builds a VideoPlayer2 around a MediaPlayer and the
 * SurfaceView, and loads the URL from the playerURL intent extra. Player and dialog listeners call
 * back through the PlayerScreen and PlaybackFinishedListener methods and the static call* helpers.
 * Switching line stops playback, restarts the same URL and course extras in IjkPlayerActivity, and
 * finishes this activity.
 */
package com.priritro.app.player;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceView;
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

import com.priritro.app.entity.Video;
import com.priritro.appstore.phone.player.IjkPlayerActivity;
import lib.core.app.main.player.LoaderListener;
import lib.core.app.main.player.DeclineListener;
import lib.core.app.main.player.ConfirmListener;
import lib.core.app.main.player.ErrorDialogListener;
import lib.core.app.main.player.LineSelectListener;
import lib.core.app.main.player.PlayerHandler;
import lib.core.app.main.player.PlayerScreen;
import app.player.PlaybackFinishedListener;
import app.player.PlayerController;
import app.player.VideoPlayer2;
import com.priritro.appstore.phone.utils.SpUtils;

public class PlayerActivity extends BasePlayerActivity implements View.OnClickListener, PlaybackFinishedListener, PlayerScreen {
    public RelativeLayout configLayout;
    public LinearLayout controllerLayout;
    public ImageView startButton;
    public ImageView exitButton;
    public ImageView playButton;
    public ImageView configButton;
    public SurfaceView mSurfaceView;
    public TextView playTimeText;
    public SeekBar seekBar;
    public TextView totalTimeText;
    public ImageView pauseImage;
    public LinearLayout loadingLayout;
    public LinearLayout ll_play_bg_layout_one;

    public PlayerController adManager;
    public String playerUrl;
    /**
     * True only while the controller panel is shown; it gates the volume and OK-key handling in
     * onKeyDown and decides which panel the back key opens.
     */
    public boolean controlsVisible;
    /**
     * Set by onPlayEnd so the next start press reloads the source with changeSource instead of
     * calling play(); every showControllerPanel call clears it again.
     */
    public boolean resumeOnStart = false;
    public AudioManager audioManager;
    public AlertDialog.Builder lineDialog;

    public String videoListCourse;
    public String coursePlayVideoId;

    /**
     * Read once in onCreate and used there to turn pixel dimensions back into scale-independent
     * text sizes.
     */
    public float densityDpi;//屏幕密度 dpi

    public String apkType;
    public String channelType;

    public RelativeLayout video_rl;
    public Video video;
    public ImageView app_video_play;
    public MediaPlayer mediaPlayer;

    public VideoPlayer2 player;

    /**
     * Created during field initialization, before onCreate runs, so the handler receives this
     * activity before any view or player exists.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new PlayerHandler(this);

    /**
     * The ad unit id comes from the first suffix, tested from _G01 to _G06, that the stored
     * categorykind value contains, so a kind holding both _G02 and _G05 gets the _G02 id; with no
     * match the id keeps its initial value. This must run after setContentView because it looks up
     * video_rl, into which the banner is added centered horizontally.
     */
    private void loadBannerAd() {
        String ADMOB_AD_UNIT_ID = "";//广告ID
        String kind = (String) SpUtils.get(this, "categorykind", "");
        if (kind.contains("_G01")) {
            ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID_G01";
        } else if (kind.contains("_G02")) {
            ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID_G02";
        } else if (kind.contains("_G03")) {
            ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID_G03";
        } else if (kind.contains("_G04")) {
            ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID_G04";
        } else if (kind.contains("_G05")) {
            ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID_G05";
        } else if (kind.contains("_G06")) {
            ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID_G06";
        }
        video_rl = findViewById(R.id.video_rl);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //参数
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        //创建对象
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER); // 设置尺寸
        adView.setAdUnitId(ADMOB_AD_UNIT_ID);
        adView.setLayoutParams(params);
        video_rl.addView(adView);
        // 创建请求
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Pauses only if something is actually playing, then shows the config layout over the
     * background and hides the controller. The focus ids pin D-pad navigation so up, down and left
     * from the start button stay on it. Clearing controlsVisible makes back and OK behave as on
     * the config screen.
     */
    private void showConfigPanel(){
        if(player != null && player.mediaPlayer != null && player.mediaPlayer.isPlaying()){
            player.pause();
        }

        ll_play_bg_layout_one.setVisibility(View.VISIBLE);
        controllerLayout.setVisibility(View.GONE);
        configLayout.setVisibility(View.VISIBLE);
        startButton.requestFocus();
        startButton.setNextFocusUpId(R.id.iv_play_controller_start);
        startButton.setNextFocusDownId(R.id.iv_play_controller_start);
        startButton.setNextFocusLeftId(R.id.iv_play_controller_start);
        playButton.setNextFocusUpId(R.id.tv_play_activiti_play);
        playButton.setNextFocusDownId(R.id.tv_play_activiti_play);
        exitButton.setNextFocusDownId(R.id.iv_play_controller_exit);
        configButton.setNextFocusDownId(R.id.tv_play_activiti_visiby_config);
        controlsVisible = false;
    }

    /**
     * Focus moves to the seek bar. Clearing resumeOnStart here means a start press made after this
     * call resumes with play() rather than reloading.
     */
    private void showControllerPanel(){
        configLayout.setVisibility(View.GONE);
        controllerLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        controlsVisible = true;
        seekBar.requestFocus();
        resumeOnStart = false;
    }

    /**
     * Used after playback ends and after the error dialog is confirmed.
     */
    private void showConfigPanelAgain() {
        showConfigPanel();
    }

    // 供外部监听器调用的访问方法
    public static Video getVideo(PlayerActivity activity) {
        return activity.video;
    }

    public static void callShowControllerPanel(PlayerActivity activity) {
        activity.showControllerPanel();
    }

    public static String getPlayerUrl(PlayerActivity activity) {
        return activity.playerUrl;
    }

    public static void callDoNothing(PlayerActivity activity) {
        activity.doNothing();
    }

    public static void callShowConfigPanelAgain(PlayerActivity activity) {
        activity.showConfigPanelAgain();
    }

    /**
     * Chooses by the current playing state: when playing it shows the play icon and pauses,
     * otherwise it shows the stop icon and plays. It needs player and its mediaPlayer to be
     * non-null.
     */
    private void updatePausePlay() {
        if (player.mediaPlayer.isPlaying()) {
            app_video_play.setImageResource(R.drawable.ic_play_arrow_white_24dp);
            player.pause();
        } else {
            app_video_play.setImageResource(R.drawable.ic_stop_white_24dp);
            player.play();
        }
    }

    @Override
    public void onPlayEnd() {
        showConfigPanelAgain();
        resumeOnStart = true;
    }

    @Override
    public void onBackPressed() {
        if (controlsVisible) {
            showConfigPanel();
        }else {
            showControllerPanel();
        }
    }

    @Override
    public void onClick(View v) {
        // Exit resets and releases the player's MediaPlayer before finishing with result code
        // 10001.
        if (v.getId() == R.id.iv_play_controller_exit) {
                if(player != null && player.mediaPlayer !=null){
                    player.mediaPlayer.reset();
                    player.mediaPlayer.release();
                }
                setResult(10001);
                finish();
        }else if (v.getId() == R.id.iv_play_controller_start) {
            // After onPlayEnd the source is reloaded with changeSource; otherwise playback
            // continues with play().
            if(resumeOnStart) {
                player.changeSource(playerUrl);
            }else {
                player.play();
            }
            showControllerPanel();
        }else if(v.getId() == R.id.tv_play_activiti_play){
            // Shows whichever dialog onCreate built for the current channel.
            lineDialog.show();
        } else if(v.getId() == R.id.tv_play_activiti_visiby_config){
            showControllerPanel();
            // Tells the user to press the OK key to continue playing.
            Toast.makeText(this, "按\"确认键 \\OK键\"继续播放", Toast.LENGTH_LONG).show();
        } else if(v.getId() == R.id.ic_video_back){
            showConfigPanel();
        } else if(v.getId() == R.id.app_video_play){
            updatePausePlay();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is set before setContentView so the layout is inflated into the full-screen
        // window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        setContentView(R.layout.player_activity_android);

        // Needs the content view in place, since it looks up video_rl.
        loadBannerAd();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        densityDpi = metrics.densityDpi;


        this.configLayout = (RelativeLayout)findViewById(R.id.rl_config_layout);
        this.controllerLayout = (LinearLayout)findViewById(R.id.ll_play_controller);
        this.startButton = (ImageView)findViewById(R.id.iv_play_controller_start);
        this.exitButton = (ImageView)findViewById(R.id.iv_play_controller_exit);
        this.playButton = (ImageView)findViewById(R.id.tv_play_activiti_play);
        this.configButton = (ImageView)findViewById(R.id.tv_play_activiti_visiby_config);

        this.mSurfaceView = (SurfaceView) findViewById(R.id.player_sfv_id);
        this.playTimeText = (TextView)findViewById(R.id.player_play_time_tv_id);
        this.seekBar = (SeekBar)findViewById(R.id.player_seekBar_id);
        this.totalTimeText = (TextView)findViewById(R.id.player_total_time_tv_id);
        this.pauseImage = (ImageView)findViewById(R.id.player_pause_id);
        this.loadingLayout = (LinearLayout)findViewById(R.id.loading_lv_id);

        this.ll_play_bg_layout_one = (LinearLayout)findViewById(R.id.ll_play_bg_layout_one);

        this.app_video_play = (ImageView)findViewById(R.id.app_video_play);

        // getDimension gives pixels and setTextSize takes sp by default, so multiplying by 160 and
        // dividing by densityDpi converts back; for example 24px on a 240 dpi screen gives 24 *
        // 160 / 240 = 16.
        playTimeText.setTextSize(getResources().getDimension(R.dimen.w_16) * 160 / densityDpi);
        totalTimeText.setTextSize(getResources().getDimension(R.dimen.w_16) * 160 / densityDpi);

        this.startButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        configButton.setOnClickListener(this);
        findViewById(R.id.ic_video_back).setOnClickListener(this);
        app_video_play.setOnClickListener(this);

        apkType = (String) SpUtils.get(getApplication(), "apk_type", "");
        channelType = (String) SpUtils.get(getApplication(), "channel_type", "");

        mediaPlayer = new MediaPlayer();
        // Putting the literal first keeps this from throwing when channelType is null. This one
        // channel value gets a yes/no confirmation; every other channel gets a list holding a
        // single line entry.
        if("JMGO".equals(channelType)){
            this.lineDialog = new AlertDialog.Builder(this);
            this.lineDialog.setMessage("是否需要切换到线路一播放器？");
            this.lineDialog.setNeutralButton("是", new ConfirmListener(this)).setNegativeButton("否", new DeclineListener(this));
        }else{
            this.lineDialog = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
            final String[] lines = {"线路一"};
            this.lineDialog.setItems(lines, new LineSelectListener(this, lines));
        }
        // Applied to both dialog variants.
        this.lineDialog.setTitle("选择线路(当前为线路二)");


        this.playerUrl = getIntent().getStringExtra("playerURL");
        videoListCourse = getIntent().getStringExtra("play_video_list_course");
        coursePlayVideoId = getIntent().getStringExtra("course_play_video_id");
        // Built only after every view it receives is bound and playerUrl has been read from the
        // intent.
        this.player = new VideoPlayer2(mediaPlayer, mSurfaceView, seekBar, playTimeText, totalTimeText, loadingLayout, pauseImage, this, playerUrl);
        this.adManager = new PlayerController(PlayerActivity.this);
        this.adManager.setAdListener(new LoaderListener(this));
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        configLayout.setBackgroundResource(R.drawable.config_bg_1);

        // Shown before loadSource so controlsVisible is true and the seek bar has focus when
        // playback starts loading.
        showControllerPanel();

        player.loadSource(playerUrl);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.adManager.release();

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Up and down change the music stream volume only while the controller panel is visible,
        // showing the system volume UI.
        if(keyCode == KeyEvent.KEYCODE_DPAD_UP && this.controlsVisible){
            this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
        }
        if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN && this.controlsVisible){
            this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);
        }
        // If playback is running, showConfigPanel clears controlsVisible, so the second check
        // cannot also fire on the same key press. Both checks read player.mediaPlayer, so player
        // itself must be non-null.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) || ((keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN))) {
            if(player.mediaPlayer != null && player.mediaPlayer.isPlaying() && controlsVisible){
                showConfigPanel();
            }
            if (player.mediaPlayer != null && !player.mediaPlayer.isPlaying() && controlsVisible) {
                player.pause();
            }
        }
        // The key is always passed on, so default handling still runs after the checks above.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Coming back with the config panel on screen keeps the video paused.
        super.onResume();
        if(configLayout != null && configLayout.getVisibility() == View.VISIBLE){
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    public void showPlayError() {
        // ErrorDialogListener calls back into onErrorConfirmed, which reopens the config panel.
        AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.paly_error))
                .setMessage(getString(R.string.paly_error_msg))
                .setPositiveButton(getString(R.string.yes), new ErrorDialogListener(this))
                .create();
        dlg.show();
    }

    /**
     * Returns the same video it stores.
     */
    public static Video setVideo(PlayerActivity activity, Video video) {
        activity.video = video;
        return video;
    }

    // 停止当前播放并切换到另一个播放器界面
    private void switchPlayer(String url, Class<?> playerClass) {
        // Playback stops before the new activity starts, and finish removes this one, so back from
        // the new player does not return here.
        player.stop();
        Intent intent = new Intent(this, playerClass);
        intent.putExtra("playerURL", url);
        intent.putExtra("play_video_list_course", videoListCourse);
        intent.putExtra("course_play_video_id", coursePlayVideoId);
        startActivity(intent);
        finish();
    }

    public static void callSwitchPlayer(PlayerActivity activity, String url, Class playerClass) {
        activity.switchPlayer(url, playerClass);
    }

    private void doNothing() {}

    @Override
    public void switchLine() {
        switchPlayer(playerUrl, IjkPlayerActivity.class);
    }

    @Override
    public void onLineDeclined() {
        doNothing();
    }

    @Override
    public void onErrorConfirmed() {
        showConfigPanelAgain();
    }
}
