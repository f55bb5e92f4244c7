package cn.admobiletop.adsuyi.ad.api;

/**
 * Stand-in for the ADSuyi SDK's per-platform request info (not served by any registry): which
 * platform's ad space to ask and how long to wait.
 */
public class ADSuyiNetworkRequestInfo {

    public final String appId;
    public final String platform;
    public final String adSpaceId;
    public final int timeoutMs;

    public ADSuyiNetworkRequestInfo(String appId, String platform, String adSpaceId, int timeoutMs) {
        this.appId = appId;
        this.platform = platform;
        this.adSpaceId = adSpaceId;
        this.timeoutMs = timeoutMs;
    }
}
