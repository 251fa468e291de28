// Stand-in for the Pangle (CSJ) ad SDK: a reward video (purple): it plays, completes and rewards, then can be closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        Placeholder.video(activity, 0xFF8E44AD, false, () -> listener.onAdShow(), () -> listener.onAdVideoBarClick(),
                () -> listener.onSkippedVideo(), () -> {
                    listener.onVideoComplete();
                    // The reward is always reported valid, with amount 1 and an empty name,
                    // instead of the values the SDK receives from its server.
                    listener.onRewardVerify(true, 1, "", 0, "");
                    listener.onRewardArrived(true, 0, new Bundle());
                }, () -> listener.onAdClose());
    }
}
