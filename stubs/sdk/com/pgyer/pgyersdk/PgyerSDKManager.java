/*
 * Stand-in for the Pgyer distribution SDK (com.pgyer.pgyersdk.PgyerSDKManager). The latest
 * published build is named by the system property "pgyer.latest.build" as
 * "versionCode;versionName;downloadUrl". A build newer than the installed one is reported through
 * onNewVersionExist, otherwise (or with the property unset) onNonentityVersionExist; a malformed
 * setting ends in onFail. Answers arrive on the main thread.
 */
package com.pgyer.pgyersdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.pgyer.pgyersdk.callback.CheckoutCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;

public class PgyerSDKManager {
    public static final String LATEST_BUILD = "pgyer.latest.build";

    public static void checkVersionUpdate(final Context context, final CheckoutCallBack callBack) {
        final String latest = System.getProperty(LATEST_BUILD);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (latest == null || latest.isEmpty()) {
                callBack.onNonentityVersionExist("no build is newer");
                return;
            }
            String[] parts = latest.split(";", 3);
            if (parts.length < 3) {
                callBack.onFail("malformed " + LATEST_BUILD + ": " + latest);
                return;
            }
            try {
                long installed = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
                if (Long.parseLong(parts[0]) <= installed) {
                    callBack.onNonentityVersionExist("no build is newer");
                } else {
                    callBack.onNewVersionExist(new CheckSoftModel(parts[0], parts[1], parts[2]));
                }
            } catch (NumberFormatException | PackageManager.NameNotFoundException e) {
                callBack.onFail(e.toString());
            }
        });
    }
}
