package com.priritro.appstore.phone.ui;

import android.content.Intent;
import android.util.Log;

import com.priritro.appstore.phone.player.PlayerActivity;

import cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiInterstitialAdListener;

/**
 * The interstitial ad's events: once the ad is closed, or when none could be loaded, the player
 * opens with the screen's playerURL.
 */
public class InterstitialAdListener implements ADSuyiInterstitialAdListener {

    private final InterstitialAdActivity activity;

    public InterstitialAdListener(InterstitialAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClose(ADSuyiAdInfo adInfo) {
        openPlayer();
    }

    @Override
    public void onAdFailed(ADSuyiError error) {
        Log.d("InterstitialAdListener", "no interstitial ad: " + error);
        openPlayer();
    }

    private void openPlayer() {
        activity.startActivity(new Intent(activity, PlayerActivity.class)
                .putExtra("playerURL", InterstitialAdActivity.getPlayerUrl(activity)));
        activity.finish();
    }
}
