package cn.admobiletop.adsuyi.ad.listener;

import cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;

/**
 * Stand-in for the ADSuyi SDK's interstitial ad listener (not served by any registry): the close
 * and failure events.
 */
public interface ADSuyiInterstitialAdListener {

    void onAdClose(ADSuyiAdInfo adInfo);

    void onAdFailed(ADSuyiError error);
}
