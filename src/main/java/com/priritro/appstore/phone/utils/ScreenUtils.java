package com.priritro.appstore.phone.utils;

import android.content.Context;

/** Screen unit conversions. */
public class ScreenUtils {

    /** sp to px at the screen's font scale. */
    public static float spToPx(Context context, float spValue) {
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
