/*
 * Intermediate activity that runs a QQ or Qzone link share from a ShareParams extra and closes
 * itself when the share SDK reports back. Share.share starts it with "shareParams" and "type"
 * extras. onCreate and onNewIntent both hand the current intent to startQQShare. Results returning
 * from the QQ app arrive through onActivityResult, which forwards them to the Tencent SDK. The
 * error, cancel and success callbacks each show a toast and finish the activity.
 */
package cn.sellario.fqmfyd.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.utils.UserInfoService;

import com.base.module.utils.ToastUtil;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQTransitionActivity extends Activity {

    private UserInfoService userInfoService;
    private UserInfo userInfo;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfoService = new UserInfoService();
        userInfo = userInfoService.getCurrentUserInfo();
        // token stays null unless there is a current user with a non-empty token.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserToken())) {
            token = userInfo.getUserToken();
        }
        startQQShare(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so a repeat launch shares the new
        // parameters instead of the ones from onCreate.
        setIntent(intent);
        startQQShare(getIntent());
    }

    private void startQQShare(Intent intent) {
        // When there are no share parameters, the method returns without starting a share and
        // without calling finish.
        if (intent == null || intent.getSerializableExtra("shareParams") == null) {
            return;
        }
        // Any type other than Share.QQ, including a missing one, selects Qzone.
        ShareParams shareParams = (ShareParams) intent.getSerializableExtra("shareParams");
        ShareUtilWithSdk.shareToQQ(this,
                (Share.QQ.equals(intent.getStringExtra("type")) ? ShareUtilWithSdk.SHARE_QQ : ShareUtilWithSdk.SHARE_QZONE),
                shareParams.getTitle(), shareParams.getContent(), shareParams.getLink(), shareParams.getThumbnail(), new ShareUiListener() {
                    @Override
                    public void onError(UiError e) {
                        ToastUtil.shortShow(QQTransitionActivity.this, "分享失败,请重新分享");
                        QQTransitionActivity.this.finish();
                    }

                    // Like error and cancel, success finishes this activity.
                    @Override
                    public void onComplete(Object response) {
                        ToastUtil.shortShow(QQTransitionActivity.this, "分享成功");
                        fetchFinancialShare();
                        QQTransitionActivity.this.finish();
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.shortShow(QQTransitionActivity.this, "分享失败,请重新分享");
                        QQTransitionActivity.this.finish();
                    }
                });
    }

    private void fetchFinancialShare() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is delivered to a new ShareUiListener instance, not to the listener created
        // in startQQShare.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareUiListener());
        // 对分享类的返回结果手动再处理一次回调
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, new ShareUiListener());
            }
        }
    }

}
