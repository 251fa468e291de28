/*
 * Logs in a WeChat user, asks the detail presenter for an authorisation URL, and checks that the
 * URL carries the user's token as state and the service's URL-encoded address as redirect_uri. The
 * presenter must also hide its progress indicator.
 */
package cn.sellario.fqmfyd.ui.presenter;

import static org.junit.Assert.assertTrue;

import cn.sellario.fqmfyd.ServiceTestBase;
import cn.sellario.fqmfyd.ui.contract.DetailContract;

import java.net.URLEncoder;

import org.junit.Test;

public class DetailPresenterTest extends ServiceTestBase {
    @Test
    public void authorizeUrlIsMadeForTheUserAndTheService() throws Exception {
        String token = wxLogin("wx-code-2").getUserToken();
        Recorder view = new Recorder();
        new DetailPresenter(view.view(DetailContract.ITabView.class)).fetchWxAuthorizeUrl(token);

        // The first argument recorded for getWxAuthorizeUrlSuccess is the URL.
        String url = (String) view.take("getWxAuthorizeUrlSuccess")[0];
        assertTrue(url, url.contains("state=" + token));
        assertTrue(url, url.contains("redirect_uri=" + URLEncoder.encode(service.url(), "UTF-8")));
        assertTrue(view.called("hideProgress"));
    }
}
