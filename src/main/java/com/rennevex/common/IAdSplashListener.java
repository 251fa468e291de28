package com.rennevex.common;

/** Events of a splash ad. */
public interface IAdSplashListener {
    void onAdRequest();

    void onExposure();

    void onClick();

    void onAdDismissed();

    void onNoAd(String reason);
}
