/*
 * Switches Mob push ads on or off and sends their events to logcat only. splash grants privacy
 * consent first, then applies the isOpen switch. It then registers a listener that logs exposure,
 * click and close.
 */
package com.rennevex.mob;

import android.util.Log;

import com.mob.MobSDK;
import com.mob.adpush.AdPush;
import com.mob.adpush.MobAdListener;

public class MobPushAd {
    private boolean show_log = true;



    private void LogUtil(String str) {
        if (show_log) Log.d("MobPushAd3--", str);
    }
    public void splash( boolean isOpen) {

        // Any exception is swallowed without logging, so a failed setup leaves no trace.
        try {
            LogUtil("initMobAdb--isOpenAd--"+isOpen);
            MobSDK.submitPolicyGrantResult(true, null);
            AdPush.isOpenAd(isOpen);
            AdPush.setMobAdListener(new MobAdListener() {
                public void onAdExposure() {
                    LogUtil("onAdExposure");
                }

                public void onAdClick() {
                    LogUtil("onAdClick");
                }

                public void onAdClose() {
                    LogUtil("onAdClose");
                }
            });
        } catch (Throwable e) {
        }
    }
}
