// Stand-in for the GroMore mediation ad SDK: a fallback network's ids for a request.
package com.bytedance.msdk.api.v2;

public class GMNetworkRequestInfo {
    private final String networkName;
    private final String appId;
    private final String adUnitId;

    public GMNetworkRequestInfo(String networkName, String appId, String adUnitId) {
        this.networkName = networkName;
        this.appId = appId;
        this.adUnitId = adUnitId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
