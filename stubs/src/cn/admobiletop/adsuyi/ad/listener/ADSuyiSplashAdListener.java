package cn.admobiletop.adsuyi.ad.listener;

import cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;

/**
 * Stand-in for the ADSuyi SDK's splash ad listener (not served by any registry): the countdown,
 * skip, close and failure events.
 */
public interface ADSuyiSplashAdListener {

    void onAdTick(long countdownSeconds);

    void onAdSkip(ADSuyiAdInfo adInfo);

    void onAdClose(ADSuyiAdInfo adInfo);

    void onAdFailed(ADSuyiError error);
}
