/*
 * A full-screen, remote-driven video player built on a MediaPlayer wrapped by VideoPlayer2.
 * onCreate binds the views, reads the channel and apk types from shared preferences, builds a
 * line-switch dialog and starts loading the URL from the intent. Two overlays take turns: the play
 * controller, shown while controlsShown is true, and a config layout holding either a routine
 * (paused) menu or an end menu. Playback end sets reloadPending so the start button reloads the
 * source. Switching lines hands the same extras to another player activity and finishes this one.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.priritro.app.entity.Video;
import com.priritro.appstore.phone.player.EnglishIjkPlayerActivity;
import com.priritro.appstore.phone.utils.SpUtils;
import lib.core.app.main.player.PlayerHandler;
import lib.core.app.main.player.DeclineListener;
import lib.core.app.main.player.LineSelectListener;
import lib.core.app.main.player.LoaderListener;
import lib.core.app.main.player.ErrorDialogListener;
import lib.core.app.main.player.ConfirmListener;
import lib.core.app.main.player.PlayerScreen;
import app.player.PlaybackFinishedListener;
import app.player.PlayerController;
import app.player.VideoPlayer2;

public class EnglishPlayerActivity extends BasePlayerActivity implements View.OnClickListener,
        PlaybackFinishedListener, View.OnFocusChangeListener, PlayerScreen {

    //分辨率
    public float densityDpi;
    //主布局
    public RelativeLayout configLayout;
    public LinearLayout playControllerLayout;
    /**
     * Set true only by showPlayController and false by both menus. It gates the volume and OK keys
     * and decides what the back key does.
     */
    public boolean controlsShown;
    public boolean fromMessage;

    //开始按钮
    public ImageView startButton;
    /**
     * Each "_true" image is the focus highlight for the button declared just above it;
     * onFocusChange shows it while that button holds focus.
     */
    public ImageView iv_play_controller_start_true;
    //退出按钮
    public ImageView exitButton;
    public ImageView iv_play_controller_exit_true;
    //切换按钮
    public ImageView playButton;
    public ImageView tv_play_activiti_play_true;
    //影藏开关
    public ImageView configButton;
    public ImageView tv_play_activiti_visiby_config_true;
    //开始按钮2
    public ImageView oneStartButton;
    public ImageView iv_play_controller_start_one_true;
    //退出按钮2
    public ImageView oneExitButton;
    public ImageView iv_play_controller_exit_one_true;
    //切换按钮2
    public ImageView onePlayButton;
    public ImageView tv_play_activiti_play_one_true;
    //影藏开关2
    public ImageView oneConfigButton;
    public ImageView tv_play_activiti_visiby_config_one_true;

    //播放List和列表播放特定值
    public Video video;
    public String playerUrl;
    public String videoListCourse;
    public String coursePlayVideoId;

    //线路选择Dialog
    public AlertDialog.Builder lineDialogBuilder;

    //常规菜单和收尾菜单
    public LinearLayout english_routine_linear;
    public LinearLayout english_end_linear;

    //媒体播放
    public MediaPlayer mediaPlayer;
    //播放控制类
    public VideoPlayer2 player;
    public SurfaceView mSurfaceView;
    public TextView playTimeText;
    public SeekBar seekBar;
    public TextView totalTimeText;
    public ImageView pauseImage;
    public LinearLayout loadingLayout;
    //添加播放器控制器
    public PlayerController playerHelper;

    //音量调节类
    public AudioManager audioManager;

    //app版本类型和渠道类型
    public String apkType;
    public String channelType;

    //播放结束后，开始按钮需要重新加载播放地址
    public boolean reloadPending = false;

    @SuppressLint("HandlerLeak")
    public Handler handler = new PlayerHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // Full-screen flags are set before setContentView so the layout is inflated into a
            // window without the status bar.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.player_english_activity_android);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        densityDpi = displayMetrics.densityDpi;

        configLayout = (RelativeLayout) findViewById(R.id.rl_config_layout);
        playControllerLayout = (LinearLayout) findViewById(R.id.ll_play_controller);

        startButton = (ImageView) findViewById(R.id.iv_play_controller_start);
        exitButton = (ImageView) findViewById(R.id.iv_play_controller_exit);
        playButton = (ImageView) findViewById(R.id.tv_play_activiti_play);
        configButton = (ImageView) findViewById(R.id.tv_play_activiti_visiby_config);

        oneStartButton = (ImageView) findViewById(R.id.iv_play_controller_one_start);
        oneExitButton = (ImageView) findViewById(R.id.iv_play_controller_one_exit);
        onePlayButton = (ImageView) findViewById(R.id.tv_play_activiti_one_play);
        oneConfigButton = (ImageView) findViewById(R.id.tv_play_activiti_visiby_one_config);

        iv_play_controller_start_true = (ImageView) findViewById(R.id.iv_play_controller_start_true);
        iv_play_controller_exit_true = (ImageView) findViewById(R.id.iv_play_controller_exit_true);
        tv_play_activiti_play_true = (ImageView) findViewById(R.id.tv_play_activiti_play_true);
        tv_play_activiti_visiby_config_true = (ImageView) findViewById(R.id.tv_play_activiti_visiby_config_true);

        iv_play_controller_start_one_true = (ImageView) findViewById(R.id.iv_play_controller_start_one_true);
        iv_play_controller_exit_one_true = (ImageView) findViewById(R.id.iv_play_controller_exit_one_true);
        tv_play_activiti_play_one_true = (ImageView) findViewById(R.id.tv_play_activiti_play_one_true);
        tv_play_activiti_visiby_config_one_true = (ImageView) findViewById(R.id.tv_play_activiti_visiby_config_one_true);

        //播放完毕
        english_end_linear = (LinearLayout) findViewById(R.id.english_end_linear);
        //常规菜单
        english_routine_linear = (LinearLayout) findViewById(R.id.english_routine_linear);

        mSurfaceView = (SurfaceView) findViewById(R.id.player_sfv_id);
        playTimeText = (TextView) findViewById(R.id.player_play_time_tv_id);
        seekBar = (SeekBar) findViewById(R.id.player_seekBar_id);
        totalTimeText = (TextView) findViewById(R.id.player_total_time_tv_id);
        pauseImage = (ImageView) findViewById(R.id.player_pause_id);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_lv_id);

        float timeTextSize = getResources().getDimension(R.dimen.w_16);
        // setTextSize(float) takes sp while getDimension returns pixels, so px * 160 / dpi
        // converts to density-independent units. For example, 24 px at 240 dpi gives 160 * 24 /
        // 240 = 16, which equals 16 sp at a font scale of 1.
        playTimeText.setTextSize(160f * timeTextSize / densityDpi);
        totalTimeText.setTextSize(160f * timeTextSize / densityDpi);

        // One listener serves both button rows; onClick and onFocusChange tell them apart by view
        // id.
        startButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        configButton.setOnClickListener(this);

        oneStartButton.setOnClickListener(this);
        oneExitButton.setOnClickListener(this);
        onePlayButton.setOnClickListener(this);
        oneConfigButton.setOnClickListener(this);

        startButton.setOnFocusChangeListener(this);
        exitButton.setOnFocusChangeListener(this);
        playButton.setOnFocusChangeListener(this);
        configButton.setOnFocusChangeListener(this);

        oneStartButton.setOnFocusChangeListener(this);
        oneExitButton.setOnFocusChangeListener(this);
        onePlayButton.setOnFocusChangeListener(this);
        oneConfigButton.setOnFocusChangeListener(this);

        // SpUtils.get is given "" as the default, so an unset key yields an empty string rather
        // than null, and the channel comparison below then simply fails.
        apkType = (String) SpUtils.get(this.getApplication(), "apk_type", "");
        channelType = (String) SpUtils.get(this.getApplication(), "channel_type", "");
        fromMessage = getIntent().getBooleanExtra("isMsg", false);

        mediaPlayer = new MediaPlayer();
        // One channel value gets a yes/no message dialog; every other channel gets a themed
        // one-item list. The title set after this branch applies to whichever builder was made,
        // and each show() call builds a new dialog from it.
        if ("JMGO".equals(channelType)) {
            lineDialogBuilder = new AlertDialog.Builder(this);
            lineDialogBuilder.setMessage("是否需要切换到线路一播放器？");
            lineDialogBuilder
                    .setNeutralButton("是", new ConfirmListener(this))
                    .setNegativeButton("否", new DeclineListener(this));
        } else {
            lineDialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
            String lines[] = { "线路一" };
            lineDialogBuilder.setItems(lines,
                    new LineSelectListener(this, lines));
        }
        lineDialogBuilder.setTitle("选择线路(当前为线路二)");

        // These three extras are forwarded unchanged by launchOtherPlayer when the line is
        // switched.
        playerUrl = getIntent().getStringExtra("playerURL");
        videoListCourse = getIntent().getStringExtra("play_video_list_course");
        coursePlayVideoId = getIntent().getStringExtra("course_play_video_id");
        // The MediaPlayer created above is handed to VideoPlayer2 together with the surface, seek
        // bar, time labels, loading and pause views, and this activity, which it receives as a
        // PlaybackFinishedListener for onPlayEnd.
        player = new VideoPlayer2(mediaPlayer, mSurfaceView, seekBar,
                playTimeText, totalTimeText, loadingLayout, pauseImage,
                this, playerUrl);
        playerHelper = new PlayerController(this);
        playerHelper.setCallback(new LoaderListener(this));
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        configLayout.setBackgroundResource(R.drawable.config_bg_1);
        // The controller is shown before loading starts: this hides the config layout, focuses the
        // seek bar and clears reloadPending.
        showPlayController();
        player.loadSource(playerUrl);
    }

    @Override
    public void onClick(View v) {

        // Exit stops, resets and releases the player's MediaPlayer only when it is not playing,
        // then finishes with result code 10001 for the calling activity.
        if (v.getId() == R.id.iv_play_controller_exit) {
            if (player.mediaPlayer.isPlaying() != true) {
                player.mediaPlayer.stop();
                player.mediaPlayer.reset();
                player.mediaPlayer.release();
            }
            setResult(10001);
            finish();
        } else if (v.getId() == R.id.iv_play_controller_start) {
            // After playback has ended, the old source is finished, so the URL is loaded again
            // through changeSource instead of resuming with play.
            if(reloadPending){
                player.changeSource(playerUrl);
            } else {
                player.play();
            }
            showPlayController();
        } else if (v.getId() == R.id.tv_play_activiti_play) {
            lineDialogBuilder.show();
        } else if (v.getId() == R.id.tv_play_activiti_visiby_config) {
            // Returns to the controller and shows a toast reminding the user that the OK key
            // continues playback.
            showPlayController();
            Toast.makeText(this, "按\"确认键 \\OK键\"继续播放", Toast.LENGTH_LONG).show();
        }

        // The second row is checked in a separate chain. Its start button always calls play()
        // regardless of reloadPending; showPlayController then clears the flag either way.
        if (v.getId() == R.id.iv_play_controller_one_exit) {
            if (player.mediaPlayer.isPlaying() != true) {
                player.mediaPlayer.stop();
                player.mediaPlayer.reset();
                player.mediaPlayer.release();
            }
            setResult(10001);
            finish();
        } else if (v.getId() == R.id.iv_play_controller_one_start) {
            player.play();
            showPlayController();
        } else if (v.getId() == R.id.tv_play_activiti_one_play) {
            lineDialogBuilder.show();
        } else if (v.getId() == R.id.tv_play_activiti_visiby_one_config) {
            showPlayController();
            Toast.makeText(this, "按\"确认键 \\OK键\"继续播放", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each button's highlight is toggled with INVISIBLE rather than GONE, so it keeps its
        // layout space and the surrounding views do not shift as focus moves.
        if (v.getId() == R.id.iv_play_controller_start) {
            if (hasFocus) {
                iv_play_controller_start_true.setVisibility(View.VISIBLE);
            } else {
                iv_play_controller_start_true.setVisibility(View.INVISIBLE);
            }
        } else if (v.getId() == R.id.iv_play_controller_exit) {
            if (hasFocus) {
                iv_play_controller_exit_true.setVisibility(View.VISIBLE);
            } else {
                iv_play_controller_exit_true.setVisibility(View.INVISIBLE);
            }
        } else if (v.getId() == R.id.tv_play_activiti_play) {
            if (hasFocus) {
                tv_play_activiti_play_true.setVisibility(View.VISIBLE);
            } else {
                tv_play_activiti_play_true.setVisibility(View.INVISIBLE);
            }
        } else if (v.getId() == R.id.tv_play_activiti_visiby_config) {
            if (hasFocus) {
                tv_play_activiti_visiby_config_true.setVisibility(View.VISIBLE);
            } else {
                tv_play_activiti_visiby_config_true.setVisibility(View.INVISIBLE);
            }
        }

        if (v.getId() == R.id.iv_play_controller_one_start) {
            if (hasFocus) {
                iv_play_controller_start_one_true.setVisibility(View.VISIBLE);
            } else {
                iv_play_controller_start_one_true.setVisibility(View.INVISIBLE);
            }
        } else if (v.getId() == R.id.iv_play_controller_one_exit) {
            if (hasFocus) {
                iv_play_controller_exit_one_true.setVisibility(View.VISIBLE);
            } else {
                iv_play_controller_exit_one_true.setVisibility(View.INVISIBLE);
            }
        } else if (v.getId() == R.id.tv_play_activiti_one_play) {
            if (hasFocus) {
                tv_play_activiti_play_one_true.setVisibility(View.VISIBLE);
            } else {
                tv_play_activiti_play_one_true.setVisibility(View.INVISIBLE);
            }
        } else if (v.getId() == R.id.tv_play_activiti_visiby_one_config) {
            if (hasFocus) {
                tv_play_activiti_visiby_config_one_true.setVisibility(View.VISIBLE);
            } else {
                tv_play_activiti_visiby_config_one_true.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Up and down change the music stream volume only while the controller is shown. Every key
        // still reaches super.onKeyDown, so default handling and focus movement continue.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (controlsShown) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
            }
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (controlsShown) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
            }
        }

        // Trace: if the video is playing while the controller is shown, showRoutineMenu pauses it
        // and sets controlsShown to false, so the second check fails and does nothing. If it is
        // not playing while the controller is shown, only the second branch runs and calls
        // player.pause().
        if ((keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
                || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event
                .getAction() == KeyEvent.ACTION_DOWN)) {
            if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()
                    && controlsShown) {
                showRoutineMenu();
            }
            if (player.mediaPlayer != null && !player.mediaPlayer.isPlaying()
                    && controlsShown) {
                player.pause();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Teardown order: the controller helper is released first, then the wrapper is stopped and
     * dropped, then the activity's own MediaPlayer is released. The null checks let a second
     * teardown pass through without touching released objects.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        playerHelper.release();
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
    public void onBackPressed() {
        // Back never calls super, so it never closes the activity; it only toggles between the
        // controller and the routine menu. Leaving happens through the exit buttons or a line
        // switch.
        if (controlsShown) {
            showRoutineMenu();
        } else {
            showPlayController();
        }
    }

    /**
     * 显示默认界面
     */
    private void showRoutineMenu(){
        if(player!=null){
            if(player.mediaPlayer!=null){
                if(player.mediaPlayer.isPlaying()){
                    player.mediaPlayer.pause();
                }
            }
        }
        english_routine_linear.setVisibility(View.VISIBLE);
        english_end_linear.setVisibility(View.GONE);

        playControllerLayout.setVisibility(View.GONE);
        configLayout.setVisibility(View.VISIBLE);

        oneStartButton.requestFocus();
        controlsShown = false;
    }

    /**
     * 显示收尾界面
     */
    private void showEndMenu(){
        if(player!=null){
            if(player.mediaPlayer!=null){
                if(player.mediaPlayer.isPlaying()){
                    player.mediaPlayer.pause();
                }
            }
        }
        english_end_linear.setVisibility(View.VISIBLE);
        english_routine_linear.setVisibility(View.GONE);

        playControllerLayout.setVisibility(View.GONE);
        configLayout.setVisibility(View.VISIBLE);

        startButton.requestFocus();
        controlsShown = false;
    }

    /**
     * Also hides the loading indicator and clears reloadPending. In the start-button path this
     * runs after changeSource, so the flag has already been used before it is cleared.
     */
    private void showPlayController() {
        configLayout.setVisibility(View.GONE);
        playControllerLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        controlsShown = true;
        seekBar.requestFocus();
        reloadPending = false;
    }

    private void showEndMenuNow(){
        showEndMenu();
    }

    @Override
    public void onPlayEnd() {
        // showEndMenu does not touch reloadPending, so it is set afterwards and survives until the
        // controller is shown again.
        showEndMenu();
        reloadPending = true;
    }

    /**
     * Builds a fresh error dialog on each call; its single button is handled by
     * ErrorDialogListener created with this screen.
     */
    public void showPlayError() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.paly_error))
                .setMessage(getString(R.string.paly_error_msg))
                .setPositiveButton(getString(R.string.yes),
                        new ErrorDialogListener(this)).create().show();
    }

    private void finishPlayback(){

    }

    /**
     * Stops the current player before starting the other activity. The URL and both course extras
     * are forwarded, and finish() removes this activity so it is not left behind the new one.
     */
    private void launchOtherPlayer(String url, Class<?> cls) {
        player.stop();
        Intent intent = new Intent(this, cls);
        intent.putExtra("playerURL", url);
        intent.putExtra("play_video_list_course", videoListCourse);
        intent.putExtra("course_play_video_id", coursePlayVideoId);
        startActivity(intent);

        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If either menu is on screen when the activity resumes, any running playback is paused
        // again so the video does not play behind the menu.
        if(configLayout!=null&&configLayout.getVisibility()==View.VISIBLE){
            if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public void switchLine() {
        // Reopens the same URL in the other player activity, which also finishes this one.
        launchOtherPlayer(playerUrl, EnglishIjkPlayerActivity.class);
    }

    @Override
    public void onLineDeclined() {
        finishPlayback();
    }

    @Override
    public void onErrorConfirmed() {
        // Shows the end menu without setting reloadPending, unlike onPlayEnd, so the start button
        // then calls play() rather than reloading.
        showEndMenuNow();
    }
}
