/*
 * Shows a Kuaishou splash ad inside a caller-supplied container and relays the SDK's load and
 * interaction callbacks to an IAdSplashListener. splash first initialises the SDK through
 * initKSSDK, then builds a scene from the numeric slot id and requests the ad. When the ad loads,
 * it reports onAdRequest, creates the ad view with an interaction listener and swaps that view
 * into the container. Failures thrown while setting up, and failures the SDK reports, both end in
 * onNoAd with a message.
 */
package com.rennevex.ks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;
import com.rennevex.common.IAdSplashListener;

public class KsSDKFactory {
    private boolean show_log = true;
    private Activity activity;
    private ViewGroup mViewGroup;

    public KsSDKFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * Writes to logcat at debug level only while show_log is set, and it starts out set.
     */
    private void LogUtil(String str) {
        if (show_log) {
            Log.d("KsSDKFactor9", str);
        }
    }

    /**
     * api_Id 快手appId
     */
    public static void initKSSDK(Context context, String api_Id) {
        try {
            // The shared UserDataObtainController is reset to disagree on every init, so the SDK
            // is refused network-state access. Any exception from init is swallowed, so callers
            // cannot tell whether initialisation succeeded.
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(api_Id)
                    .appName("")
                    .showNotification(true)
                    .debug(false)
                    .customController(UserDataObtainController.getInstance().setUserAgree(false))
                    .build());
        } catch (Throwable e) {
        }
    }


    /**
     * SDK init, the ad view and the finishing check all use the activity passed here, not the one
     * given to the constructor.
     */
    public void splash(final Activity activity, ViewGroup mViewGroup, String api_Id, String ad_Id, int ks_WH, final IAdSplashListener iAdSplashListener) {
        try {
            LogUtil("s--" + api_Id + "--s1-a-" + ad_Id);
            this.mViewGroup = mViewGroup;
            initKSSDK(activity, api_Id);
            // Long.valueOf throws NumberFormatException for a non-numeric ad_Id such as "abc". The
            // outer catch turns that into onNoAd("暂无广告").
            KsScene scene = new KsScene.Builder(Long.valueOf(ad_Id)) // 此处Long型的广告位ID需要这样转换
                    .needShowMiniWindow(false)
                    .build();
            // With a null load manager nothing is requested and the listener receives onNoAd.
            if (KsAdSDK.getLoadManager() != null) {
                KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        // The error code and message are joined with no separator, both in the log
                        // and in the onNoAd text.
                        LogUtil("adError开屏广告请求失败" + i + s);
                        iAdSplashListener.onNoAd("开屏广告请求失败" + i + s);
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        // The fill count is only logged, so the listener hears nothing until the
                        // ad has loaded.
                        LogUtil("onRequestResult开屏广告广告填充" + adNumber);
                    }

                    @Override
                    public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ksSplashScreenAd) {
                        LogUtil("onADLoaded--开始数据返回成功");
                        // Fires before the view is built or attached, so it signals a successful
                        // load, not a display.
                        iAdSplashListener.onAdRequest();
                        View splashView = ksSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                LogUtil("onADClicked--");
                                iAdSplashListener.onClick();
                            }

                            @Override
                            public void onAdShowEnd() {
                                LogUtil("onADPresent--开屏广告显示结束");
                                // A natural end here and a user skip in onSkippedAd both report
                                // onAdDismissed, so the listener cannot tell them apart.
                                iAdSplashListener.onAdDismissed();
                            }

                            @Override
                            public void onAdShowError(int i, String s) {
                                LogUtil("onADPresent-开屏广告显示错误" + i + " extra " + s);
                                // A display failure reuses onNoAd, so onNoAd can follow an earlier
                                // onAdRequest for the same ad.
                                iAdSplashListener.onNoAd("开屏广告显示错误" + i + " extra " + s);
                            }

                            @Override
                            public void onAdShowStart() {
                                LogUtil("onADPresent--开屏广告显示开始");
                                iAdSplashListener.onExposure();
                            }

                            @Override
                            public void onDownloadTipsDialogCancel() {
                                // The three download-compliance dialog events are only logged and
                                // never reach the listener.
                                LogUtil("onADPresent--开屏广告取消下载合规弹窗");
                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {
                                LogUtil("onADPresent--开屏广告关闭下载合规弹窗");
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {
                                LogUtil("onADPresent--开屏广告显示下载合规弹窗");
                            }

                            @Override
                            public void onSkippedAd() {
                                LogUtil("onADPresent--用户跳过开屏广告");
                                iAdSplashListener.onAdDismissed();
                            }
                        });
                        // If the activity is already finishing, the view is created but never
                        // attached, and no listener callback is made for that.
                        if (!activity.isFinishing()) {

                            // Clearing the container first makes the splash view its only child,
                            // and the view is sized to fill the container.
                            mViewGroup.removeAllViews();
                            splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            mViewGroup.addView(splashView);

                        }
                    }
                });
            } else {
                iAdSplashListener.onNoAd("暂无广告");
            }
        } catch (Throwable e) {
            LogUtil("Throwable--" + e.toString());
            iAdSplashListener.onNoAd("暂无广告");
        }
    }


}
