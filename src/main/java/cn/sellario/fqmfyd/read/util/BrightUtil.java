/*
 * Sets a window's brightness override to a level, or clears it back to the system setting.
 */
package cn.sellario.fqmfyd.read.util;

import android.app.Activity;
import android.view.WindowManager;

/** Screen brightness of one window: a 0..100 progress, or the system's own setting. */
public class BrightUtil {
    public static void setBrightness(Activity activity, int progress) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamped to 1..100, then scaled: 0 gives 0.01 and 150 gives 1.0, so the screen never goes
        // fully dark.
        lp.screenBrightness = Math.max(1, Math.min(100, progress)) / 100f;
        activity.getWindow().setAttributes(lp);
    }

    public static void followSystemBright(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
