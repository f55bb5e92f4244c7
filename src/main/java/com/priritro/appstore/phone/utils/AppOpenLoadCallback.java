package com.priritro.appstore.phone.utils;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * The app-open ad's load answer: a loaded ad is kept with its load time; a failure is logged.
 */
public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    private final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        AppOpenManager.setAppOpenAd(manager, ad);
        AppOpenManager.setLoadTime(manager, (new Date()).getTime());
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d(AppOpenManager.LOG_TAG, "No app open ad: " + error.getMessage());
    }
}
