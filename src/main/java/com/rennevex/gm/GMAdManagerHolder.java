/*
 * Guards GMMediationAdSdk.initialize behind a static flag, so calls after the first succeeds are
 * ignored whatever appId they pass.
 */
package com.rennevex.gm;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/** Initialises the GroMore SDK once per process. */
public class GMAdManagerHolder {
    private static boolean sInit;

    public static void init(Context context, String appId) {
        if (!sInit) {
            GMMediationAdSdk.initialize(context, new GMAdConfig.Builder().setAppId(appId).build());
            // Set only after initialize returns, so a call that throws leaves the next call free
            // to try again.
            sInit = true;
        }
    }
}
