/*
 * Hosts the "my" fragment alone in a plain FragmentActivity and follows one user through it: a QQ
 * login, the reading history, the link to a book's detail, invite-code binding, WeChat
 * authorisation and account cancellation. A bookshelf fragment is added to the same host, so the
 * test can also check how the shelf reacts when the account is cancelled. Login and click helpers
 * come from LoginActivityTest.
 */
package cn.sellario.fqmfyd.ui.home.fragment;

import static cn.sellario.fqmfyd.ui.home.LoginActivityTest.click;
import static cn.sellario.fqmfyd.ui.home.LoginActivityTest.tapLogin;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ServiceTestBase;
import cn.sellario.fqmfyd.http.HttpAPIs;
import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.home.DetailActivity;
import cn.sellario.fqmfyd.ui.home.LoginActivity;
import cn.sellario.fqmfyd.ui.home.WebViewActivity;
import cn.sellario.fqmfyd.utils.UserInfoService;

import com.base.module.http.RetrofitManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HomeMyFragmentTest extends ServiceTestBase {

    @Test
    public void loginEntryUserHistoryInviteAndCancellation() throws Exception {
        // A bare FragmentActivity keeps the fragment apart from the home screen's tabs and pager.
        ActivityController<FragmentActivity> tab = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = tab.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomeMyFragment.newInstance()).commitNow();
        // Logged out, the name field reads "点击登录", and tapping it starts LoginActivity.
        assertEquals("点击登录", text(host, R.id.tv_user_name));
        click(host, R.id.tv_user_name);
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Logs in through the QQ entry and waits for the login screen to finish. The stored user's
        // nickname must then replace the prompt.
        LoginActivity login = tapLogin("com.tencent.mobileqq", R.id.layout_qq);
        await(login::isFinishing);
        UserInfo user = new UserInfoService().getCurrentUserInfo();
        assertEquals(user.getNickName(), text(host, R.id.tv_user_name));

        // The reader fetches a chapter of book 101 with the user's token.
        new OkHttpClient().newCall(new Request.Builder().header("token", user.getUserToken())
                .url(service.url() + "book/chapter/context?userProfile=10101").build()).execute().close();
        // Pausing and resuming the host makes the fragment reload the history that the chapter
        // request just created.
        tab.pause().resume();
        RecyclerView history = host.findViewById(R.id.recycler_history);
        await(() -> history.getAdapter().getItemCount() == 1);
        // The favourite is added for the logged-in token, so the shelf fragment added next loads
        // two rows for this user.
        RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class).fetchBookFavorite(user.getUserToken(), 101).blockingFirst();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomeBookshelfFragment.newInstance()).commitNow();
        RecyclerView shelf = host.findViewById(R.id.rv_bookshelf);
        await(() -> shelf.getAdapter().getItemCount() == 2);
        // A history row opens DetailActivity for book 101, the book read above.
        row(history, 0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, ((BookInfoBean) detail.getSerializableExtra("bookInfoBean")).getItemid());

        ((EditText) host.findViewById(R.id.edit_invite)).setText("READ2026");
        // The first bind of the code succeeds, and a second bind of the same code is refused with
        // "邀请码已被使用".
        click(host, R.id.btn_invite);
        await(() -> "邀请码绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        click(host, R.id.btn_invite);
        await(() -> "邀请码已被使用".equals(ShadowToast.getTextOfLatestToast()));

        // The start of WebViewActivity is awaited, because the authorisation URL comes from an
        // asynchronous request.
        click(host, R.id.tv_wx_authorize);
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(WebViewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Confirming cancellation clears the local user and deletes the user at the service. The
        // name reverts to the login prompt and the shelf drops to one row.
        click(host, R.id.tv_log_cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
        await(() -> new UserInfoService().getCurrentUserInfo() == null);
        assertFalse(service.hasUser(user.getUserToken()));
        assertEquals("点击登录", text(host, R.id.tv_user_name));
        await(() -> shelf.getAdapter().getItemCount() == 1);
    }
}
