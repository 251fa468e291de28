/*
 * Drives banner, native, interstitial, reward-video, full-screen-video, splash and push ads
 * through their public classes and checks the exact order of callbacks each fires. Each listener
 * is a proxy that appends every called method's name to log, and assertLog compares the whole
 * list, so an extra or missing callback fails. Loads and timers run on the main looper, so tests
 * advance it with idle: idle(0) runs posted work, idle(5000) lets five-second timers fire.
 * Controls are found by their text and clicked with tap.
 */
package com.rennevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.mob.adpush.AdPush;
import com.rennevex.appsdkdex.banner.LDBannerAd;
import com.rennevex.appsdkdex.ecpresspot.LDNativeAd;
import com.rennevex.appsdkdex.inster.LDInterstitialAd;
import com.rennevex.appsdkdex.reward.LDRewardVideoAd;
import com.rennevex.common.IADFullVideoListener;
import com.rennevex.common.IAdBannerListener;
import com.rennevex.common.IAdInterListener;
import com.rennevex.common.IAdNativeListener;
import com.rennevex.common.IAdRewardVideoListener;
import com.rennevex.common.IAdSplashListener;
import com.rennevex.common.NativeLdResponse;
import com.rennevex.common.NativeUpLoad;
import com.rennevex.csj.CSJFullVideo;
import com.rennevex.csj.CSJNativeSDKFactory;
import com.rennevex.csj.CSJSplash;
import com.rennevex.csj.util.TTAdManagerHolder;
import com.rennevex.gm.GROMSplashAd;
import com.rennevex.ks.KsSDKFactory;
import com.rennevex.mob.MobPushAd;
import com.rennevex.um.UmSDKFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ad jobs through the SDK's facades and adapters, against the network stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private static final String APP = "app-1";
    private final List<String> log = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // The container is the content view so ads placed in it are attached to a window, which is
        // what triggers their show callbacks.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /** A listener that logs the callbacks it hears. */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        // Any method called on the proxy is logged by name and answered with null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            log.add(m.getName());
            return null;
        });
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void assertLog(String... events) {
        assertEquals(Arrays.asList(events), log);
    }

    private void tap(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Ads shown in a dialog are searched in that dialog while it is showing; otherwise the
        // container is searched.
        View root = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : container;
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view with that text, failing with an index error if none exists; the
        // idle after it runs whatever the click posted.
        found.get(0).performClick();
        idle(0);
    }

    @Test
    public void bannerShowsInContainerUntilDestroyed() {
        // After one idle the banner's view is in the container and the listener has heard request,
        // ready and exposure.
        LDBannerAd ad = new LDBannerAd(activity, container, APP, "key", "banner-1", null, listener(IAdBannerListener.class));
        idle(0);
        assertEquals(1, container.getChildCount());
        assertLog("onAdRequest", "onAdReady", "onExposure");
        // A click arrives as the fourth callback, and onDestroy must take the view back out.
        container.performClick();
        assertEquals("onClick", log.get(3));
        ad.onDestroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerWithoutCodeIdHasNoAd() {
        // An empty code id still reports the request, then onNoAd, and adds nothing.
        new LDBannerAd(activity, container, APP, "key", "", null, listener(IAdBannerListener.class));
        idle(0);
        assertEquals(0, container.getChildCount());
        assertLog("onAdRequest", "onNoAd");
    }

    @Test
    public void nativeAdIsExposedOnShowAndClicked() {
        LDNativeAd ad = new LDNativeAd(activity, container, APP, "key", "native-1", null, listener(IAdNativeListener.class));
        idle(0);
        assertLog("onAdRequest", "onAdReady");
        // Unlike the banner, exposure comes only after onShow has put the view in the container.
        ad.onShow(activity);
        idle(0);
        assertEquals(1, container.getChildCount());
        container.performClick();
        assertLog("onAdRequest", "onAdReady", "onExposure", "onClick");
    }

    @Test
    public void nativeAdsOfEveryBatchAreTracked() {
        CSJNativeSDKFactory factory = new CSJNativeSDKFactory(activity, APP, "native-1");
        List<NativeLdResponse> ads = new ArrayList<>();
        // Two loads, each delivering its own batch, so onAdLoad is heard twice and every ad from
        // both is wrapped, exposed and clicked.
        factory.nativeAd(ads::addAll, listener(NativeUpLoad.class));
        factory.nativeAd(ads::addAll, listener(NativeUpLoad.class));
        idle(0);
        for (NativeLdResponse ad : ads) {
            FrameLayout box = new FrameLayout(activity);
            View view = ad.getView();
            box.addView(view);
            container.addView(box);
            ad.onExposured(box, view);
            box.performClick();
        }
        idle(0);
        // Clicks are reported at once while exposure reports are heard only after the final idle,
        // so both clickUpload entries precede both showUpload entries.
        assertLog("onAdLoad", "onAdLoad", "clickUpload", "clickUpload", "showUpload", "showUpload");
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        LDInterstitialAd ad = new LDInterstitialAd(activity, APP, "key", "inter-1", null, listener(IAdInterListener.class));
        // Load and show are separate calls; tapping the close control gives onAdClose after the
        // exposure.
        ad.LoadAd();
        idle(0);
        assertLog("onAdRequest", "onAdReady");
        ad.showAd(activity);
        idle(0);
        tap("关闭");
        assertLog("onAdRequest", "onAdReady", "onExposure", "onAdClose");
    }

    @Test
    public void rewardVideoPlaysRewardsAndCloses() {
        LDRewardVideoAd ad = new LDRewardVideoAd(activity, APP, "key", "reward-1", null, listener(IAdRewardVideoListener.class));
        ad.onLoad();
        idle(0);
        assertLog("onAdRequest", "onAdLoad");
        ad.onShow(activity);
        idle(0);
        assertEquals("onExposure", log.get(2));
        // Waiting out the five seconds completes the video, bringing onVideoComplete and
        // onRewarded before the close control is tapped.
        idle(5000);
        tap("关闭");
        assertLog("onAdRequest", "onAdLoad", "onExposure", "onVideoComplete", "onRewarded", "onAdClose");
    }

    @Test
    public void fullScreenVideoShowsAndIsSkipped() {
        CSJFullVideo video = new CSJFullVideo(activity, APP, "full-1");
        video.absFullScreen(listener(IADFullVideoListener.class));
        idle(0);
        video.fullScreenShow();
        idle(0);
        // Skipping before the video completes gives onSkippedVideo and onAdClose but no
        // onVideoComplete.
        tap("跳过");
        assertLog("onAdLoad", "onExposure", "onSkippedVideo", "onAdClose");
    }

    @Test
    public void fullScreenVideoWithoutListenerPlays() {
        // Passes only if nothing throws, for an empty code id and for a video shown and skipped
        // with a null listener.
        new CSJFullVideo(activity, APP, "").absFullScreen(null);
        CSJFullVideo video = new CSJFullVideo(activity, APP, "full-1");
        video.absFullScreen(null);
        idle(0);
        video.fullScreenShow();
        idle(0);
        tap("跳过");
    }

    @Test
    public void splashesShowAndDismiss() {
        IAdSplashListener l = listener(IAdSplashListener.class);
        new CSJSplash(activity, container, APP, "splash-1").splash(l);
        idle(0);
        tap("跳过");
        // The KsSDKFactory and GROMSplashAd splashes are left to time out, so idle(0) first runs
        // the show and idle(5000) then fires the dismissal; the CSJSplash and UmSDKFactory ones
        // are skipped by tap.
        new KsSDKFactory(activity).splash(activity, container, "ks-1", "123", 0, l);
        idle(0);
        idle(5000);
        new UmSDKFactory(activity).splash(activity, container, "um-1", "slot-1", l);
        idle(0);
        tap("跳过");
        new GROMSplashAd(activity).splash(container, "gm-1", "gm-splash-1", l);
        idle(0);
        idle(5000);
        // Each of the four splashes must give exactly request, exposure, dismissed, so a skip too
        // must be reported as a dismissal.
        String[] shown = {"onAdRequest", "onExposure", "onAdDismissed"};
        List<String> all = new ArrayList<>();
        for (int i = 0; i < 4; i++) all.addAll(Arrays.asList(shown));
        assertEquals(all, log);
    }

    @Test
    public void clickedCsjSplashIsDismissedOnce() {
        IAdSplashListener l = listener(IAdSplashListener.class);
        CSJSplash splash = new CSJSplash(activity, container, APP, "splash-1");
        splash.splash(l);
        idle(0);
        // A click then a skip, followed by a five-second wait, must log one onAdDismissed; in the
        // second round the click and the timeout alone also give one.
        tap("AD");
        tap("跳过");
        idle(5000);
        splash.splash(l);
        idle(0);
        tap("AD");
        idle(5000);
        assertLog("onAdRequest", "onExposure", "onClick", "onAdDismissed", "onAdRequest", "onExposure", "onClick", "onAdDismissed");
    }

    @Test
    public void splashesWithoutSdkHaveNoAd() {
        IAdSplashListener l = listener(IAdSplashListener.class);
        // Clearing these static fields makes both SDKs look uninitialised, so each splash must
        // report onNoAd and nothing else.
        ReflectionHelpers.setStaticField(KsAdSDK.class, "loadManager", null);
        new KsSDKFactory(activity).splash(activity, container, "", "123", 0, l);
        ReflectionHelpers.setStaticField(TTAdSdk.class, "manager", null);
        ReflectionHelpers.setStaticField(TTAdManagerHolder.class, "sInit", false);
        new CSJSplash(activity, container, "", "splash-1").splash(l);
        ReflectionHelpers.setStaticField(TTAdManagerHolder.class, "sInit", false);
        idle(0);
        assertLog("onNoAd", "onNoAd");
    }

    @Test
    public void pushAdIsExposedAndClosed() throws Exception {
        // The true argument is logged as isOpenAd, and a notification is then expected under
        // AdPush.NOTIFICATION_ID.
        new MobPushAd().splash(true);
        idle(0);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(AdPush.NOTIFICATION_ID);
        assertNotNull(n);
        // Sending the delete intent, as when the notification is swiped away, is what produces
        // onAdClose.
        n.deleteIntent.send();
        idle(0);
        List<String> heard = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobPushAd3--")) heard.add(item.msg);
        assertEquals(Arrays.asList("initMobAdb--isOpenAd--true", "onAdExposure", "onAdClose"), heard);
    }
}
