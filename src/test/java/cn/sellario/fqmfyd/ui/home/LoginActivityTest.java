/*
 * Covers LoginActivity's input guards and its WeChat and QQ logins against the service. click
 * waits out a double-click window before tapping, then idles the main looper. tapLogin installs
 * the chosen client, opens the screen, ticks the agreement and taps a login button. assertLoggedIn
 * checks the saved user, the service's record of its token, the static login token, the last login
 * event and the success toast. The WeChat test replays WeChat's authorization answer into
 * WXEntryActivity to finish the flow.
 */
package cn.sellario.fqmfyd.ui.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ServiceTestBase;
import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.utils.Constant;
import cn.sellario.fqmfyd.utils.UserInfoService;
import cn.sellario.fqmfyd.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServiceTestBase {
    @Rule
    public final Events events = new Events();

    public static void click(Activity a, int id) throws InterruptedException {
        Thread.sleep(310); // past FunctionUtils' double-click window
        a.findViewById(id).performClick();
        // Idling runs the work the click posted, so toasts and started activities are visible to
        // the caller.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The login screen, app installed, the agreement ticked, button tapped. */
    public static LoginActivity tapLogin(String app, int button) throws InterruptedException {
        install(app);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.check_bok_layout);
        click(a, button);
        return a;
    }

    private void assertLoggedIn(LoginActivity a, String nickPrefix) {
        // Login finishes the activity off the main path, so the checks wait for isFinishing first.
        await(a::isFinishing);
        UserInfo user = new UserInfoService().getCurrentUserInfo();
        assertTrue(user.getNickName().startsWith(nickPrefix));
        assertTrue(service.hasUser(user.getUserToken()));
        // The saved user's token must also equal the static Constant.APP_LOGIN_TOKEN.
        assertEquals(user.getUserToken(), Constant.APP_LOGIN_TOKEN);
        assertTrue(events.seen.get(events.seen.size() - 1).isLogin());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesWithoutAgreementThenChecksPhone() throws Exception {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = screen.get();
        click(a, R.id.layout_wx);
        assertEquals("请同意用户相关协议", ShadowToast.getTextOfLatestToast());
        // Resetting toasts makes sure the identical message checked next is a new toast from the
        // QQ click and not the WeChat one.
        ShadowToast.reset();
        click(a, R.id.layout_qq);
        assertEquals("请同意用户相关协议", ShadowToast.getTextOfLatestToast());
        click(a, R.id.btn_login);
        assertEquals("请点击同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        click(a, R.id.check_bok_layout);
        click(a, R.id.btn_login);
        // Once the agreement is ticked the phone checks run: an empty field first, then the
        // five-digit "12345", which is rejected as invalid.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_phone)).setText("12345");
        click(a, R.id.btn_login);
        assertEquals("请输入有效的手机号", ShadowToast.getTextOfLatestToast());
        screen.destroy(); // leaves ObserverCenter, shared by the tests of this JVM
    }

    @Test
    public void wechatCodeFromWXEntryActivityLogsIn() throws Exception {
        LoginActivity a = tapLogin("com.tencent.mm", R.id.layout_wx);
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // The authorization request sent to WeChat asks for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));

        // WeChat answers the app's WXEntryActivity with the authorization code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "AUTHCODE1";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = a.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // The wrapper reports WeChat's package name, so the answer is sent as if it came from
        // WeChat.
        MMessageActV2.send(new ContextWrapper(a.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Building WXEntryActivity from the captured intent hands it the response bundle holding
        // code AUTHCODE1.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertLoggedIn(a, "微信读者");
        // The code is part of the request path, and a count of exactly one shows it was sent once.
        assertEquals(1, service.requestCount("/user/wxLogin/AUTHCODE1/0"));

        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        b.fetchLogin(""); // the service refuses an empty code
        await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed login the second screen stays open.
        assertFalse(b.isFinishing());
    }

    @Test
    public void qqTokenLogsIn() throws Exception {
        LoginActivity a = tapLogin("com.tencent.mobileqq", R.id.layout_qq);
        assertLoggedIn(a, "QQ读者");
        // QQ login needs no reply step here: tapping the button leads to exactly one /user/qqLogin
        // request.
        assertEquals(1, service.requestCount("/user/qqLogin"));
    }
}
