/*
 * Checks that each share result finishes the callback activity, with a toast only for cancel and
 * denial and none for success.
 */
package cn.sellario.fqmfyd.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void shareResultsBecomeToastsAndClose() {
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED};
        String[] toasts = {null, "分享取消", "分享被拒绝"};
        for (int i = 0; i < codes.length; i++) {
            // A new activity for each code, since onResp finishes it.
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            // Clearing toasts first makes the null expected for ERR_OK mean no toast at all, and
            // keeps each check to this round's toast.
            ShadowToast.reset();
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = codes[i];
            activity.onResp(resp);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }
}
