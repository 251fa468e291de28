/*
 * Tests the home presenter through a recording proxy of its view contract. fetchUserInfo must
 * return whichever user a token belongs to, and a second WeChat login with the same code must give
 * the same user under a new token. A reported use duration must reach the service as one request
 * whose path ends with the seconds.
 */
package cn.sellario.fqmfyd.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import cn.sellario.fqmfyd.ServiceTestBase;
import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.ui.contract.HomeMainContract;

import org.junit.Test;

public class HomeMainPresenterTest extends ServiceTestBase {
    /**
     * Records view callbacks, and view() gives the proxy that the presenter calls.
     */
    private final Recorder view = new Recorder();
    private final HomeMainPresenter presenter = new HomeMainPresenter(view.view(HomeMainContract.ITabView.class));

    @Test
    public void userInfoIsTheUserEachLoginMade() {
        UserInfo wx = wxLogin("wx-code-1");
        UserInfo qq = qqLogin("qq-token-1");
        // One WeChat and one QQ login must create two distinct users.
        assertNotEquals(wx.getUserId(), qq.getUserId());

        presenter.fetchUserInfo(wx.getUserToken(), wx.getUserId());
        // The first argument of getUserInfoSuccess is the fetched user.
        UserInfo got = (UserInfo) view.take("getUserInfoSuccess")[0];
        assertEquals(wx.getUserId(), got.getUserId());
        assertEquals(wx.getNickName(), got.getNickName());
        presenter.fetchUserInfo(qq.getUserToken(), qq.getUserId());
        assertEquals(qq.getUserId(), ((UserInfo) view.take("getUserInfoSuccess")[0]).getUserId());

        // The same WeChat account logging in again is the same user under a new token.
        UserInfo again = wxLogin("wx-code-1");
        assertEquals(wx.getUserId(), again.getUserId());
        assertNotEquals(wx.getUserToken(), again.getUserToken());
    }

    @Test
    public void useDurationReachesTheService() {
        // The duration 95 must show up as the last segment of the request path.
        presenter.fetchUserDuration("device-1", 95);
        await(() -> service.requestCount("/user/use/duration/95") == 1);
    }
}
