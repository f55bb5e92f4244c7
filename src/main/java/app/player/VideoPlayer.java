package app.player;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.model.VideoItem;

import java.util.List;
import java.util.Timer;

/**
 * Drives one MediaPlayer on a SurfaceView. A one-second timer posts to progressHandler, which
 * refreshes the time labels and seek bar and steps through videoList by each item's start time.
 * The player is created in surfaceCreated and released in surfaceDestroyed.
 */
public class VideoPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
    /**
     * Static, so every instance shares one seek bar and the last constructed player sets it.
     */
    public static SeekBar seekBar;//播放进度 条
    public TextView currentTimeView;//当前播放进度展示
    public TextView durationView;//总进度展示
    public String videoUrl;  //视频地址
    public SurfaceHolder surfaceHolder; //surface
    public SurfaceView mSurfaceView;//视频展示
    public MediaPlayer mediaPlayer;
    public ProgressDialog loadingDialog;
    public int duration;//总时长
    public int elapsedTicks = 0;
    public int videoWidth;
    public int videoHeight;
    /**
     * Position in ms to resume or skip from; written by pause, the skips and seek drags.
     */
    public int savedPosition = 0;
    public int skipStep = 1000;
    public int position;//当前进度
    public int remainingTime;


    public LinearLayout loadingView;
    public ImageView posterView;
    public Timer progressTimer; //定时器
    public int bufferedPercent; //缓冲进度
    public int playProgress;//播放进度
    public List<VideoItem> videoList; //视频列表
    public String positionText;  //当前进度展示文字
    public String durationText;  //总进度展示文字
    public PlaybackFinishedListener onFinishedListener; //结束监听
    public PlayItemListener itemListener;//播放子项监听
    public boolean isLoaded = false; //是否加载视频完毕
    public int currentIndex = 0;    //当前播放下标
    public boolean isListLoaded = false;  //是否加了播放列表
    public String time = "";       //当前时间进度
    /**
     * Start time in ms of the item at currentIndex; passing it fires itemListener.
     */
    public long nextSwitchTime = 0;   //切换到下一条视频的时间
    public long seekTarget; // Declare a field to keep track of the target position
    public int fastForwardStep = 1000 * 10; // 10 seconds
    /**
     * Set by a drag; cleared once updateCurrentItem finds the item after the new position.
     */
    public boolean needsIndexScan = false;// 拖动后需要重新查找当前下标


    /**
     * Built during construction, so its messages run on the constructing thread's looper.
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new ProgressHandler(this);

    public VideoPlayer(MediaPlayer player, SurfaceView surfaceView, SeekBar seekBar, TextView currentTimeView
            , TextView durationView, LinearLayout loadingView, ImageView posterView, PlaybackFinishedListener onFinishedListener, String videoUrl
            , PlayItemListener itemListener) {
        VideoPlayer.seekBar = seekBar;
        this.currentTimeView = currentTimeView;
        this.durationView = durationView;
        this.mSurfaceView = surfaceView;
        this.mediaPlayer = player;
        this.loadingView = loadingView;
        this.posterView = posterView;
        this.onFinishedListener = onFinishedListener;
        this.itemListener = itemListener;
        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(this);
        this.videoUrl = videoUrl;
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        // First tick fires at once and then every 1000 ms; the handler ignores ticks until a
        // player exists and is playing.
        progressTimer = new Timer();
        progressTimer.schedule(new ProgressTask(this,seekBar), 0, 1000);
         elapsedTicks = 0;
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // 设置缓冲进度
        bufferedPercent = percent;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * Starts only when the stream reports a picture size, so zero width or height leaves it
     * stopped.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        if (videoHeight != 0 && videoWidth != 0) {
            mp.start();
        }
    }


    /**
     * An empty list leaves nextSwitchTime as it was but still marks the list loaded.
     */
    public void setVideoList(List<VideoItem> videoList) {
        this.videoList = videoList;
        if (videoList.size() > 0) {
            nextSwitchTime = TimeUtils.parseDurationMillis(videoList.get(currentIndex).getStartTime());
        }
        isListLoaded = true;
    }


//视频暂停和播放
    public void pause() {
        // Toggles: a playing video is paused with its position saved, a paused one resumes.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                savedPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        }
    }

    public void play() {
        mediaPlayer.start();
    }

    /**
     * Jumps from the live position, which savedPosition then holds, e.g. 30000 ms seeks to
     * 40000 ms.
     */
    public void fastForward() {
        // Move the playing position to the right by a certain amount (e.g. 10 seconds)
        savedPosition = mediaPlayer.getCurrentPosition();
        mediaPlayer.seekTo(savedPosition + fastForwardStep);
        play();
    }
// Move 1 second to the left
    public void skipBackward() {
        if (mediaPlayer != null) {
            savedPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.seekTo(savedPosition - skipStep);
        }
    }
// Move 1 second to the right
    public void skipForward() {
        if (mediaPlayer != null) {
            // savedPosition keeps the pre-skip point, e.g. 5000 ms saved and 6000 ms sought.
            savedPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.seekTo(savedPosition + skipStep);
        }
    }



    //  loading video
    public void loadVideo(String videoUrl) {
        loadingView.setVisibility(View.VISIBLE);
        try {
            // reset returns the player to idle so setDataSource is allowed; prepareAsync returns at
            // once and the prepared listener hides the loading view. On failure the trace is
            // printed and the loading view hidden.
            mediaPlayer.reset();//recover
            mediaPlayer.setDataSource(videoUrl);//Set the video URL for the MediaPlayer.
            mediaPlayer.prepareAsync();//prepare 缓冲仓库
            mediaPlayer.setOnPreparedListener(new ResumeOnPreparedListener(VideoPlayer.this));//After preparation is complete, the MediaPlayer will automatically start playing.
        } catch (Exception e) {
            e.printStackTrace();
            loadingView.setVisibility(View.GONE);
        }
    }

 //返回视频剩余播放时间
    public int getRemainingTime() {
        // Uses the values the last tick stored, not the live player, e.g. 120000 - 30000 = 90000
        // ms.
        remainingTime = duration - position;
        return remainingTime;
    }

    public void stop() {
        try {
            // The timer is cancelled only here, with a player present; mediaPlayer is nulled so a
            // second call does nothing. If stop() throws (a player already released or never
            // prepared), release is still reached.
            if (mediaPlayer != null) {
                try { mediaPlayer.stop(); } catch (IllegalStateException e) { e.printStackTrace(); }
                mediaPlayer.release();
                if (progressTimer!=null){
                    progressTimer.cancel();
                    progressTimer = null;
                }
                mediaPlayer = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the resume listener set by loadVideo so the new video starts from zero.
     */
    public void switchVideo(String videoUrl) {
        // Load the new video
        loadVideo(videoUrl);
        // Hide the loading indicator
        loadingView.setVisibility(View.GONE);
        // Reset the seekbar progress to 0
        seekBar.setProgress(0);
        // Start playing the new video
        mediaPlayer.setOnPreparedListener(new RestartOnPreparedListener(this));
        isLoaded = false;
    }



    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // 当Surface尺寸等参数改变时触发
        // nothing to do
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A new player replaces the one given to the constructor; the display is set before
            // loadVideo prepares it.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDisplay(surfaceHolder);
            // stop() cancelled the timer when the surface went away; a new surface starts it again.
            if (progressTimer == null) {
                progressTimer = new Timer();
                progressTimer.schedule(new ProgressTask(this, seekBar), 0, 1000);
            }
            loadVideo(videoUrl);
            mediaPlayer.setOnBufferingUpdateListener(VideoPlayer.this);
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(VideoPlayer.this));
            mediaPlayer.setOnErrorListener(new PlaybackErrorListener(VideoPlayer.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try so seeking stays wired even if player setup throws.
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(VideoPlayer.this));
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 当Surface被销毁时触发
        stop();
    }



    /**
     * Static accessors let the helper classes read and write fields; each setter returns the value
     * it stored.
     */
    public static int setPosition(VideoPlayer videoPlayer, int obj) {
        return videoPlayer.position = obj;
    }


    public static int setPlayProgress(VideoPlayer videoPlayer, int obj) {
        return videoPlayer.playProgress = obj;
    }

    public static int setSavedPosition(VideoPlayer videoPlayer, int obj) {
        return videoPlayer.savedPosition = obj;
    }



    public static int setDuration(VideoPlayer videoPlayer, int obj) {
        return videoPlayer.duration = obj;
    }


    public static void updateCurrentItem(VideoPlayer videoPlayer, long playPosition) {
        videoPlayer.updateCurrentItem(playPosition);
    }

    public static String setDurationText(VideoPlayer videoPlayer, String obj) {
        return videoPlayer.durationText =  obj;
    }

    public static boolean setNeedsIndexScan(VideoPlayer videoPlayer, boolean obj) {
        return videoPlayer.needsIndexScan =  obj;
    }

    public static long setSeekTarget(VideoPlayer videoPlayer, long obj) {
        return videoPlayer.seekTarget =  obj;
    }


    public static String setPositionText(VideoPlayer videoPlayer, String obj) {
        return videoPlayer.positionText = obj;
    }

    /**
     * 更新当前item
     *
     */
    private void updateCurrentItem(long playPosition) {
        // After a drag, picks the first item whose start is later than the position, which assumes
        // start times ascend. videoList must be set. If no item is later, the flag stays set.
        if (needsIndexScan) {
            for (int i = 0; i < videoList.size(); i++) {
                long toTime = TimeUtils.parseDurationMillis(videoList.get(i).getStartTime());
                Log.e("TAG 拖动中  for " ,"for  time :"+toTime +" position :"+playPosition);
                if (playPosition < toTime) {
                    nextSwitchTime = toTime;
                    currentIndex = i;
                    needsIndexScan = false;//恢复status 值时 可以正常扫描
                    break;
                }
            }
        }
        // Strictly past the switch time: notify the item at currentIndex, then arm the next start.
        // E.g. starts 00:00:10 and 00:01:00 fire the first at 10001 ms, then wait for 60000. Past
        // the last item's start, currentIndex equals the list size and nothing more fires.
        if (playPosition > nextSwitchTime && currentIndex < videoList.size()) {
            itemListener.onItemReached(videoList.get(currentIndex));
            currentIndex++;
            if (videoList.size() > currentIndex) {
                nextSwitchTime = TimeUtils.parseDurationMillis(videoList.get(currentIndex).getStartTime());
            }
        }
    }



    public void setTextViews(TextView currentTimeView, TextView durationView) {
        this.currentTimeView = currentTimeView;
        this.durationView = durationView;
    }

    public static LinearLayout getLoadingView(VideoPlayer videoPlayer){

        return videoPlayer.loadingView;
    }

    public static int getPosition(VideoPlayer videoPlayer) {
        return videoPlayer.position;
    }

    public static int getBufferedPercent(VideoPlayer videoPlayer) {
        return videoPlayer.bufferedPercent;
    }
    public static boolean isListLoaded(VideoPlayer videoPlayer) {
        return videoPlayer.isListLoaded;
    }

    public static int getPlayProgress(VideoPlayer videoPlayer) {
        return videoPlayer.playProgress;
    }

    public static int getSavedPosition(VideoPlayer videoPlayer) {
        return videoPlayer.savedPosition;
    }

    public static int getDuration(VideoPlayer videoPlayer) {
        return videoPlayer.duration;
    }

    public static SeekBar getSeekBar() {
        return seekBar;
    }

    public static String getPositionText(VideoPlayer videoPlayer) {
        return videoPlayer.positionText;
    }

    public static String getDurationText(VideoPlayer videoPlayer) {
        return videoPlayer.durationText;
    }

    public static TextView getCurrentTimeView(VideoPlayer videoPlayer) {
        return videoPlayer.currentTimeView;
    }

    public static TextView getDurationView(VideoPlayer videoPlayer) {
        return videoPlayer.durationView;
    }

    public static PlaybackFinishedListener getOnFinishedListener(VideoPlayer videoPlayer) {
        return videoPlayer.onFinishedListener;
    }

    public static long getNextSwitchTime(VideoPlayer videoPlayer) {
        return videoPlayer.nextSwitchTime;
    }


    public static long getSeekTarget(VideoPlayer videoPlayer) {
        return videoPlayer.seekTarget;
    }

}
