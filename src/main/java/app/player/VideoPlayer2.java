/*
 * Plays one URL on a SurfaceView through MediaPlayer, keeping position, duration, buffer and text
 * state in fields that the Timer task, Handler and listeners it creates read and write through its
 * accessors. The surface drives the lifecycle: surfaceCreated builds a fresh player, attaches the
 * display, starts the once-per-second timer if none runs and loads the URL. surfaceDestroyed calls
 * stop, which releases the player, cancels the timer and nulls both. pause toggles playback, the
 * seek methods step forward one second, and changeSource loads a new URL into the live player.
 */
package app.player;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Timer;

public class VideoPlayer2 implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

	public MediaPlayer mediaPlayer;
	private LinearLayout loadingLayout;
	private String positionText ;
	private String durationText ;
	private int currentPosition = 0;
	private int duration;
	private int seekPosition ;
	private int position;
	private int remainingTime ;
	private int seekStep = 1000;
	int status = 0;
	private int videoWidth;
	private int videoHeight;
	private int bufferPercent;
	private long pos;
	private TextView currentTimeView;
	private TextView totalTimeView;
	/**
	 * Static, so every instance shares one bar: each constructor overwrites it, and getSeekBar
	 * returns the bar of the most recently constructed player.
	 */
	private static SeekBar seekBar;
	private SurfaceView mSurfaceView;
	private SurfaceHolder surfaceHolder;
	private ImageView coverImage;
	private ProgressDialog progressDialog;
	private Timer progressTimer;
	private PlaybackFinishedListener callback;
	private boolean prepared = false;
	private String url ;
	

	@SuppressLint("HandlerLeak")
	public Handler handler = new AltProgressHandler(VideoPlayer2.this) ;

	
	/**
	 * The mediaPlayer argument serves only until surfaceCreated replaces it with a new
	 * MediaPlayer; url is kept for that moment, since loading waits for a surface.
	 */
	public VideoPlayer2(MediaPlayer mediaPlayer, SurfaceView surfaceView,
			SeekBar seekBar, TextView currentTime, TextView totalTime,
			LinearLayout loadingLayout, ImageView coverImage,
			PlaybackFinishedListener callback, String url) {
		
		this.seekBar = seekBar;
		this.currentTimeView = currentTime;
		this.totalTimeView = totalTime;

		mSurfaceView = surfaceView;
		this.mediaPlayer = mediaPlayer;
		this.loadingLayout = loadingLayout;
		this.coverImage = coverImage;
		this.callback = callback;
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		this.url = url ;
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.setKeepScreenOn(true);

		// Runs every 1000 ms, starting now, on the Timer's own thread. Once stop() cancels it,
		// surfaceCreated starts a new one.
		progressTimer =  new Timer();
		progressTimer.schedule(new AltProgressTask(VideoPlayer2.this, seekBar), 0, 1000);
		
		status = 0;
	}

	public LinearLayout getLoadingLayout(){
		return loadingLayout;
	}
	public int getPosition(){
		return position;
	}
	
	public int getSeekPosition(){
		return seekPosition;
	}
	public int getCurrentPosition(){
		return currentPosition;
	}
	
	public PlaybackFinishedListener getCallback(){
		return callback;
	}
	
	public int getDuration(){
		return duration;
	}
	
	public String getPositionText(){
		return positionText;
	}
	
	public String getDurationText(){
		return durationText ;
	}
	
	public TextView getCurrentTimeView(){
		return currentTimeView;
	}
	
	public TextView getTotalTimeView(){
		return totalTimeView;
	}
	
	public long getPos(){
		return pos;
	}
	
	public int getBufferPercent(){
		return bufferPercent;
	}
	
	public static SeekBar getSeekBar(){
		return seekBar;
	}

	public void onBufferingUpdate(MediaPlayer player, int percent) {
		bufferPercent = percent;
	}

	/**
	 * Starts only when both video dimensions are nonzero, so a source reporting 0x0, such as audio
	 * alone, is prepared but left stopped.
	 */
	public void onPrepared(MediaPlayer mp) {
		videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
		if (videoHeight != 0 && videoWidth != 0) {
			mp.start();
		}
	}

	public void onCompletion(MediaPlayer player) {

		
	}

	/**
	 * Toggles: pausing records the position first, otherwise it resumes; with no player it does
	 * nothing.
	 */
	public void pause() {

		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				currentPosition = mediaPlayer.getCurrentPosition();
				mediaPlayer.pause();
			} else {
				mediaPlayer.start();
			}
		}
	}

	/**
	 * No null check: after stop() or MediaErrorListener has cleared mediaPlayer this throws
	 * NullPointerException.
	 */
	public void play() {
		mediaPlayer.start();
	}

	/**
	 * Jumps seekStep (1000 ms) past the player's current position, e.g. 42000 to 43000, and
	 * records the position it read.
	 */
	public void seekForward() {
		
		if (mediaPlayer != null) {
			currentPosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.seekTo(currentPosition + seekStep);

		}
	}

	/**
	 * Identical to seekForward.
	 */
	public void seekForwardStep() {
		if (mediaPlayer != null) {
			currentPosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.seekTo(currentPosition + seekStep);
		}
	}

	/**
	 * prepare() is synchronous and blocks the calling thread until the source is ready; any
	 * failure is printed and swallowed, and the loading layout is hidden on both paths.
	 */
	public void loadSource(String url) {
		loadingLayout.setVisibility(View.VISIBLE);
		
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepare();
			mediaPlayer.setOnPreparedListener(new AltResumeOnPreparedListener(VideoPlayer2.this));
			loadingLayout.setVisibility(View.GONE);
			
		} catch (Exception e) {
			e.printStackTrace();
			loadingLayout.setVisibility(View.GONE);
			
		}
	}
	
    /**
     * Uses the position and duration fields set through the setters, not the live player: 180000 -
     * 60000 gives 120000.
     */
    public int getRemainingTime(){
    	remainingTime = duration - position ;
    	return remainingTime ;
    }

	/**
	 * The timer is cancelled only when a player exists, so calling stop with mediaPlayer already
	 * null leaves the timer running.
	 */
	public void stop() {
		
		try {
			if (mediaPlayer != null) {
				// If stop() throws (a player already released or never prepared), release is still
				// reached.
				try { mediaPlayer.stop(); } catch (IllegalStateException e) { e.printStackTrace(); }
				mediaPlayer.release();
				
				if (progressTimer != null) {
					progressTimer.cancel();
					progressTimer = null;
				}
				mediaPlayer = null;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	/**
	 * Each new surface gets a new player bound to it before loadSource prepares the URL; the
	 * buffering, completion and error listeners are attached only after loadSource returns.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDisplay(surfaceHolder);
			// stop() cancelled the timer when the surface went away; a new surface starts it again.
			if (progressTimer == null) {
				progressTimer = new Timer();
				progressTimer.schedule(new AltProgressTask(VideoPlayer2.this, seekBar), 0, 1000);
			}
			loadSource(url);

			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnCompletionListener(new AltCompletionListener(VideoPlayer2.this));
			mediaPlayer.setOnErrorListener(new MediaErrorListener(VideoPlayer2.this));

	} catch (Exception exception) {
			exception.printStackTrace();
	}

	// Outside the try, so the seek listener is attached even when player setup threw.
	seekBar.setOnSeekBarChangeListener(new AltProgressSeekListener(VideoPlayer2.this));

	}

	/**
	 * Releasing here means the next surfaceCreated rebuilds both the player and the timer.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		stop();

	}
	/**
	 * Reuses the live player: loadSource resets it with the new URL, then the prepared listener it
	 * set is replaced with AltRestartOnPreparedListener and the bar returns to 0.
	 */
	public void changeSource(String url) {
		loadSource(url);
		loadingLayout.setVisibility(View.GONE);
		seekBar.setProgress(0);

			
		// Outside any try, so a null mediaPlayer here throws NullPointerException.
		mediaPlayer.setOnPreparedListener(new AltRestartOnPreparedListener(VideoPlayer2.this));
		prepared = false;
			
		
	}
	/**
	 * Setters return the assigned value, so a caller can set and use it in one expression.
	 */
	public int setSeekPosition(int sp){
		return seekPosition = sp;
	}
	
	public int setPosition(int p){
		return position = p;
	}
	public int setCurrentPosition(int p){
		return currentPosition = p;
	}
	
	public int setDuration(int d){
		return duration = d;
	}
	
	public String setPositionText(String t){
		return positionText = t;
	}
	
	public String setDurationText(String s){
		return durationText = s;
	}
	
	
	public long setPos(long p){
		return pos = p;
	}
	
	public void setTimeViews(TextView current, TextView total){
		this.currentTimeView = current;
		this.totalTimeView = total;
	}

	// Static forms of the accessors, as the handler and listeners call them.
	public static LinearLayout getLoadingLayout(VideoPlayer2 p){ return p.loadingLayout; }
	public static int getPosition(VideoPlayer2 p){ return p.position; }
	public static int setPosition(VideoPlayer2 p, int v){ return p.position = v; }
	public static int getDuration(VideoPlayer2 p){ return p.duration; }
	public static int setDuration(VideoPlayer2 p, int v){ return p.duration = v; }
	public static String getPositionText(VideoPlayer2 p){ return p.positionText; }
	public static String setPositionText(VideoPlayer2 p, String v){ return p.positionText = v; }
	public static String getDurationText(VideoPlayer2 p){ return p.durationText; }
	public static String setDurationText(VideoPlayer2 p, String v){ return p.durationText = v; }
	public static TextView getCurrentTimeView(VideoPlayer2 p){ return p.currentTimeView; }
	public static TextView getTotalTimeView(VideoPlayer2 p){ return p.totalTimeView; }
	public static long getPos(VideoPlayer2 p){ return p.pos; }
	public static long setPos(VideoPlayer2 p, long v){ return p.pos = v; }
	public static int getBufferPercent(VideoPlayer2 p){ return p.bufferPercent; }
	public static int getSeekPosition(VideoPlayer2 p){ return p.seekPosition; }
	public static int setSeekPosition(VideoPlayer2 p, int v){ return p.seekPosition = v; }
	public static int getCurrentPosition(VideoPlayer2 p){ return p.currentPosition; }
	public static PlaybackFinishedListener getCallback(VideoPlayer2 p){ return p.callback; }
}
