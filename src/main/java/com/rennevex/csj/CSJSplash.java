/*
 * Loads one splash ad through the ad SDK into the container given at construction and relays its
 * lifecycle to an IAdSplashListener. splash() clears the container, initializes the SDK via
 * TTAdManagerHolder, reuses or creates a TTAdNative, builds an AdSlot with initAdSlot and requests
 * the ad. On success it adds the ad view and wires the ad's interaction callbacks, while errors,
 * time-outs and exceptions become onNoAd.
 */
package com.rennevex.csj;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rennevex.common.IAdSplashListener;
import com.rennevex.csj.util.SizeSet;
import com.rennevex.csj.util.TTAdManagerHolder;

public class CSJSplash {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this CSJSplash; creating it on a thread without a Looper throws.
     */
    private Handler mHandler = new Handler();


    private boolean show_log=true;
    private void LogUtil(String msg){if(show_log){android.util.Log.d("CSJSplash16",msg);}}


    private Activity mActivity;
    private String appId;
    private String codeId;
    private ViewGroup mViewgroup;
    private TTAdNative mTTAdNativeSplash;


    public CSJSplash(Activity activity, ViewGroup viewGroup,String appId, String codeId) {
           this.mActivity = activity;
           this.mViewgroup = viewGroup;
           this.appId = appId;
           this.codeId = codeId;


    }
    private boolean timeOut = false;
    private boolean isSplashLoad = false;

    /**
     * Requests exactly one ad sized to the device's full pixel width and height, with deep links
     * allowed; if the builder throws, null is returned instead.
     */
    private AdSlot initAdSlot(String CodeId, int countdown){
        AdSlot adSlot = null;
        try {
            adSlot = new AdSlot.Builder()
                    .setCodeId(CodeId)
                    .setAdCount(1) //请求广告数量为1条
                    .setImageAcceptedSize(SizeSet.getDeviceWidthInPixel(mActivity), SizeSet.getDeviceHeightInPixel(mActivity))//这个参数设置即可，不影响开屏广告的请求
                    .setSupportDeepLink(true)
                    .build();
        } catch (Throwable e) {

        }
        return adSlot;
    }


    /**
     * Each step has its own catch, so a failed init still lets the request go on. A failure inside
     * the load step is reported as onNoAd.
     */
    public  void splash(IAdSplashListener iAdSplashListener) {

        try {
            // Removes any earlier ad view so a repeated call does not stack splash views in the
            // same container.
            if (mViewgroup!=null)mViewgroup.removeAllViews();
        } catch (Throwable e) {

        }
        try {
            LogUtil(appId + "splash---" + codeId);

            try {
                // TTAdManagerHolder keeps a static once-only flag, so only the first call in the
                // process passes its appId to the SDK; later ids are ignored.
                TTAdManagerHolder.init(mActivity, appId);
            } catch (Throwable e21) {

            }

            LogUtil("splash--init-");
            //step2:创建TTAdNative对象,用于调用广告请求接口
            try {
                // Created on the first call and kept, so later calls reuse the same TTAdNative
                // bound to mActivity; if creation throws, the field stays null and the load step
                // below fails.
                if (mTTAdNativeSplash == null) {
                    mTTAdNativeSplash = TTAdManagerHolder.get().createAdNative(mActivity);
                }

            } catch (Throwable e2) {

            }
            LogUtil("splash--mTTAdNativeSplash-");
            try {
                AdSlot adSlot = initAdSlot(codeId, 0);
                LogUtil("splash--slot-");

                // The last argument, 4000 ms, bounds the load; when it passes, onTimeout reports
                // onNoAd with the reason Timeout.
                mTTAdNativeSplash.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        LogUtil("" + message + "onError");
                        isSplashLoad = true;
                        // Only the message text is passed on; the numeric code is dropped.
                        iAdSplashListener.onNoAd(""+message);
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        LogUtil("onSplashAdLoa");
                        // When timeOut is set, the loaded ad is dropped unshown and the flag is
                        // cleared, so the next load is shown normally.
                        if (timeOut) {
                            timeOut = false;
                            LogUtil("onSplashAdLoa-时间到");

                        } else {

                                isSplashLoad = true;

                                LogUtil("onSplashAdLoa-请求成功");

                                iAdSplashListener.onAdRequest();

                            //获取SplashView
                            mViewgroup.addView(ad.getSplashView());
                            ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                                    // A field of this anonymous listener, so each loaded ad has
                                    // its own flag and one ad's dismissal never blocks another's.
                                    private boolean dismissed;
                                    @Override
                                    public void onAdClicked(View view, int type) {
                                        LogUtil("onAdClicked");
                                        // onAdDismissed follows 2000 ms later unless onAdSkip or
                                        // onAdTimeOver has sent it; dismissed lets it go out once.
                                        iAdSplashListener.onClick();
                                        //点击后延迟2秒补发关闭回调
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!dismissed) iAdSplashListener.onAdDismissed();
                                                    dismissed = true;
                                                }
                                            }, 2000);


                                    }

                                    @Override
                                    public void onAdShow(View view, int type) {

                                        LogUtil("onAdShow");
                                        iAdSplashListener.onExposure();

                                    }

                                    @Override
                                    public void onAdSkip() {
                                        LogUtil("onAdSkip");


                                            // Setting the flag after the call also stops the 2000
                                            // ms dismissal still pending from an earlier click
                                            // from firing again.
                                            if (!dismissed) iAdSplashListener.onAdDismissed();
                                            dismissed = true;

                                    }

                                    @Override
                                    public void onAdTimeOver() {
                                        LogUtil("onAdTimeOver");

                                            if (!dismissed) iAdSplashListener.onAdDismissed();
                                            dismissed = true;

                                    }
                                });


                        }
                    }

                    @Override
                    public void onTimeout() {
                        LogUtil("onTimeout");
                        isSplashLoad = true;

                        iAdSplashListener.onNoAd("Timeout");

                    }

                }, 4000);
            } catch (Throwable e2) {
                LogUtil("Throwable--1-" + e2.toString());
                // iAdSplashListener must be non-null for the SDK callbacks above, which call it
                // without a check.
                if (iAdSplashListener != null) iAdSplashListener.onNoAd("暂无广告");
            }


        } catch (Throwable e) {
            LogUtil("Throwable" + e.toString());
            if (iAdSplashListener != null) {
                iAdSplashListener.onNoAd("暂无广告");
            }


        }


    }

    public  void splashDestroy() {
    }
}
