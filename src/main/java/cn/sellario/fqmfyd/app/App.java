package cn.sellario.fqmfyd.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sellario.fqmfyd.share.ShareUtilWithSdk;
import cn.sellario.fqmfyd.utils.PushHelper;
import cn.sellario.fqmfyd.utils.SharePreferenceUtils;

import com.rennevex.mob.MobPushAd;

public class App extends Application {
    /** Preference set once the user has ticked the box and agreed to the privacy terms. */
    public static final String PRIVACY_AGREED = "privacy_agreed";
    private static App instance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifeCycle());
        PushHelper.preInit(this);
        if (isPrivacyAgreed(this)) {
            initSdk();
        }
    }

    public static boolean isPrivacyAgreed(Context context) {
        return (boolean) SharePreferenceUtils.get(context, PRIVACY_AGREED, false);
    }

    /** The SDKs that may start only after the privacy terms are agreed to. */
    public void initSdk() {
        PushHelper.init(this, null);
        ShareUtilWithSdk.initialize(this);
        new MobPushAd().splash(true);
    }

    /** True when the activity is gone or going, so its views must not be touched. */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
