package com.rennevex.csj.util;

import android.content.Context;

/** Ad sizes: the device's in pixels, the native image's in pixels, the interstitial's in dp. */
public class SizeSet {
    public static int nativeWidth = 690;
    public static int nativeHeight = 388;
    public static int popWidth = 300;
    public static int popHeight = 450;

    public static int getDeviceWidthInPixel(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeightInPixel(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
