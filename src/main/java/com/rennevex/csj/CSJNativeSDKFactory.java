/*
 * Loads native feed ads and wraps each one as a NativeLdResponse for the caller. nativeAd builds a
 * slot requesting two ads, initialises the SDK, creates the loader once and calls loadFeedAd. The
 * callback turns each TTFeedAd into an adapter object that reads its fields live from the SDK ad,
 * and hands the list to nativeListener.onNativepresent. Load, error, show and click events go to
 * nativeUpLoad. Click events also go to the nativeADListener field, which is a single field shared
 * by every wrapper this factory has produced.
 */
package com.rennevex.csj;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.rennevex.common.IAdNativePotListener;
import com.rennevex.common.NativeADListener;
import com.rennevex.common.NativeLdResponse;
import com.rennevex.common.NativeUpLoad;
import com.rennevex.csj.util.SizeSet;
import com.rennevex.csj.util.TTAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

public class CSJNativeSDKFactory {
    private boolean show_log = true;
    /**
     * Reset to false on each successful load and set to true if any loaded ad reports image mode
     * 5.
     */
    private boolean isVideo;
    private Context activity;
    private TTAdNative mTTAdNative;
    private String mAppId;
    private String mSlotId;
    /**
     * A single field shared by all wrappers across all loads; whichever wrapper last called
     * setNativeAdEventListener receives clicks from every registered ad.
     */
    private NativeADListener nativeADListener;

    public CSJNativeSDKFactory(Context mActivity, String appId, String slotId) {
        mAppId = appId;
        mSlotId = slotId;
        activity = mActivity;
    }

    private void LogUtil(String msg) {
        if (show_log)Log.d("CSJNativeSDKFactory",msg);
    }

    /**
     * Asks for up to two ads with images of SizeSet.nativeWidth by SizeSet.nativeHeight; if the
     * builder throws, null is returned.
     */
    private AdSlot initAdSlot(String code) {
        AdSlot adSlot = null;
        try {
            adSlot = new AdSlot.Builder()
                    .setCodeId(code)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(SizeSet.nativeWidth,SizeSet.nativeHeight)
                    .setAdCount(2)
                    .build();
        } catch (Throwable e) {
        }
        return adSlot;
    }


    /**
     * nativeUpLoad must be non-null, because the load callbacks call it without a check;
     * nativeListener may be null.
     */
    public void nativeAd(final IAdNativePotListener nativeListener, final NativeUpLoad nativeUpLoad) {
        try {
            // The slot is built before the SDK is initialised; building it needs only the builder.
            AdSlot adSlot =  initAdSlot(mSlotId);

            //初始化SDK
            TTAdManagerHolder.init(activity,mAppId);
            if (mTTAdNative == null) {
                mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
            }

            mTTAdNative.loadFeedAd(adSlot,new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil("onError"+message);
                    // Load errors go only to nativeUpLoad; nativeListener is not told.
                    nativeUpLoad.errorUpload();
                }

                @Override
                public void onFeedAdLoad(final List<TTFeedAd> ads) {
                    // An empty or null result counts as an error rather than an empty list.
                    if (ads == null || ads.isEmpty()){
                        nativeUpLoad.errorUpload();
                        return;
                    }
                    // The load is reported before any wrapping, so it is counted even if wrapping
                    // later throws.
                    nativeUpLoad.onAdLoad();

                    isVideo = false;

                    List<NativeLdResponse> list = new ArrayList<>();
                    for (final TTFeedAd ttFeedAd : ads) {
                        LogUtil("onFeedAdLoad: " + ttFeedAd.getImageMode());

                        // video image mode
                        if (ttFeedAd.getImageMode() == 5) {
                            isVideo = true;
                        }

                        list.add(new NativeLdResponse() {
                            // Starts false for each wrapper, so every ad's exposure state is
                            // tracked separately.
                            private boolean isLoad;
                            @Override
                            public String getTitle() {
                                // The getters read from the SDK ad on each call rather than
                                // copying values when the wrapper is made.
                                return ttFeedAd.getTitle();
                            }

                            @Override
                            public String getDesc() {
                                return ttFeedAd.getDescription();
                            }

                            @Override
                            public String getIconUrl() {
                                return ttFeedAd.getIcon().getImageUrl();
                            }

                            @Override
                            public String getImgUrl() {
                                // Returns only the first image's URL; getImageList returns all of
                                // them.
                                return ttFeedAd.getImageList().get(0).getImageUrl();
                            }

                            @Override
                            public List<String> getImageList() {
                                final List<String> list = new ArrayList<>();
                                list.clear();
                                for (TTImage ttImage : ttFeedAd.getImageList()) {
                                    list.add(ttImage.getImageUrl());
                                }
                                return list;
                            }

                            @Override
                            public View getView() {
                                // A view that already has a parent yields null, so the caller has
                                // to detach the view before it can be handed out again.
                                View adView = ttFeedAd.getAdView();
                                if (adView != null && adView.getParent() == null){
                                    return adView;
                                }
                                return null;
                            }

                            @Override
                            public List<String> getClickUrls() {
                                // This source supplies no click or win URLs; both getters return
                                // null.
                                return null;
                            }

                            @Override
                            public List<String> getWinUrls() {
                                return null;
                            }

                            @Override
                            public void onExposured(final View container,View mainView) {
                                LogUtil("onADExposed:-isLoad-"+isLoad);
                                // isLoad is a field of this item, so each item registers for
                                // interaction once, on its first exposure.
                                if (!isLoad) {
                                    isLoad = true;
                                    // container is cast to ViewGroup and passed both as the root
                                    // and as the clickable view, so it must be a ViewGroup.
                                    ttFeedAd.registerViewForInteraction((ViewGroup) container, container, new TTNativeAd.AdInteractionListener() {
                                        @Override
                                        public void onAdClicked(View view, TTNativeAd ad) {
                                            LogUtil("onAdClicked: ");
                                            nativeUpLoad.clickUpload();
                                            if (nativeADListener != null) nativeADListener.onADClicked();
                                        }

                                        @Override
                                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                                            LogUtil("onAdCreativeClick: ");
                                            // A creative click is reported exactly like an
                                            // ordinary click, so callers cannot tell the two
                                            // apart.
                                            nativeUpLoad.clickUpload();
                                            if (nativeADListener != null) nativeADListener.onADClicked();
                                        }

                                        @Override
                                        public void onAdShow(TTNativeAd ad) {
                                            LogUtil("onAdShow: ");
                                            // Exposure is reported only to nativeUpLoad, not to
                                            // nativeADListener.
                                            nativeUpLoad.showUpload();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void setNativeAdEventListener(NativeADListener listener) {
                                // Writes the factory-wide field, replacing any listener set by
                                // another wrapper.
                                nativeADListener = listener;
                            }
                        });



                    }

                    if (nativeListener != null)nativeListener.onNativepresent(list);

                }
            });
        } catch (Throwable e) {
            LogUtil("Throwable: " + e.toString());
            if (nativeUpLoad != null) nativeUpLoad.errorUpload();
        }
    }


}
