/*
 * Turns user drags on the seek bar into MediaPlayer seeks for a VideoPlayer2, showing its loading
 * layout while a playing video is dragged and hiding it on release.
 */
package app.player;

import android.view.View;
import android.widget.SeekBar;

public class AltProgressSeekListener implements SeekBar.OnSeekBarChangeListener{
	private VideoPlayer2 owner ;
	public AltProgressSeekListener(VideoPlayer2 Owner)
	{
		owner = Owner ;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
		
		if (owner.mediaPlayer != null && fromUser) {
			if(owner.mediaPlayer.isPlaying()){
				owner.getLoadingLayout().setVisibility(View.VISIBLE);
			}else{
				owner.getLoadingLayout().setVisibility(View.GONE);
			}
			// Maps bar progress to milliseconds: max 100, duration 200000, progress 25 gives
			// 25*200000/100 = 50000; the long cast keeps the product from overflowing int.
			owner.setCurrentPosition((int) ((long) progress *owner.mediaPlayer.getDuration() / seekBar.getMax())) ;
			owner.getCurrentTimeView().setText(TimeUtils.formatDuration(owner.getCurrentPosition()));
        	owner.mediaPlayer.seekTo(owner.getCurrentPosition());
        }
	
		
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
		if(owner.mediaPlayer != null && owner.mediaPlayer.isPlaying()){
			owner.getLoadingLayout().setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	
		owner.getLoadingLayout().setVisibility(View.GONE);
	}
	

	
}
