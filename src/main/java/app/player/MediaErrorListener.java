/*
 * Releases and drops the owner's player on any error; returning false makes MediaPlayer then call
 * its completion listener.
 */
package app.player;

import android.media.MediaPlayer;

public class MediaErrorListener implements MediaPlayer.OnErrorListener {

	private VideoPlayer2 owner ;
	public MediaErrorListener(VideoPlayer2 Owner) 
	{
		owner = Owner ;
	}
		
	public boolean onError(MediaPlayer mp, int what, int extra) {
		
		
		owner.mediaPlayer.release() ;
		owner.mediaPlayer = null ;

		return false;
	}
	
	
}
