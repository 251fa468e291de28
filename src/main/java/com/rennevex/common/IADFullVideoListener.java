/*
 * Callbacks for a full-screen video ad's load, exposure, click, completion, skip, close and
 * failure with a reason.
 */
package com.rennevex.common;

/** Events of a full-screen video. */
public interface IADFullVideoListener {
    void onAdLoad();

    void onExposure();

    void onClick();

    void onVideoComplete();

    void onSkippedVideo();

    void onAdClose();

    void onNoAD(String reason);
}
