/*
 * Hands each touch on the ijk player to its GestureDetector and stops there if the detector
 * consumes it. An unconsumed lift, with the pointer bits masked off, calls finishGesture.
 * Returning false leaves the view's own handling in place.
 */
package lib.core.client.app.player;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.priritro.appstore.phone.player.IjkPlayerActivity;

/** Touches on the ijk player go to its gestures; lifting the finger ends the gesture. */
public class TouchListener implements View.OnTouchListener {
    private final IjkPlayerActivity activity;
    private final GestureDetector detector;

    public TouchListener(IjkPlayerActivity activity, GestureDetector detector) {
        this.activity = activity;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (detector.onTouchEvent(event)) {
            return true;
        }
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            IjkPlayerActivity.finishGesture(activity);
        }
        return false;
    }
}
