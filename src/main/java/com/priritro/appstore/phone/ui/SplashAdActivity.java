/*
 * Runs a full-screen splash ad and then opens a home screen. onCreate picks the category kind from
 * the intent's "note" extra, or from preferences when the note is empty, finds the container and
 * skip views, then sets up the ad. Setup sizes the ad to the screen minus 136 pixels and attaches
 * a SplashAdListener. It asks for any missing runtime permissions before loading, so the load
 * starts either right away or from the permission-result callback. The listener reaches the skip
 * view, the skip flag and home navigation through static helpers. The back key is ignored while
 * this screen is up.
 */
package com.priritro.appstore.phone.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.priritro.appstore.phone.utils.PreferenceUtil;

import cn.admobiletop.adsuyi.ad.ADSuyiSplashAd;
import cn.admobiletop.adsuyi.ad.api.ADSuyiNetworkRequestInfo;
import cn.admobiletop.adsuyi.ad.api.KsSplashAdRequestInfo;
import cn.admobiletop.adsuyi.ad.entity.ADSuyiAdSize;
import cn.admobiletop.adsuyi.ad.entity.ADSuyiExtraParams;

import com.priritro.appstore.phone.R;

import java.util.ArrayList;
import java.util.List;

public class SplashAdActivity extends AppCompatActivity {

    public ADSuyiSplashAd splashAd;

    /**
     * Filled by setUpSplashAd with each permission from PERMISSIONS not yet granted; an empty list
     * means the ad loads at once.
     */
    public List<String> pendingPermissions = new ArrayList<>();
    public static final String[] PERMISSIONS = {
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    };
    /**
     * Tags the permission request so onRequestPermissionsResult knows to start the deferred ad
     * load.
     */
    public static final int REQUEST_CODE = 7722;

    public static final String AGREE_PRIVACY_POLICY_KEY = "AGREE_PRIVACY_POLICY";

    public String note;
    public String apkType;
    public String categorykind;
    public TextView skipView;
    public FrameLayout flContainer;
    /**
     * Starts false; only when true does setUpSplashAd hand skipView to the ad.
     */
    public boolean skipViewEnabled = false;
    /**
     * Forwarded to the home activity; stays -1 when the intent has no "position" extra.
     */
    public int pos = -1;

    private void startSplash() {
        setUpSplashAd();
    }

    private void loadSplashAd() {
        String adSpaceId = "";
        // Same suffix rule as the interstitial screen: "_G01" wins over "_G02", and neither leaves
        // the id empty.
        if (categorykind.contains("_G01")) {
            adSpaceId = "YOUR_SPLASH_AD_ID_G01";
        } else if (categorykind.contains("_G02")) {
            adSpaceId = "YOUR_SPLASH_AD_ID_G02";
        }
        splashAd.loadAd(adSpaceId);
    }

    //开屏的核心代码从这里开始
    private void setUpSplashAd() {
        //android 6及以上需要检查运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Android 6 this loop is skipped, the list stays empty, and the ad loads without
            // any prompt.
            for (String s : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.add(s);
                }
            }
        }
        splashAd = new ADSuyiSplashAd(this, flContainer);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // Height is reduced by 136 pixels, so a 1080x2340 screen asks for a 1080x2204 ad.
        ADSuyiExtraParams extraParams = new ADSuyiExtraParams.Builder()
                .adSize(new ADSuyiAdSize(widthPixels, heightPixels - 136)).build();
        splashAd.setLocalExtraParams(extraParams);
        //开屏是否支持沉浸式
        splashAd.setImmersive(false);
        splashAd.setOnlySupportPlatform(null);
        if (skipViewEnabled) {
            splashAd.setSkipView(skipView);
        }
        //设置开屏监听
        splashAd.setListener(new SplashAdListener(this));
        // With permissions pending, loading waits for the result callback instead of running here.
        if (!pendingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[0]), REQUEST_CODE);
        } else {
            loadSplashAd();
        }
    }

    public static boolean isSkipViewEnabled(SplashAdActivity activity) {
        return activity.skipViewEnabled;
    }

    public static TextView getSkipView(SplashAdActivity activity) {
        return activity.skipView;
    }

    /**
     * Static wrapper so the listener can call the private navigateToHome.
     */
    public static void openHome(SplashAdActivity activity) {
        activity.navigateToHome();
    }

    @Override
    public void onBackPressed() {
        //开屏页屏蔽返回键
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);

        if (getIntent() != null) {
            note = getIntent().getStringExtra("note");
            pos = getIntent().getIntExtra("position", -1);
        }
        apkType = (String) PreferenceUtil.get(this, "apk_type", "");
        // A non-empty note overrides the stored category kind; a null or empty note falls back to
        // preferences, default "".
        if (!TextUtils.isEmpty(note)) {
            categorykind = note;
        } else {
            categorykind = (String) PreferenceUtil.get(this, "categorykind", "");
        }

        // Both views must be found before startSplash, because setUpSplashAd passes flContainer to
        // the ad constructor.
        flContainer = (FrameLayout) findViewById(R.id.flContainer);
        skipView = (TextView) findViewById(R.id.tvSkip);
        startSplash();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not inspected, so the ad loads whether the permissions were granted or
        // denied.
        if (REQUEST_CODE == requestCode) {
            loadSplashAd();
        }

    }

    /**
     * 创建开屏平台请求信息
     */
    private ADSuyiNetworkRequestInfo createRequestInfo(String appId, String platform, String adSpaceId, int timeoutMs) {
        // Wraps the four values in a KsSplashAdRequestInfo.
        return new KsSplashAdRequestInfo(appId, platform, adSpaceId, timeoutMs);
    }

    private void navigateToHome() {
        // An apk type containing "xx_zw" opens HomeMzYdActivity and any other opens
        // HomeTbActivity. Both receive the category kind as "note" plus the position, and finish()
        // takes the splash off the back stack.
        if (apkType.contains("xx_zw")) {
            startActivity(new Intent(this, HomeMzYdActivity.class).putExtra("note", categorykind).putExtra("position", pos));
            finish();
        } else {
            startActivity(new Intent(this, HomeTbActivity.class).putExtra("note", categorykind).putExtra("position", pos));
            finish();
        }
    }

}
