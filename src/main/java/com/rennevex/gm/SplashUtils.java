/*
 * Builds a GdtNetworkRequestInfo from the gdt app id and gdt code-slot id held as string literals
 * in getGMNetworkRequestInfo.
 */
package com.rennevex.gm;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class SplashUtils {
    public static GMNetworkRequestInfo getGMNetworkRequestInfo(){
        String adNetworkRitId="YOUR_GDT_SPLASH_ID";//gdt代码位id
        String gdtAppId="YOUR_GDT_APP_ID";//gdt应用id
        return new GdtNetworkRequestInfo(gdtAppId, adNetworkRitId);
    }




}
