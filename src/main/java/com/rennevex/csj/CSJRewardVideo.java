/*
 * Loads and shows a rewarded video ad. absReward keeps the listener, initialises the SDK, creates
 * the loader once and requests an ad using the stored orientation and user id. The load callback
 * stores the ad in the ad field and forwards its show, click, close, complete, error and
 * verified-reward events. rewardShow plays that stored ad, or reports no ad if nothing has loaded
 * yet. The callbacks call listen without a null check, so absReward needs a non-null listener.
 */
package com.rennevex.csj;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.rennevex.common.IAdRewardVideoListener;
import com.rennevex.csj.util.TTAdManagerHolder;

public class CSJRewardVideo {
    private boolean show_log = true;
    private Activity activity;
    private TTAdNative mTTAdNative;
    private String appId;
    private String posId;
    private String userId;
    /**
     * Passed unchanged to AdSlot.Builder.setOrientation.
     */
    private int orientation;
    private TTRewardVideoAd ad;
    private IAdRewardVideoListener listen;

    public CSJRewardVideo(Activity mActivity, String mAppId, String mPosId, int mOrientation, String mUserId) {
        activity = mActivity;
        appId = mAppId;
        posId = mPosId;
        orientation = mOrientation;
        userId = mUserId;
    }

    private void LogUtil(String msg) {
        // The try-catch keeps a logging failure from escaping into the SDK callbacks that call
        // this method.
        if (show_log) {
            try {
                Log.d("CSJRewardVideo",msg);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The parameters shadow the fields of the same name; the media extra is always the fixed
     * string media_extra.
     */
    private AdSlot initAdSlot(String code,int orientation,String userId) {
        AdSlot adSlot = null;
        try {
            adSlot = new AdSlot.Builder()
                    .setCodeId(code)
                    .setSupportDeepLink(true)
                    .setUserID(userId) //用户id
                    .setOrientation(orientation)
                    .setMediaExtra("media_extra") //附加参数
                    .build();
        } catch (Throwable e) {
        }
        return adSlot;
    }

    public void absReward(final IAdRewardVideoListener iAdRewardVideoListener) {
        try {
            listen = iAdRewardVideoListener;
            //初始化SDK
            TTAdManagerHolder.init(activity,appId);
            if (mTTAdNative == null) {
                mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
            }

            LogUtil("absReward--"+appId+"--"+posId+"--"+userId);
            AdSlot adSlot = initAdSlot(posId,orientation,userId);

            mTTAdNative.loadRewardVideoAd(adSlot,new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil("onError"+message+"--"+code);
                    // Joins code and message with two dashes; for example, code 5 with message bad
                    // becomes "5--bad".
                    listen.onNoAD(code+"--"+ message);
                }

                @Override
                public void onRewardVideoCached() {
                    LogUtil("onRewardVideoCached");
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    LogUtil("onRewardVideoAdLoad");

                    // Replaces any earlier ad; rewardShow always uses the latest one.
                    ad = ttRewardVideoAd;
                    ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {


                        @Override
                        public void onAdShow() {
                            LogUtil("onAdShow");
                            listen.onExposure();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            LogUtil("onAdVideoBarClick");
                            listen.onClick();
                        }

                        @Override
                        public void onAdClose() {
                            LogUtil("onAdClose");
                            listen.onAdClose();
                        }

                        @Override
                        public void onVideoComplete() {
                            LogUtil("onVideoComplete");
                            listen.onVideoComplete();
                        }

                        @Override
                        public void onVideoError() {
                            LogUtil("onVideoError");
                            // A playback error is reported as no ad, with an empty reason.
                            listen.onNoAD("");
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            LogUtil("onRewardVerify--" + rewardVerify + "--" + errorCode);
                            // The listener is rewarded only when verification passes, and it
                            // receives just the reward name; the amount and error details are not
                            // forwarded.
                            if (rewardVerify) {
                                listen.onRewarded(rewardName);
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            // A skip is only logged here, unlike the full-screen wrapper, which
                            // forwards it.
                            LogUtil("onSkippedVideo");
                        }

                        @Override
                        public void onRewardArrived(boolean b, int i, Bundle bundle) {
                            LogUtil("onRewardArrived");
                        }
                    });
                    listen.onAdLoad();
                }
            });


        } catch (Throwable e) {
            LogUtil("Throwable"+e.toString());
            // The null check matters here because listen is still null if the first call threw
            // before assigning it.
            if (listen != null) listen.onNoAD("暂无广告");
        }
    }

    /**
     * Exceptions while showing are swallowed without any report to the listener.
     */
    public void rewardShow(){
        try {
            if (ad != null) {
                LogUtil("rewardShow");
                ad.showRewardVideoAd(activity);
            } else if (listen != null) {
                LogUtil("暂无广告");
                listen.onNoAD("暂无广告");
            }

        } catch (Throwable e) {
        }

    }
}
