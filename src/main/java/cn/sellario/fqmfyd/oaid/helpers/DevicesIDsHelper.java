/*
 * Gets the device's OAID by maker. On ASUS devices it hands the work and the listener to
 * ASUSDeviceIDHelper and returns that helper's result. On any other device it reports null both to
 * the listener and as the return value.
 */
package cn.sellario.fqmfyd.oaid.helpers;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.TimeUnit;

/**
 * Reads the device's OAID from its maker's id service; null where the device offers none.
 */
public class DevicesIDsHelper {

    public static final TimeUnit WAIT_SERVICE_TIMEOUT_UNIT = TimeUnit.MILLISECONDS;

    private final AppIdsUpdater listener;

    public DevicesIDsHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    public String getOAID(Context context) {
        // Build.MANUFACTURER is compared without regard to case, so "asus" matches as well.
        if ("ASUS".equalsIgnoreCase(Build.MANUFACTURER)) {
            return new ASUSDeviceIDHelper(context).getID(listener);
        }
        // The listener is optional, so a caller that only wants the return value may pass null.
        if (listener != null) {
            listener.onIdsAvailable(null);
        }
        return null;
    }

    public interface AppIdsUpdater {
        void onIdsAvailable(String ids);
    }
}
