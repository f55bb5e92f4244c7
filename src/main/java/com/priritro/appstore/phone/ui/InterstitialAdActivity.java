/*
 * Shows an interstitial ad from an activity: onCreate takes a player URL from the launching intent
 * and a category kind from stored preferences, then builds the ad, picks its ad space from the
 * category kind and starts the load. An InterstitialAdListener gets this activity and can read the
 * URL through the static getter.
 */
package com.priritro.appstore.phone.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.priritro.appstore.phone.utils.PreferenceUtil;

import cn.admobiletop.adsuyi.ad.ADSuyiInterstitialAd;

import com.priritro.appstore.phone.R;

public class InterstitialAdActivity extends AppCompatActivity {

    public String playerUrl;
    public String categorykind;

    public ADSuyiInterstitialAd interstitialAd;

    private void initAd() {
        interstitialAd = new ADSuyiInterstitialAd(this);
        interstitialAd.setOnlySupportPlatform(null);
        loadAd();
        interstitialAd.setListener(new InterstitialAdListener(this));
    }

    /**
     * Static accessor for the URL read in onCreate; it is null when the intent carried no
     * "playerURL" extra.
     */
    public static String getPlayerUrl(InterstitialAdActivity activity) {
        return activity.playerUrl;
    }

    private void loadAd() {
        interstitialAd.setSceneId("");
        String adSpaceId = "";
        // "_G01" is tested first, so a kind containing both suffixes gets the G01 id; a kind with
        // neither leaves adSpaceId empty.
        if (categorykind.contains("_G01")) {
            adSpaceId = "YOUR_INTERSTITIAL_AD_ID_G01";
        } else if (categorykind.contains("_G02")) {
            adSpaceId = "YOUR_INTERSTITIAL_AD_ID_G02";
        }
        //广告位id，代码位id
        interstitialAd.loadAd(adSpaceId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_vod);

        if (getIntent() != null) {
            playerUrl = getIntent().getStringExtra("playerURL");
        }
        // This must run before initAd, because loadAd reads categorykind during initAd.
        categorykind = (String) PreferenceUtil.get(this, "categorykind", "");
        initAd();

    }
}
