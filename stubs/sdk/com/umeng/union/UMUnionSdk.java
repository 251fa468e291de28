// Stand-in for the UMeng union ad SDK: its entry point; a splash load answers with one placeholder ad, or a failure for no slot id.
package com.umeng.union;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;

public class UMUnionSdk {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void loadSplashAd(UMAdConfig config, UMUnionApi.AdLoadListener<UMSplashAD> listener, int timeoutMs) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null) {
                listener.onFailure(UMUnionApi.AdType.SPLASH, "sdk not initialized");
            } else if (TextUtils.isEmpty(config.getSlotId())) {
                listener.onFailure(UMUnionApi.AdType.SPLASH, "slot id is empty");
            } else {
                listener.onSuccess(UMUnionApi.AdType.SPLASH, new UMSplashAD());
            }
        });
    }
}
