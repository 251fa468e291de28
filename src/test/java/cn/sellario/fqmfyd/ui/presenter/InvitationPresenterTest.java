/*
 * Checks, through the presenter and a view that records its calls, that a known code binds for the
 * first login, then fails for a second login with the already-used message, fails for an unknown
 * code with the not-found message, and still lets that second login bind another code.
 */
package cn.sellario.fqmfyd.ui.presenter;

import static org.junit.Assert.assertEquals;

import cn.sellario.fqmfyd.ServiceTestBase;
import cn.sellario.fqmfyd.ui.contract.InvitationContract;

import org.junit.Test;

public class InvitationPresenterTest extends ServiceTestBase {
    @Test
    public void aKnownCodeBindsOnceAndOtherCodesFailWithTheServiceMessage() {
        Recorder view = new Recorder();
        InvitationPresenter presenter = new InvitationPresenter(view.view(InvitationContract.ITabView.class));
        String first = wxLogin("wx-code-3").getUserToken();
        String second = qqLogin("qq-token-3").getUserToken();

        presenter.fetchBindInvite(first, "READ2026");
        view.take("getBindInviteSuccess");
        presenter.fetchBindInvite(second, "READ2026");
        assertEquals("邀请码已被使用", view.take("getBindInviteFailed")[0]);
        presenter.fetchBindInvite(second, "NO-SUCH-CODE");
        assertEquals("邀请码不存在", view.take("getBindInviteFailed")[0]);
        presenter.fetchBindInvite(second, "BOOKCLUB");
        view.take("getBindInviteSuccess");
    }
}
