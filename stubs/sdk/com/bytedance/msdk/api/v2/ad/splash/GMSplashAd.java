// Stand-in for the GroMore mediation ad SDK: a splash ad (red, with a skip control), served by the fallback network when one is given.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.Collections;
import java.util.List;

public class GMSplashAd {
    /** How long the splash shows. */
    static final long SHOW_MS = 5000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adUnitId;
    private String network;
    private String servedUnitId;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub the load settles on the next main-looper turn with no network request, failing
     * only when the SDK has no app id or the unit id is empty and never calling onAdLoadTimeout,
     * unlike the GroMore SDK, which fetches the ad over the network and can time out.
     */
    public void loadAd(GMAdSlotSplash slot, GMNetworkRequestInfo fallback, GMSplashAdLoadCallback callback) {
        main.post(() -> {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                callback.onSplashAdLoadFail(new AdError(AdError.ERROR_CODE_NOT_INIT, "sdk not initialized"));
            } else if (TextUtils.isEmpty(adUnitId)) {
                callback.onSplashAdLoadFail(new AdError(AdError.ERROR_CODE_NO_AD_UNIT, "ad unit id is empty"));
            } else {
                network = fallback != null ? fallback.getNetworkName() : "gromore";
                servedUnitId = fallback != null ? fallback.getAdUnitId() : adUnitId;
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    public List<String> getAdLoadInfoList() {
        return Collections.singletonList(network + ":" + servedUnitId);
    }

    public String getAdNetworkPlatformId() {
        return network;
    }

    /** Adds the ad with its skip control to container; shows until skipped or its time is up. */
    public void showAd(ViewGroup container) {
        FrameLayout root = new FrameLayout(activity);
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setTextSize(24);
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(0xFFC0392B);
        ad.setOnClickListener(v -> listener.onAdClicked());
        root.addView(ad);
        TextView skip = new TextView(activity);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x99000000);
        skip.setPadding(24, 12, 24, 12);
        root.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        Runnable over = () -> listener.onAdDismiss();
        skip.setOnClickListener(v -> {
            main.removeCallbacks(over);
            listener.onAdSkip();
        });
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                v.post(() -> {
                    listener.onAdShow();
                    main.postDelayed(over, SHOW_MS);
                });
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
        container.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
