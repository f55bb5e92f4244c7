package cn.admobiletop.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.admobiletop.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiSplashAdListener;

/**
 * Stand-in for the ADSuyi SDK's splash ad (not served by any registry): loads no ad and reports
 * that to the listener (onAdFailed, from the main looper as the SDK answers), so the app goes on.
 * Only the members the app calls.
 */
public class ADSuyiSplashAd {

    private ADSuyiSplashAdListener listener;

    public ADSuyiSplashAd(Activity activity, ViewGroup container) {
    }

    public void setLocalExtraParams(ADSuyiExtraParams extraParams) {
    }

    public void setImmersive(boolean immersive) {
    }

    public void setOnlySupportPlatform(String platform) {
    }

    public void setSkipView(View skipView) {
    }

    public void setListener(ADSuyiSplashAdListener listener) {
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
