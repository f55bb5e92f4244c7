package device;

import android.widget.VideoView;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device plays video through VideoView's own code (over Robolectric's MediaPlayer, told each
 * file's length by Media), in place of Robolectric's VideoView shadow, which only records calls.
 */
@Implements(VideoView.class)
public class RealVideoView extends ShadowSurfaceView {
}
