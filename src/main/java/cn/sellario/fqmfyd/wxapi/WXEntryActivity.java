/*
 * Receives WeChat SDK callbacks by passing the launching intent, and any later intent, to the
 * shared WeChat API with this activity as the handler. Authorization responses pass their code to
 * the static one-shot Callback, and successful ones also send an observer notification. Other
 * responses show a toast chosen by error code. onResp finishes the activity every time, so each
 * instance handles only one response.
 */
package cn.sellario.fqmfyd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.observer.ObserverCenter;
import cn.sellario.fqmfyd.share.ShareUtils;
import cn.sellario.fqmfyd.utils.UserInfoService;

import com.base.module.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    	private UserInfoService userInfoService;
    	private UserInfo userInfo;
    	private String token;
    	/**
    	 * A caller sets this before starting WeChat authorization; it is cleared after one success
    	 * or error, so each authorization needs a new assignment.
    	 */
    	public static Callback callback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfoService = new UserInfoService();
		userInfo = userInfoService.getCurrentUserInfo();
		if(userInfo!=null && !TextUtils.isEmpty(userInfo.getUserToken())){
			token = userInfo.getUserToken();
		}

		ShareUtils.getWechatApi().handleIntent(getIntent() , this);
	}

		@Override
		protected void onResume() {
			super.onResume();
		}

		@Override
		protected void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			// setIntent keeps getIntent in step with the newest intent before that intent is
			// handled.
			setIntent(intent);
			try{
				ShareUtils.getWechatApi().handleIntent(intent, this);
			}catch(Exception e){
				
			}
		}

	public void onReq(BaseReq req) { }

	// 微信返回的响应将回调到onResp方法
	public void onResp(BaseResp resp) {
		if(resp!=null){
			if(resp instanceof SendAuth.Resp){
				SendAuth.Resp authResp=(SendAuth.Resp)resp;
				if(authResp.errCode==BaseResp.ErrCode.ERR_OK){
					final String code=authResp.code;
					// The code is broadcast even when no callback is registered.
					ObserverCenter.notify("desplay_jiuhu_notify",code);
					if(callback!=null){
						callback.onSuccess(code);
						callback =null;
					}
				}else if(callback!=null){
					callback.onError();
					callback =null;
				}
			}else{
				// Every response that is not an authorization response lands here, mini-program
				// launch results included.
				switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					fetchFinancialShare();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					ToastUtil.shortShow(WXEntryActivity.this, "分享取消");
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					ToastUtil.shortShow(WXEntryActivity.this, "分享被拒绝");
					break;
				default:
					ToastUtil.shortShow(WXEntryActivity.this, "分享返回");
					break;
				}
			}

			if(resp.getType()==ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
				WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
				String extraData =launchMiniProResp.extMsg; //对应JsApi navigateBackApplication中的extraData字段数据
			}
		}
		// This runs on every call, including a null response, so the activity closes after each
		// callback.
		finish();
	}

	private void fetchFinancialShare(){
	}
	public abstract static class Callback{
        public void onSuccess(final String code){}
        public void onError(){}
    }

}
