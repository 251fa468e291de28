package com.rennevex.common;

/** Events of an interstitial ad. */
public interface IAdInterListener {
    void onAdRequest();

    void onAdReady();

    void onExposure();

    void onClick();

    void onAdClose();

    void onNoAd(String reason);
}
