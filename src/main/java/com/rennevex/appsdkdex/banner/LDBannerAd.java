/*
 * Turns one CSJNativeSDKFactory feed request into a banner: the constructor reports the request,
 * loads, and on success places the first returned ad's view in the container, filling it, then
 * registers it for show and click reports. NativeUpLoad events are mapped onto the banner
 * listener.
 */
package com.rennevex.appsdkdex.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.rennevex.common.IAdBannerListener;
import com.rennevex.common.NativeLdResponse;
import com.rennevex.common.NativeUpLoad;
import com.rennevex.csj.CSJNativeSDKFactory;

/** Banner: loads one CSJ feed ad on construction and shows it in the container at once. */
public class LDBannerAd {
    private final ViewGroup container;

    public LDBannerAd(Activity activity, ViewGroup container, String appToken, String appKey, String posId,
                      Object extra, final IAdBannerListener listener) {
        this.container = container;
        listener.onAdRequest();
        // The success lambda uses only the first ad in the list.
        new CSJNativeSDKFactory(activity, appToken, posId).nativeAd(ads -> {
            NativeLdResponse ad = ads.get(0);
            View view = ad.getView();
            listener.onAdReady();
            // Clears the container first, so the banner replaces whatever was shown there.
            container.removeAllViews();
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Must follow addView, since the ad is registered with the container it now sits in.
            ad.onExposured(container, view);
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
                // Every load error is reported with the same fixed text saying no ad is available.
                listener.onNoAd("暂无广告");
            }
        });
    }

    public void onDestroy() {
        // Removes the banner's view; the listener gets no event for this.
        container.removeAllViews();
    }
}
