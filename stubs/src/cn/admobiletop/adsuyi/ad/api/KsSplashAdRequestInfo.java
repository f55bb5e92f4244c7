package cn.admobiletop.adsuyi.ad.api;

/**
 * Stand-in for the ADSuyi SDK's Kuaishou splash request info (not served by any registry).
 */
public class KsSplashAdRequestInfo extends ADSuyiNetworkRequestInfo {

    public KsSplashAdRequestInfo(String appId, String platform, String adSpaceId, int timeoutMs) {
        super(appId, platform, adSpaceId, timeoutMs);
    }
}
