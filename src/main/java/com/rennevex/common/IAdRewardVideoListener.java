/*
 * Callbacks for a reward video from request through load, exposure, click, completion, reward with
 * its info, close, and failure with a reason.
 */
package com.rennevex.common;

/** Events of a reward video. */
public interface IAdRewardVideoListener {
    void onAdRequest();

    void onAdLoad();

    void onExposure();

    void onClick();

    void onVideoComplete();

    void onRewarded(String rewardInfo);

    void onAdClose();

    void onNoAD(String reason);
}
