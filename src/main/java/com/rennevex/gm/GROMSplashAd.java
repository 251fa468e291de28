/*
 * Loads one splash ad with the mediation SDK's GMSplashAd and relays its events to an
 * IAdSplashListener. Each splash() call stores and clears the container, initializes the SDK via
 * GMAdManagerHolder, creates a fresh GMSplashAd and requests it with a full-screen slot. On load
 * success the ad is shown into the stored container. Load callbacks cover success, failure and
 * time-out, while a separate listener set right after loadAd forwards show, click, skip and
 * dismiss events; any exception thrown during setup becomes onNoAd.
 */
package com.rennevex.gm;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.rennevex.common.IAdSplashListener;

public class GROMSplashAd {

    //广告加载超时时间
    private static final int AD_TIME_OUT = 3000;
    /**
     * Stored per call so the load-success callback shows the ad into the container of the most
     * recent splash() call.
     */
    private ViewGroup mViewGroup;
    private boolean show_log=true;
    private void LogUtil(String msg){if(show_log){android.util.Log.d("GROMSplashAd-",msg);}}
    private Activity mActivity;

    private GMSplashAd mSplashAd;

    public GROMSplashAd(Activity activity){
       this.mActivity = activity;

    }


    public  void splash(ViewGroup viewGroup,String appId,String codeId,IAdSplashListener iAdSplashListener) {
        try {
            mViewGroup = viewGroup;
            if (mViewGroup!=null)mViewGroup.removeAllViews();
        } catch (Throwable e) {

        }
        try {
            LogUtil(appId + "splash---" + codeId);

            try {
                // Failures here are swallowed so the request below still runs.
                GMAdManagerHolder.init(mActivity, appId);
            } catch (Throwable e21) {

            }

            LogUtil("splash--init-");
            try {
                mSplashAd = new GMSplashAd(mActivity, codeId);

                // Sized to the full screen in pixels, with AD_TIME_OUT giving a 3000 ms load limit
                // that leads to onAdLoadTimeout.
                GMAdSlotSplash slotSplash = new GMAdSlotSplash.Builder()
                        .setImageAdSize(UIUtils.getScreenWidth(mActivity), UIUtils.getScreenHeight(mActivity))
                        .setSplashPreLoad(true)
                        .setMuted(false)//true无声
                        .setVolume(1.0f)//演示音量使用
                        .setTimeOut(AD_TIME_OUT)
                        .setSplashButtonType(1)//可以自行采用2
                        //设置点击下载类型
                        .setDownloadType(1)
                        //设置摇一摇
                        .setSplashShakeButton(true)
                        .build();


                mSplashAd.loadAd(slotSplash,null, new GMSplashAdLoadCallback() {

                    @Override
                    public void onSplashAdLoadSuccess() {
                        // onAdRequest fires before showAd, which is skipped if mSplashAd is null.
                        iAdSplashListener.onAdRequest();
                        if (mSplashAd != null) {
                            mSplashAd.showAd(mViewGroup);
                            LogUtil("ad load infos: " + mSplashAd.getAdLoadInfoList()+ "---------"+mSplashAd.getAdNetworkPlatformId());

                        }
                        LogUtil("load splash ad success ");

                    }

                    @Override
                    public void onSplashAdLoadFail(AdError adError) {
                        LogUtil("load splash ad error : " + adError.code + ", " + adError.message);
                        // Only the numeric error code is passed on as the reason text; the message
                        // is just logged.
                        iAdSplashListener.onNoAd(""+adError.code);
                    }

                    @Override
                    public void onAdLoadTimeout() {
                        LogUtil("onAdLoadTimeout");
                        // A load time-out is reported as onAdDismissed rather than onNoAd, unlike
                        // CSJSplash.
                        iAdSplashListener.onAdDismissed();
                    }
                });

                mSplashAd.setAdSplashListener(new GMSplashAdListener() {
                    @Override
                    public void onAdShow() {
                        // 开屏广告展示后的回调
                        LogUtil("onAdShow");
                        iAdSplashListener.onExposure();


                    }

                    @Override
                    public void onAdShowFail(@NonNull AdError adError) {
                        LogUtil("onAdShowFail: " + adError.toString());
                        // Every show failure is reported with the fixed reason Timeout, whatever
                        // the AdError says.
                        iAdSplashListener.onNoAd("Timeout");
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtil("onAdSkip");
                        // Skip and dismiss both call onAdDismissed, and no once-only flag guards
                        // them here as it does in CSJSplash.
                        iAdSplashListener.onAdDismissed();
                    }

                    @Override
                    public void onAdDismiss() {
                        LogUtil("onAdDismiss");
                        iAdSplashListener.onAdDismissed();
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtil("onAdClicked");
                        iAdSplashListener.onClick();
                    }

                });

            } catch (Throwable e2) {
                LogUtil("Throwable--1-" + e2.toString());
                // iAdSplashListener is null-checked here, but the callbacks above call it
                // unchecked, so it must be non-null.
                if (iAdSplashListener != null) iAdSplashListener.onNoAd("暂无广告");
            }

        } catch (Throwable e) {
            LogUtil("Throwable" + e.toString());
            if (iAdSplashListener != null) {
                iAdSplashListener.onNoAd("暂无广告");
            }


        }

    }

}
