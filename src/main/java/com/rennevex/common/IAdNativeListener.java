package com.rennevex.common;

/** Events of a native ad shown in the app's container. */
public interface IAdNativeListener {
    void onAdRequest();

    void onAdReady();

    void onADIsVideo(boolean isVideo);

    void onExposure();

    void onClick();

    void onAdClose();

    void onNoAd(String reason);
}
