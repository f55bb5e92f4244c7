package com.priritro.appstore.phone.utils;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The app-open ad on screen: marked showing while it shows; once dismissed it is used up, and the
 * next one is fetched.
 */
public class AppOpenShowCallback extends FullScreenContentCallback {

    private final AppOpenManager manager;

    public AppOpenShowCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.setShowingAd(true);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenManager.setAppOpenAd(manager, null);
        AppOpenManager.setShowingAd(false);
        manager.fetchAd();
    }
}
