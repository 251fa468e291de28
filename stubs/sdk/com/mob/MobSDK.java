// Stand-in for the Mob SDK: its entry point, holding the user's privacy-policy answer and the app's context.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static boolean policyGranted;

    public interface GrantCallback {
        void onComplete(boolean granted);
    }

    public static void submitPolicyGrantResult(boolean granted, GrantCallback callback) {
        policyGranted = granted;
        if (callback != null) callback.onComplete(granted);
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }

    /** The SDK starts with the app, so it finds the app's context without being handed one. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
