/*
 * Starts the ad SDK once per process and hands out its TTAdManager. init passes the context and
 * appId to doInit, which builds a TTAdConfig and calls TTAdSdk.init only while the static sInit
 * flag is false; the init outcome is only logged. get throws until init has been called, so
 * callers such as CSJSplash must call init first.
 */
package com.rennevex.csj.util;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {

    private static boolean sInit;

    private static TTAdConfig buildConfig(String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("demoapp")
                //落地页主题
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true)//是否在锁屏场景支持展示广告落地页
                .debug(false)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)//是否支持多进程，true支持,影响初始化存储，慎重
                .needClearTaskReset()
                .build();
    }


    private static void doInit(Context context,  String appId) {
        if (!sInit) {
            try {
                TTAdSdk.init(context, buildConfig(appId), new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i("TTAd", "success: " + TTAdSdk.isInitSuccess());
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i("TTAd", "fail:  code = " + code + " msg = " + msg);
                    }
                });
            } catch (Throwable e2) {

            }
            // Set even when TTAdSdk.init throws or later reports fail, so init is never retried
            // and get stops throwing after the first attempt.
            sInit = true;

        }

    }

    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }



    public static void init(Context context, String appId) {
        doInit(context, appId);
    }

}
