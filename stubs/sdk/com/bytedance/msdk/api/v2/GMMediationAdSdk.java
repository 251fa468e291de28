// Stand-in for the GroMore mediation ad SDK: its entry point; ads load once it is initialised with an app id.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.text.TextUtils;

public class GMMediationAdSdk {
    private static String appId;

    public static void initialize(Context context, GMAdConfig config) {
        appId = config.appId;
    }

    public static boolean configLoadSuccess() {
        return !TextUtils.isEmpty(appId);
    }
}
