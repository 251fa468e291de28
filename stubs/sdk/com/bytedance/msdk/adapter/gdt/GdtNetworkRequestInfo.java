// Stand-in for the GroMore mediation ad SDK: the GDT network's app id and code id as a fallback.
package com.bytedance.msdk.adapter.gdt;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class GdtNetworkRequestInfo extends GMNetworkRequestInfo {
    public GdtNetworkRequestInfo(String appId, String adUnitId) {
        super("gdt", appId, adUnitId);
    }
}
