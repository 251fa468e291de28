/*
 * Thin wrapper over CSJRewardVideo built for one user id: onLoad reports onAdRequest and passes
 * the listener to absReward, which loads the video and receives the later events, and onShow plays
 * it, so onLoad comes first.
 */
package com.rennevex.appsdkdex.reward;

import android.app.Activity;

import com.rennevex.common.IAdRewardVideoListener;
import com.rennevex.csj.CSJRewardVideo;

/** Reward video over CSJRewardVideo (portrait): onLoad requests it, onShow plays it. */
public class LDRewardVideoAd {
    private final IAdRewardVideoListener listener;
    private final CSJRewardVideo video;

    public LDRewardVideoAd(Activity activity, String appToken, String appKey, String posId, String userId,
                           IAdRewardVideoListener listener) {
        this.listener = listener;
        video = new CSJRewardVideo(activity, appToken, posId, 1, userId);
    }

    public void onLoad() {
        listener.onAdRequest();
        video.absReward(listener);
    }

    public void onShow(Activity activity) {
        video.rewardShow();
    }
}
