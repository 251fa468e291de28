/*
 * Checks the share sheet from ShareBottomView, given a fixed link and the app name as title. With
 * no client installed, each of the four targets only shows a prompt and nothing is started. With
 * WeChat installed, both WeChat targets start WeChat with a request that carries the title,
 * description, link and a 100 by 100 thumbnail. A QQ share passes through QQTransitionActivity,
 * which starts QQ for a result and finishes after a success or failure toast. setUp builds a bare
 * Activity to host the popup, and awaitStart waits on Robolectric's record of started activities.
 */
package cn.sellario.fqmfyd.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ServiceTestBase;
import cn.sellario.fqmfyd.service.BookService;
import cn.sellario.fqmfyd.widget.GradualPopupWindow;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The link passed to the sheet, which every target must send unchanged.
     */
    private static final String LINK = "http://test.event.example/bookActive/#/jhShare?bookId=7&token=t";
    /**
     * QQ must receive this address as imageUrl; the WeChat test counts requests for its path on
     * the service.
     */
    private static final String THUMBNAIL = "http://static.example/app/pc_novel.png";
    private Application app;
    private Activity activity;
    private String appName;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        appName = app.getString(R.string.app_name);
    }

    private View showSheet() {
        // Only the activity, the two links and the title are given; the remaining arguments are
        // null, false or empty.
        GradualPopupWindow window = ShareBottomView.showShareBottomView(activity, null, LINK, LINK, appName, null, null, false, "");
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /**
     * Returns the first started intent whose component is in packageName. Intents for other
     * packages are taken off the queue and dropped while waiting.
     */
    private Intent awaitStart(String packageName) {
        AtomicReference<Intent> started = new AtomicReference<>();
        ServiceTestBase.await(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && packageName.equals(intent.getComponent().getPackageName())) {
                started.set(intent);
            }
            return started.get() != null;
        });
        return started.get();
    }

    @Test
    public void sheetShowsFourTargetsThatAskForMissingApps() {
        View sheet = showSheet();
        int[] targets = {R.id.layout_wechat_friends, R.id.layout_wechat_cicle, R.id.layout_qq_friends, R.id.layout_qq_zone};
        // Toasts match targets by index: both WeChat targets share one prompt, while QQ and Qzone
        // each have their own.
        String[] toasts = {"请安装微信客户端...", "请安装微信客户端...", "请安装QQ客户端...", "您还没有安装QQ空间"};
        for (int i = 0; i < targets.length; i++) {
            View target = sheet.findViewById(targets[i]);
            assertTrue(target.isShown());
            target.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Four toasts and no started activity show that no target left the app without an
        // installed client.
        assertEquals(4, ShadowToast.shownToastCount());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wechatSessionAndTimelineSendTitleContentLinkAndThumbnail() throws Exception {
        // The service answers the thumbnail download and is stopped in finally, even when an
        // assertion fails.
        BookService service = BookService.start();
        try {
            ServiceTestBase.install("com.tencent.mm");
            View sheet = showSheet();
            int[] targets = {R.id.layout_wechat_friends, R.id.layout_wechat_cicle};
            int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
            for (int i = 0; i < targets.length; i++) {
                sheet.findViewById(targets[i]).performClick();
                Intent sent = awaitStart("com.tencent.mm");
                assertNotNull(sent);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Rebuilds the request from the intent extras to read the scene, message and
                // thumbnail the app sent.
                req.fromBundle(sent.getExtras());
                assertEquals(scenes[i], req.scene);
                assertEquals(appName, req.message.title);
                assertEquals("免费阅读&尽在" + appName, req.message.description);
                assertEquals(LINK, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
                Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
                // The thumbnail arrives as encoded bytes; decoding them shows it was scaled to 100
                // by 100.
                assertEquals(100, thumb.getWidth());
                assertEquals(100, thumb.getHeight());
            }
            // Two shares cause two fetches of the image, so it is downloaded again for each share.
            assertEquals(2, service.requestCount("/app/pc_novel.png"));
        } finally {
            service.stop();
        }
    }

    @Test
    public void qqShareGoesThroughTransitionActivityToTheSdk() {
        ServiceTestBase.install("com.tencent.mobileqq");
        showSheet().findViewById(R.id.layout_qq_friends).performClick();
        Intent start = shadowOf(app).getNextStartedActivity();
        // A QQ target starts QQTransitionActivity inside the app, not QQ directly.
        assertEquals(QQTransitionActivity.class.getName(), start.getComponent().getClassName());

        QQTransitionActivity transition = Robolectric.buildActivity(QQTransitionActivity.class, start).setup().get();
        // The transition activity starts QQ for a result and puts the share fields in the intent
        // extras.
        ShadowActivity.IntentForResult sent = shadowOf(transition).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", sent.intent.getPackage());
        assertEquals(appName, sent.intent.getStringExtra("title"));
        assertEquals("免费阅读&尽在" + appName, sent.intent.getStringExtra("summary"));
        assertEquals(LINK, sent.intent.getStringExtra("targetUrl"));
        assertEquals(THUMBNAIL, sent.intent.getStringExtra("imageUrl"));
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the success toast has been shown and the activity is finishing.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(transition.isFinishing());

        // Qzone, and QQ's share screen cannot be opened: the SDK reports an error, the activity closes
        start.putExtra("type", Share.QQ_ZONE);
        shadowOf(app).checkActivities(true);
        // With activity checking on, Robolectric throws when an intent resolves to no installed
        // activity, which is what makes QQ's screen impossible to open on this run.
        QQTransitionActivity failed = Robolectric.buildActivity(QQTransitionActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败,请重新分享", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
    }
}
