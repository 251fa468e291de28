/*
 * Loads and shows one full-screen video ad through the SDK. absFullScreen keeps the listener,
 * initialises the SDK through TTAdManagerHolder, builds a portrait slot and requests an ad. The ad
 * arrives asynchronously in a callback, which stores it in mttFullVideoAd and forwards its show,
 * click, close, complete and skip events to the listener. fullScreenShow should run only after
 * that callback has fired; before then it reports onNoAD instead of showing anything.
 */
package com.rennevex.csj;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.rennevex.common.IADFullVideoListener;
import com.rennevex.csj.util.TTAdManagerHolder;

public class CSJFullVideo {
    /**
     * Gates every LogUtil call; while true, each message goes to logcat under the tag
     * CSJFullScreenVideo.
     */
    private boolean show_log = true;
    private Activity activity;
    private TTAdNative mTTAdNative;
    private String appId;
    private String posId;
    /**
     * Set only by the load callback and never reset in this class, so it holds the most recently
     * loaded ad.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Kept so that fullScreenShow, which takes no listener argument, can still report failures; it
     * stays null until absFullScreen has run.
     */
    private IADFullVideoListener listen;

    public CSJFullVideo(Activity mActivity, String mAppId, String mPosId) {
        activity = mActivity;
        appId = mAppId;
        posId = mPosId;
    }

    private void LogUtil(String msg) {
        if (show_log)Log.d("CSJFullScreenVideo",msg);
    }

    /**
     * Any exception from the builder is swallowed and null is returned, and that null is passed
     * straight on to loadFullScreenVideoAd.
     */
    private AdSlot initAdSlot(String code) {
        AdSlot adSlot = null;
        try {
            adSlot = new AdSlot.Builder()
                    .setCodeId(code)
                    .setSupportDeepLink(true)
                    .setOrientation(1) // vertical
                    .build();
        } catch (Throwable e) {
        }
        return adSlot;
    }

    /**
     * Starts an asynchronous load and returns before any result is known; the outcome reaches the
     * listener only through the callbacks below.
     */
    public void absFullScreen(final IADFullVideoListener iadFullVideoListener) {
        try {
            // Assigned before anything that can throw, so fullScreenShow can report to this
            // listener even if setup fails.
            listen = iadFullVideoListener;
            //初始化SDK
            TTAdManagerHolder.init(activity, appId);
            // The loader is created once for each instance and reused by later calls.
            if (mTTAdNative == null) {
                mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
            }

            LogUtil("absReward");
            AdSlot adSlot = initAdSlot(posId);

            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

                @Override
                public void onError(int code, String message) {
                    LogUtil("onError" + appId);
                    // Reports the app id as the reason, not the SDK's error code or message.
                    if (iadFullVideoListener != null) iadFullVideoListener.onNoAD(appId);
                }

                @Override
                public void onFullScreenVideoCached() {
                    LogUtil("onFullScreenVideoCached");
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    LogUtil("onFullScreenVideoAdLoad");
                    mttFullVideoAd = ad;
                    mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            LogUtil("onAdShow");
                            if (iadFullVideoListener != null) iadFullVideoListener.onExposure();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            LogUtil("onAdVideoBarClick");
                            if (iadFullVideoListener != null) iadFullVideoListener.onClick();
                        }

                        @Override
                        public void onAdClose() {
                            LogUtil("onAdClose");
                            if (iadFullVideoListener != null) iadFullVideoListener.onAdClose();
                        }

                        @Override
                        public void onVideoComplete() {
                            LogUtil("onVideoComplete");
                            if (iadFullVideoListener != null) iadFullVideoListener.onVideoComplete();
                        }

                        @Override
                        public void onSkippedVideo() {
                            LogUtil("onSkippedVideo");
                            if (iadFullVideoListener != null) iadFullVideoListener.onSkippedVideo();

                        }
                    });
                    // onAdLoad is sent only after the interaction listener is attached, so a show
                    // started from inside onAdLoad still has its events forwarded.
                    if (iadFullVideoListener != null) iadFullVideoListener.onAdLoad();
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    LogUtil("onFullScreenVideoCached--");
                }
            });
        } catch (Throwable e) {
            LogUtil("Throwable"+e.toString());
            // Exceptions thrown during SDK setup or the load request land here and are reported as
            // no ad.
            if (iadFullVideoListener != null) iadFullVideoListener.onNoAD("暂无广告");
        }
    }

    public void fullScreenShow() {
        try {
            if (mttFullVideoAd != null) {
                LogUtil("fullScreenShow");
                mttFullVideoAd.showFullScreenVideoAd(activity);
            } else if (listen != null) {
                LogUtil("暂无广告");
                listen.onNoAD("暂无广告");
            }
        } catch (Throwable e) {
            if (listen != null) {
                LogUtil("暂无广告"+e);
                // Uses a different message from the no-ad branch above, so the listener can tell a
                // failed show apart from a missing ad.
                listen.onNoAD("广告加载失败");
            }
        }
    }
}
