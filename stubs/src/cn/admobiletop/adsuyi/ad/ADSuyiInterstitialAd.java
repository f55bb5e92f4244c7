package cn.admobiletop.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiInterstitialAdListener;

/**
 * Stand-in for the ADSuyi SDK's interstitial ad (not served by any registry): loads no ad and
 * reports that to the listener (onAdFailed, from the main looper as the SDK answers), so the app
 * goes on. Only the members the app calls.
 */
public class ADSuyiInterstitialAd {

    private ADSuyiInterstitialAdListener listener;

    public ADSuyiInterstitialAd(Activity activity) {
    }

    public void setOnlySupportPlatform(String platform) {
    }

    public void setSceneId(String sceneId) {
    }

    public void setListener(ADSuyiInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adSpaceId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailed(new ADSuyiError(ADSuyiError.NO_AD, "no ad for space " + adSpaceId));
            }
        });
    }
}
