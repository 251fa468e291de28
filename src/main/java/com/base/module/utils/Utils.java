/*
 * Static helpers over Context and the system: pixel conversion and screen size from display
 * metrics, package lookups through PackageManager, launching another app, clipboard copy, bitmap
 * to PNG bytes, and mobile-number checks by regular expression.
 */
package com.base.module.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.regex.Pattern;

public class Utils {
    /**
     * 11 digits: a 1, a digit from 3 to 9, then nine more.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * The three carrier patterns are tried in this order by validateMobile; each is a set of
     * prefixes followed by eight digits.
     */
    private static final Pattern MOBILE_CMCC = Pattern.compile("^1(3[4-9]|47|5[0-27-9]|78|8[2-478]|98)\\d{8}$");
    private static final Pattern MOBILE_CUCC = Pattern.compile("^1(3[0-2]|45|5[56]|66|7[56]|8[56])\\d{8}$");
    private static final Pattern MOBILE_CTCC = Pattern.compile("^1(33|49|53|7[37]|8[019]|9[139])\\d{8}$");

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest; e.g. 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // The empty string and 0 stand for a lookup that threw NameNotFoundException.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isPackageExisted(Context context, String packageName) {
        try {
            // Only whether the lookup throws matters; the info itself is discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the launcher activity of an installed app. */
    public static void openApp(Context context, String packageName) throws PackageManager.NameNotFoundException {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Null when the package is missing or has no launcher activity; both are reported as
        // NameNotFoundException.
        if (intent == null) {
            throw new PackageManager.NameNotFoundException(packageName);
        }
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** PNG bytes of the bitmap, recycled afterwards when asked. */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling comes after compress, which still needs the pixels.
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isMobileNO(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /** The carrier of an 11-digit mobile number, or a hint that it is not one. */
    public static String validateMobile(String phone) {
        // The first matching carrier wins; a number that passes MOBILE but no carrier list yields
        // an empty string, while e.g. "12345678901" fails MOBILE (second digit 2) and gets the
        // format hint.
        if (MOBILE_CMCC.matcher(phone).matches()) {
            return "中国移动";
        }
        if (MOBILE_CUCC.matcher(phone).matches()) {
            return "中国联通";
        }
        if (MOBILE_CTCC.matcher(phone).matches()) {
            return "中国电信";
        }
        return isMobileNO(phone) ? "" : "手机号格式不正确";
    }
}
