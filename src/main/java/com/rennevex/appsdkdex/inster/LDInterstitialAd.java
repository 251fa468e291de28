/*
 * Thin wrapper over CSJInter: the constructor hands the listener to initAd so later events reach
 * it, LoadAd reports onAdRequest and starts the load, and showAd displays the loaded ad, so LoadAd
 * comes first.
 */
package com.rennevex.appsdkdex.inster;

import android.app.Activity;

import com.rennevex.common.IAdInterListener;
import com.rennevex.csj.CSJInter;

/** Interstitial over CSJInter: LoadAd requests it, showAd shows it. */
public class LDInterstitialAd {
    private final IAdInterListener listener;
    private final CSJInter inter;

    public LDInterstitialAd(Activity activity, String appToken, String appKey, String posId, Object extra,
                            IAdInterListener listener) {
        this.listener = listener;
        inter = new CSJInter(activity, appToken, posId);
        inter.initAd(listener);
    }

    public void LoadAd() {
        listener.onAdRequest();
        inter.loadAd();
    }

    public void showAd(Activity activity) {
        inter.showAd();
    }
}
