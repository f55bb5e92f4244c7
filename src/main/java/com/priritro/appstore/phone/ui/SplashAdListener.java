package com.priritro.appstore.phone.ui;

import android.util.Log;

import cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiSplashAdListener;

/**
 * The splash ad's events: the countdown shows in the skip view when the screen uses one; a
 * skipped, closed or failed ad opens the home.
 */
public class SplashAdListener implements ADSuyiSplashAdListener {

    private final SplashAdActivity activity;

    public SplashAdListener(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdTick(long countdownSeconds) {
        if (SplashAdActivity.isSkipViewEnabled(activity)) {
            SplashAdActivity.getSkipView(activity).setText("跳过 " + countdownSeconds);
        }
    }

    @Override
    public void onAdSkip(ADSuyiAdInfo adInfo) {
        SplashAdActivity.openHome(activity);
    }

    @Override
    public void onAdClose(ADSuyiAdInfo adInfo) {
        SplashAdActivity.openHome(activity);
    }

    @Override
    public void onAdFailed(ADSuyiError error) {
        Log.d("SplashAdListener", "no splash ad: " + error);
        SplashAdActivity.openHome(activity);
    }
}
