// Stand-in for the Pangle (CSJ) ad SDK: a full-screen video (teal) that can be skipped while it plays.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Placeholder.video(activity, 0xFF16A085, true, () -> listener.onAdShow(), () -> listener.onAdVideoBarClick(),
                () -> listener.onSkippedVideo(), () -> listener.onVideoComplete(), () -> listener.onAdClose());
    }
}
