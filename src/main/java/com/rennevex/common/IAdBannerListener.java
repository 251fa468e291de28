package com.rennevex.common;

/** Events of a banner ad. */
public interface IAdBannerListener {
    void onAdRequest();

    void onAdReady();

    void onExposure();

    void onClick();

    void onAdClose();

    void onNoAd(String reason);
}
