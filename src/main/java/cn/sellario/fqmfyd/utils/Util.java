package cn.sellario.fqmfyd.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.sellario.fqmfyd.oaid.helpers.DevicesIDsHelper;

import com.base.module.utils.Utils;

/**
 * Device facts sent with a login: ids, the SIM's phone number, whether QQ is installed.
 * Each gives what the device gives, null where it gives nothing or refuses.
 */
public class Util {

    public static String getPhoneNumber(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isQQClientAvailable(Context context) {
        return Utils.isPackageExisted(context, "com.tencent.mobileqq");
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getOaid(Context context) {
        return new DevicesIDsHelper(null).getOAID(context);
    }
}
