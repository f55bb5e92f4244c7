package lib.core.common.util;

import android.content.Context;

/** The ijk player's tracking helper; nothing tracks in this build. */
public class TrackingHelper {
    public TrackingHelper(Context context) {
    }
}
