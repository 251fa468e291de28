package cn.sellario.fqmfyd.app;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class App extends Application {
    private static App instance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** True when the activity is gone or going, so its views must not be touched. */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
