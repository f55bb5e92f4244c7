/*
 * Shows an app open ad whenever the whole app returns to the foreground. The constructor registers
 * for activity callbacks, which track the activity to show the ad on, and for process lifecycle
 * events. On each process ON_START it shows the cached ad if none is showing and the cached one is
 * under four hours old; otherwise it requests a new one. The ad unit is chosen by substrings of
 * the package name. AppOpenLoadCallback and AppOpenShowCallback get this manager and write results
 * back through the static setters for the ad, load time and showing flag.
 */
package com.priritro.appstore.phone.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Loads app open ads and shows one each time the app comes to the foreground.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public static final String LOG_TAG = "AppOpenManager";
    /**
     * Set on every start and resume, and set to null on any activity's destroy, even one that is
     * not current.
     */
    public Activity currentActivity;

    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public final Application application;
    /**
     * Static, so the flag is shared by every manager instance and changed through setShowingAd.
     */
    public static boolean isShowingAd = false;

    /**
     * Constructor
     */
    public AppOpenManager(Application myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad
     */
    public void fetchAd() {
        String adUnitId = "";
        // The first matching substring wins; a package name matching none leaves the unit id
        // empty.
        if (application.getPackageName().contains("ynj")) {
            adUnitId = "YOUR_APP_OPEN_AD_UNIT_ID_1";
        } else if (application.getPackageName().contains("enj")) {
            adUnitId = "YOUR_APP_OPEN_AD_UNIT_ID_2";
        } else if (application.getPackageName().contains("snj")) {
            adUnitId = "YOUR_APP_OPEN_AD_UNIT_ID_3";
        } else if (application.getPackageName().contains("sinj")) {
            adUnitId = "YOUR_APP_OPEN_AD_UNIT_ID_4";
        } else if (application.getPackageName().contains("wnj")) {
            adUnitId = "YOUR_APP_OPEN_AD_UNIT_ID_5";
        } else if (application.getPackageName().contains("lnj")) {
            adUnitId = "YOUR_APP_OPEN_AD_UNIT_ID_6";
        }
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenLoadCallback(this);
        AdRequest request = createAdRequest();
        AppOpenAd.load(application, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            AppOpenShowCallback fullScreenContentCallback =
                    new AppOpenShowCallback(this);

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            fetchAd();
        }
    }

    /**
     * Check if ad exists and can be shown
     */
    public boolean isAdAvailable() {
        // Both parts are needed: at start appOpenAd is null and loadTime is 0, so this returns
        // false until a load callback stores an ad.
        return appOpenAd != null && wasLoadTimeLessThanHoursAgo(4);
    }

    /**
     * Creates and returns ad request
     */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Time at which the current ad was loaded, in milliseconds
     */
    public long loadTime = 0;

    private boolean wasLoadTimeLessThanHoursAgo(long numHours) {
        // Example: an ad loaded 3 hours ago gives 10,800,000 ms, which is less than 4 × 3,600,000,
        // so it still counts as fresh.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * ActivityLifecycleCallback Overrides
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    /**
     * LifecycleObserver methods
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Fires on every return of the app to the foreground, not for each activity start.
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }

    /**
     * Returns the value just assigned, as do the other two setters below.
     */
    public static boolean setShowingAd(boolean showingAd) {
        return isShowingAd = showingAd;
    }

    public static long setLoadTime(AppOpenManager appOpenManager, long loadTime) {
        return appOpenManager.loadTime = loadTime;
    }

    public static AppOpenAd setAppOpenAd(AppOpenManager appOpenManager, AppOpenAd appOpenAd) {
        return appOpenManager.appOpenAd = appOpenAd;
    }
}
