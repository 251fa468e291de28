/*
 * Loads a Umeng splash ad and shows it in a container, relaying its events to an
 * IAdSplashListener. splash clears the container, initialises the SDK with the constructor's
 * activity and requests an ad for the slot. On success it attaches an event listener and shows the
 * ad in the stored container. Error callbacks are posted to the main looper before reaching the
 * listener; exposure, click and dismissal go straight through on whatever thread the SDK uses.
 * splashDestroy later empties the same container.
 */
package com.rennevex.um;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.rennevex.common.IAdSplashListener;
import com.umeng.union.UMSplashAD;
import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;

public class UmSDKFactory {
    private boolean show_log = true;
    private Activity mActivity;
    private ViewGroup mViewGroup;


    public UmSDKFactory(Activity activity) {
        this.mActivity = activity;
    }

    private void LogUtil(String str) {
        if (show_log) {
            try {
                Log.d("UMSDKFAF4--", str);
            } catch (Throwable t) {
            }
        }
    }


    /**
     * Init and the finishing check use the activity from the constructor, not this parameter.
     * APPID appears only in the log.
     */
    public void splash(Activity activity, ViewGroup viewGroup, String APPID, String SlotId, IAdSplashListener iAdSplashListener) {
        // Each step has its own try, so a failure while clearing the container or initialising the
        // SDK is ignored and the ad is still requested.
        try {
            mViewGroup = viewGroup;
            if (mViewGroup != null) {
                mViewGroup.removeAllViews();
            }
        } catch (Throwable e) {
        }
        try {
            LogUtil("splash--init-" + SlotId + "---------" + APPID);
            UMUnionSdk.init(mActivity);
        } catch (Throwable e) {
        }

        try {
            UMAdConfig config = new UMAdConfig.Builder()
                    .setSlotId(SlotId)
                    .build();
            //广告请求
            UMUnionSdk.loadSplashAd(config, new UMUnionApi.AdLoadListener<UMSplashAD>() {
                public void onFailure(final UMUnionApi.AdType type, final String message) {
                    // 广告加载失败
                    LogUtil("onFailure()---" + message);
                    // Posting through a main-looper Handler makes onNoAd run on the UI thread even
                    // when the SDK reports failure from another thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            iAdSplashListener.onNoAd("onFailure()---" + message);
                        }
                    });

                }

                @Override
                public void onSuccess(final UMUnionApi.AdType type, final UMSplashAD ad) {
                    LogUtil("onSuccess");
                    // When the activity is finishing, the loaded ad is dropped and no listener
                    // callback follows.
                    if (mActivity.isFinishing()) {
                        return;
                    }
                    iAdSplashListener.onAdRequest();
                    ad.setAdEventListener(new UMUnionApi.SplashAdListener() {
                        public void onError(final int code, final String msg) {
                            LogUtil("onError() code:" + code + " msg:" + msg);
                            Handler handler = new Handler(Looper.getMainLooper());

                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    iAdSplashListener.onNoAd("code:" + code + " msg:" + msg);
                                }
                            });
                        }

                        public void onExposed() {
                            // 开屏广告曝光
                            LogUtil("onExposed");
                        iAdSplashListener.onExposure();

                        }

                        public void onClicked(final View view) {
                            LogUtil("onClicked");
                            // 开屏广告点击
                            iAdSplashListener.onClick();

                        }

                        public void onDismissed() {
                            // 开屏广告结束
                            LogUtil("onDismissed");
                            iAdSplashListener.onAdDismissed();
                        }
                    });
                    // Shows the ad in the container saved at the start of this call, which the
                    // first step has already emptied.
                    ad.show(mViewGroup);

                }
            }, 1500);

        } catch (Throwable e) {
            // Failures while building the config or starting the load reach onNoAd right away on
            // the calling thread, without the main-looper post.
            LogUtil("Throwable--" + e.toString());
            iAdSplashListener.onNoAd("暂无广告");
        }
    }

    /**
     * Empties the container stored by the last splash call and does nothing if no container has
     * been stored yet.
     */
    public void splashDestroy() {
        try {
            if (mViewGroup != null) {
                mViewGroup.removeAllViews();
            }
        } catch (Throwable e) {
        }
    }

}
