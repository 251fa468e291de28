/*
 * Splits a native ad into load and show: the constructor requests a CSJ feed ad, keeps the first
 * result and reports onAdReady; onShow later swaps the container's content for that ad's view and
 * registers it for show and click reports. onShow needs onAdReady to have fired, as ad is set only
 * there.
 */
package com.rennevex.appsdkdex.ecpresspot;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.rennevex.common.IAdNativeListener;
import com.rennevex.common.NativeLdResponse;
import com.rennevex.common.NativeUpLoad;
import com.rennevex.csj.CSJNativeSDKFactory;

/** Native ad: loads one CSJ feed ad on construction; onShow puts it into the container. */
public class LDNativeAd {
    private final ViewGroup container;
    /**
     * Null until the load succeeds.
     */
    private NativeLdResponse ad;

    public LDNativeAd(Activity activity, ViewGroup container, String appToken, String appKey, String posId,
                      Object extra, final IAdNativeListener listener) {
        this.container = container;
        listener.onAdRequest();
        new CSJNativeSDKFactory(activity, appToken, posId).nativeAd(ads -> {
            ad = ads.get(0);
            listener.onAdReady();
        }, new NativeUpLoad() {
            public void onAdLoad() {
            }

            public void showUpload() {
                listener.onExposure();
            }

            public void clickUpload() {
                listener.onClick();
            }

            public void errorUpload() {
                listener.onNoAd("暂无广告");
            }
        });
    }

    public void onShow(Activity activity) {
        View view = ad.getView();
        // Clears the container so the ad replaces whatever was shown there.
        container.removeAllViews();
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Must follow addView, since the ad is registered with the container it now sits in.
        ad.onExposured(container, view);
    }
}
