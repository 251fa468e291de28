/*
 * Loads and shows an interstitial express ad. initAd keeps the listener, initialises the SDK and
 * creates the native loader, and loadAd and showAd depend on that loader. loadAd requests one ad
 * of SizeSet.popWidth by SizeSet.popHeight, keeps it in ttAd, reports onAdReady, binds the
 * interaction listener and starts rendering. The call order is initAd, then loadAd, then showAd,
 * with the listener field shared by every callback; closeAd and destroyAd both destroy whatever ad
 * is held.
 */
package com.rennevex.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.rennevex.common.IAdInterListener;
import com.rennevex.csj.util.SizeSet;
import com.rennevex.csj.util.TTAdManagerHolder;

import java.util.List;

public class CSJInter {
    private boolean show_log = true;
    private Activity activity;
    private TTAdNative mTTAdNative;
    /**
     * The empty defaults are replaced by the constructor arguments.
     */
    private String appId = "";
    private String posId = "";
    private TTNativeExpressAd ttAd;
    private IAdInterListener listener;

    public CSJInter(Activity mActivity, String mAppId, String mPosId) {
        activity = mActivity;
        appId = mAppId;
        posId = mPosId;
    }

    private void LogUtil(String msg) {
        if (show_log)Log.d("CSJInter",msg);
    }

    /**
     * Requests a single ad sized to the pop-up dimensions; if the builder throws, null is returned
     * instead.
     */
    private AdSlot initAdSlot(String codeId,int num){
        AdSlot adSlot = null;
        try {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(SizeSet.popWidth,SizeSet.popHeight)
                    .build();
        } catch (Throwable e) {
        }
        return adSlot;
    }

    /**
     * Does the same as destroyAd: it destroys the held ad and swallows any exception.
     */
    public void closeAd(){
        try {
            if (ttAd != null){
                ttAd.destroy();
            }
        } catch (Throwable e) {
        }

    }

    public void destroyAd(){
        try {
            if (ttAd != null){
                ttAd.destroy();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Requires initAd to have run first. With no native loader nothing is requested and no callback
     * is sent. A null or empty ad list also ends without any callback.
     */
    public void loadAd(){
        try {
            LogUtil("loadAd");
            if (mTTAdNative != null){
                AdSlot adSlot = initAdSlot(posId,3);
                mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtil("onError"+ msg);
                        // Folds code and message into one string; for example, code 5 with message
                        // bad becomes "code: 5  message: bad".
                        if (listener != null)listener.onNoAd("code: " + code + "  message: " + msg);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        // Only the first express ad is kept; any ad already held in ttAd is
                        // destroyed before it is replaced.
                        destroyAd();
                        ttAd = list.get(0);
                        // onAdReady fires before rendering starts, so a listener can receive
                        // onAdReady and then onNoAd if onRenderFail follows.
                        if (listener != null)listener.onAdReady();
                        bindAdListener(ttAd);
                        // The result of rendering comes back through onRenderSuccess or
                        // onRenderFail in bindAdListener.
                        ttAd.render();
                    }
                });
            }
        } catch (Throwable e) {
            LogUtil("Throwable"+e.toString());
            if (listener != null)listener.onNoAd("暂无广告");
        }
    }


    /**
     * Shows only when both initAd and a successful load have happened. Otherwise, or on error,
     * nothing is reported.
     */
    public void showAd(){
        try {
            if (mTTAdNative != null){
                if (ttAd != null)ttAd.showInteractionExpressAd(activity);
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Needs to run before loadAd and showAd, because both do nothing while mTTAdNative is null.
     */
    public void initAd(final IAdInterListener mlistener){
        try {
           this.listener = mlistener;
            //初始化SDK
            TTAdManagerHolder.init(activity, appId);
            if (mTTAdNative == null) {
                mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
            }


        } catch (Throwable e) {
            // The listener is assigned first, so a failure during SDK setup is still reported to
            // it.
            if (listener != null)listener.onNoAd("暂无广告");
        }
    }

    /**
     * Maps the SDK's express-ad events onto the shared listener field, so the listener must be set
     * by initAd before the events arrive.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtil("onAdClicked");
                if (listener != null)listener.onClick();
            }

            @Override
            public void onAdDismiss() {
                LogUtil("onAdDismiss");
                if (listener != null)listener.onAdClose();
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil("onAdShow");
                if (listener != null)listener.onExposure();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "msg--" + msg);
                // A null message reaches the listener as the text null.
                if (listener != null)listener.onNoAd(""+msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // A successful render is only logged; the listener gets no call for it.
                Log.e("ExpressView","渲染成功");
            }
        });
    }

}
