/*
 * Holds the Mob splash integration and two static helpers that look up resource ids by name in the
 * app's own package, one for view ids and one for layouts. Each helper returns 0 when the name is
 * unknown or when the lookup throws.
 */
package com.rennevex.mob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennevex.common.IAdSplashListener;

public class MobSplash {
    private ViewGroup mViewGroup;
    private boolean show_log = true;

    private TextView skipView = null;
    private static final String SKIP_TEXT = "\u8df3\u8fc7 %d";
    private Activity activity;
    private ViewGroup splashViewGroup;


    public MobSplash(Activity activity) {
        this.activity = activity;
    }


    private void LogUtil(String str) {
        if (show_log) Log.d("MobSplash3--", str);
    }

    public static int getId(Context context, String name) {
        try {
            // getIdentifier also returns 0 for a name with no match, so getId(ctx, "missing")
            // gives 0. Callers must treat 0 as not found.
            return context.getResources().getIdentifier(name, "id", context.getPackageName());
        } catch (Throwable t) {
            return 0;
        }
    }

    public static int getLayoutId(Context context, String name) {
        try {
            // Same contract as getId but searches the layout type, so a view id name passed here
            // yields 0.
            return context.getResources().getIdentifier(name, "layout", context.getPackageName());
        } catch (Throwable t) {
            return 0;
        }
    }
    public void splash(final Activity activity, ViewGroup mViewGroup, String api_Id, String ad_Id, int widgetWH, IAdSplashListener iAdSplashListener) {
    }



    public void splashDestroy() {

    }

}
