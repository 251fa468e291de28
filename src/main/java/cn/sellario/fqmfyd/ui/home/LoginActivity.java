/*
 * Runs the sign-in screen. The user must tick the agreement box before the phone, WeChat or QQ
 * paths do anything, and the agreement sentence links out to two web pages. WeChat sign-in sends
 * an auth request through the SDK, and the resulting code comes back through ObserverCenter under
 * "desplay_jiuhu_notify" to DesPlayWXNotify, which calls fetchLogin. QQ sign-in checks or starts a
 * Tencent session, and its results reach either the checkLogin listener or TencentLoginListener
 * via onActivityResult, and both call fetchLoginQQ. Both requests share one success path: store
 * the user, set the global token, post a login event on EventBus and close the screen, with the
 * isLogin flag letting only one login request start.
 */
package cn.sellario.fqmfyd.ui.home;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.login.UserDeviceInfo;
import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.login.WXUserInfoBean;
import cn.sellario.fqmfyd.observer.Observer;
import cn.sellario.fqmfyd.observer.ObserverCenter;
import cn.sellario.fqmfyd.share.OkHttpUtils;
import cn.sellario.fqmfyd.ui.bean.MainOpenFindEventBean;
import cn.sellario.fqmfyd.ui.contract.MainTabContract;
import cn.sellario.fqmfyd.ui.presenter.MainTabPresenter;
import cn.sellario.fqmfyd.utils.Constant;
import cn.sellario.fqmfyd.utils.FunctionUtils;
import cn.sellario.fqmfyd.utils.StringEditBeanUtils;
import cn.sellario.fqmfyd.utils.UserInfoService;
import cn.sellario.fqmfyd.utils.Util;

import com.base.module.base.BaseActivity;
import com.base.module.http.bean.HttpError;
import com.base.module.http.bean.HttpResponse;
import com.base.module.utils.ToastUtil;
import com.base.module.utils.Utils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity<MainTabPresenter> implements MainTabContract.ITabView {


    /**
     * These four views are filled in by LoginActivity_ViewBinding, which has to run before
     * initEventAndData touches them.
     */
    @BindView(R.id.tv_pre_value)
    TextView tv_pre_value;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    /**
     * Its background mirrors isCheckedBox, switching between the normal and active images on each
     * tap of check_bok_layout.
     */
    @BindView(R.id.check_bok_image)
    ImageView check_bok_image;
    /**
     * Agreement acceptance starts false and changes only on the check_bok_layout click; the phone,
     * WeChat and QQ paths all stop while it is false.
     */
    private boolean isCheckedBox;
    /**
     * Trimmed number read from edit_phone when the login button is pressed, after any number from
     * Util.getPhoneNumber has been copied in.
     */
    private String phone;
    private UserInfoService userInfoService;
    private UserInfo userInfo;
    /**
     * One Gson instance serves both the request body in fetchLogin and the parsing of both login
     * replies.
     */
    private Gson gson = new Gson();
    private DesPlayWXNotify desPlayWXNotify;
    /**
     * Static, so every instance shares it; regToWx reassigns it each time the screen initialises,
     * and the WeChat click reads it.
     */
    private static IWXAPI wechatApi;
    /**
     * Created on the QQ click; the checkLogin listener and TencentLoginListener both read it, so
     * they rely on that click having run first.
     */
    private Tencent mTencent;
    /**
     * Set by whichever callback first starts a server login (the WeChat observer, the QQ
     * checkLogin result or TencentLoginListener); once true, the others skip their request.
     */
    private boolean isLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.login_act_layout;
    }

    @Override
    protected void initEventAndData() {
        userInfoService = new UserInfoService();
        // Loaded from the stored user here and replaced by the server's user data when a login
        // succeeds.
        userInfo = userInfoService.getCurrentUserInfo();
        // The app name is placed inside the sentence, then StringEditBeanUtils colours the two
        // agreement phrases and attaches click spans that each open WebViewActivity with a page
        // address and title.
        String content = "已阅读并同意" + activity.getResources().getString(R.string.app_name) + " 用户协议 和 隐私政策";
        StringEditBeanUtils.setTextOnTextView(tv_pre_value, content, new StringEditBeanUtils("用户协议", activity.getResources().getColor(R.color.color_six), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                activity.startActivity(new Intent(activity, WebViewActivity.class)
                        .putExtra("url", "http://terms.example/app/activity/novel/reader/userAgreement/userAgreement.html")
                        .putExtra("urlTitle", "用户协议"));
            }
        }), new StringEditBeanUtils("隐私政策", activity.getResources().getColor(R.color.color_six), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                activity.startActivity(new Intent(activity, WebViewActivity.class)
                        .putExtra("url", "http://terms.example/app/activity/novel/reader/privacyAgreement/privacyAgreement.html")
                        .putExtra("urlTitle", "隐私政策"));
            }
        }));
        // Only afterTextChanged does work; the other two watcher methods are required by the
        // interface.
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                if (!TextUtils.isEmpty(phone)) {
                    // Only an entry of exactly 11 characters gets a Utils.validateMobile result
                    // shown in tv_mobile; for example, 10 digits or an empty field clears it, so
                    // no stale result stays after editing.
                    if (phone.length() == 11) {
                        tv_mobile.setText(Utils.validateMobile(phone));
                    } else {
                        tv_mobile.setText("");
                    }
                } else {
                    tv_mobile.setText("");
                }
            }
        });
        // Registered before any click can send a WeChat request, so the returned code published
        // under this key reaches this instance; onDestroy removes the same instance.
        desPlayWXNotify = new DesPlayWXNotify();
        ObserverCenter.register("desplay_jiuhu_notify", desPlayWXNotify);
        regToWx();
    }

    private void regToWx() {
        // Creates the API with the app id and registers that id, which the WeChat click needs for
        // isWXAppInstalled and sendReq.
        wechatApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), Constant.WECHAT_APP_ID, false);
        wechatApi.registerApp(Constant.WECHAT_APP_ID);
    }

    /**
     * Gets clicks for all five ids through the ButterKnife binding and picks a branch by view id.
     */
    @OnClick({R.id.img_back, R.id.check_bok_layout, R.id.btn_login, R.id.layout_wx, R.id.layout_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.check_bok_layout:
                try {
                    // Each tap flips the flag and swaps the image to match, so the state and
                    // picture stay in step.
                    if (isCheckedBox) {//默认没选中
                        isCheckedBox = false;
                        check_bok_image.setBackgroundResource(R.mipmap.apk_choose_nomal);
                    } else {
                        isCheckedBox = true;
                        check_bok_image.setBackgroundResource(R.mipmap.apk_choose_ative);
                    }
                } catch (Throwable e) {

                }
                break;
            case R.id.btn_login:
                // A number from Util.getPhoneNumber, when not empty, replaces whatever the user
                // typed before the checks run.
                String phoneNumber = Util.getPhoneNumber(this);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    edit_phone.setText(phoneNumber);
                }
                phone = edit_phone.getText().toString().trim();
                // The checks run in order: agreement ticked, then a non-empty number, then
                // Utils.isMobileNO. Only the first failing check shows a toast.
                if (!isCheckedBox) {
                    ToastUtil.shortShow(this, "请点击同意《用户协议》和《隐私政策》");
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtil.shortShow(this, "请输入手机号");
                } else {
                    if (!Utils.isMobileNO(phone)) {
                        ToastUtil.shortShow(this, "请输入有效的手机号");
                    }
                }
                break;
            case R.id.layout_wx://微信登录
                MobclickAgent.onEvent(activity, "click_login_wx");
                // The analytics event is logged before the double-click filter, so even filtered
                // taps are counted.
                if (FunctionUtils.isFastDoubleClick()) {
                    return;
                }
                if (!isCheckedBox) {
                    Toast.makeText(activity, "请同意用户相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!wechatApi.isWXAppInstalled()) {
                    Toast.makeText(activity, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The scope asks for user profile access. The result does not come back here; the
                // code arrives later through ObserverCenter at DesPlayWXNotify.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk";
                wechatApi.sendReq(req);
                break;
            case R.id.layout_qq://QQ登录
                MobclickAgent.onEvent(activity, "click_login_qq");
                if (FunctionUtils.isFastDoubleClick()) {
                    return;
                }
                if (!isCheckedBox) {
                    Toast.makeText(activity, "请同意用户相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Util.isQQClientAvailable(LoginActivity.this)) {
                    Toast.makeText(activity, "您的设备未安装QQ客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new Tencent instance is made on every QQ click and stored in mTencent, which
                // the listeners below read.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", LoginActivity.this);
                IUiListener loginListener = new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        Log.v("Login--QQ", "onComplete--" + new Gson().toJson(response) + "---");
                        JSONObject jo = (JSONObject) response;
                        // If the ret or msg field is missing or has the wrong type, the exception
                        // is swallowed and nothing further happens.
                        try {
                            int ret = jo.getInt("ret");
                            String msg = (String) jo.get("msg");
                            // Only ret 0 with msg "success" counts as a usable session, whose
                            // token goes straight to fetchLoginQQ. Anything else starts a full
                            // login, but only when the session is not valid, and that result comes
                            // to TencentLoginListener.
                            if (ret != 0 || !"success".equals(msg)) {
                                if (!mTencent.isSessionValid()) {
                                    mTencent.login(LoginActivity.this, "all", new TencentLoginListener());
                                }
                            } else {
                                if (!isLogin) {
                                    isLogin = true;
                                    Log.v("Login--QQ", "onComplete-开始登录");
                                    fetchLoginQQ(mTencent.getAccessToken());
                                }
                            }
                        } catch (Throwable e) {
                        }
                    }

                    @Override
                    public void onError(UiError e) {
                        Log.v("Login--QQ", "uiError--" + e.toString());
                        // An error also falls back to a full login when no valid session exists.
                        if (!mTencent.isSessionValid()) {
                            mTencent.login(LoginActivity.this, "all", new TencentLoginListener());
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.v("Login--QQ", "onCancel");
                    }
                };
                // Asks the SDK whether an existing login is usable; loginListener decides what
                // follows.
                mTencent.checkLogin(loginListener);
                break;
        }
    }

    /**
     * 登录接口
     *
     * @param code 微信登录返回的code
     */
    public void fetchLogin(String code) {
        // Shows progress, then POSTs device details as a JSON body with the code as a path
        // segment. Both callback outcomes hide the progress.
        showProgress();
        try {
            OkHttpUtils.ResultCallback<String> loadLoginCallback = new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // Hidden before parsing, so an exception further down still leaves the
                        // progress closed.
                        hideProgress();
                        WXUserInfoBean userInfoBean = gson.fromJson(response, WXUserInfoBean.class);
                        Log.d("fetchLogin---DV--", "code=" + (userInfoBean != null ? String.valueOf(userInfoBean.getCode()) : "null") + "---");
                        // Success needs a parsed reply with code 200. A null result from Gson, as
                        // with an empty body, or any other code shows the failure toast and logs
                        // login_fail.
                        if (userInfoBean != null && userInfoBean.getCode() == 200) {
                            MobclickAgent.onEvent(activity, "login_success");
                            userInfo = userInfoBean.getData();
                            // The user is stored and the token set before the EventBus post, so
                            // whatever handles MainOpenFindEventBean finds the new login already
                            // in place.
                            userInfoService.updateCurrentUserInfo(userInfo);
                            Constant.APP_LOGIN_TOKEN = userInfo.getUserToken();
                            MainOpenFindEventBean mainOpenFindEventBean = new MainOpenFindEventBean();
                            mainOpenFindEventBean.setLogin(true);
                            EventBus.getDefault().post(mainOpenFindEventBean);
                            ToastUtil.shortShow(LoginActivity.this, "登录成功");
                            finish();
                        } else {
                            ToastUtil.shortShow(LoginActivity.this, "登录失败");
                            MobclickAgent.onEvent(activity, "login_fail");
                            hideProgress();
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    ToastUtil.shortShow(LoginActivity.this, "登录失败");
                    hideProgress();
                }
            };
            // Device ids, app version, SDK level, channel and the privacy page address go into
            // UserDeviceInfo, which Gson turns into the request body.
            String macId = Util.getAndroidId(activity);
            String imei = Util.getIMEI(activity);
            String oaId = Util.getOaid(activity);
            String currentVersion = Utils.getVersionName(activity);
            String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
            // MODEL and BRAND go as they are; Gson's default settings leave a null one out of the
            // JSON.
            String phoneMode = Build.MODEL;
            String brand = Build.BRAND;
            UserDeviceInfo userDeviceInfo = new UserDeviceInfo(macId, imei, oaId, currentVersion, phoneMode, brand, sdkVersion, Constant.CHANNEL_NAME, "http://terms.example/app/activity/novel/reader/privacyAgreement/privacyAgreement.html");
            String query = gson.toJson(userDeviceInfo);
            OkHttpUtils.post("https://api.reader.example/user/wxLogin/" + code + "/0", loadLoginCallback, "", query);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * QQ登录接口
     *
     * @param accessToken QQ授权返回的access_token
     */
    public void fetchLoginQQ(String accessToken) {
        // Reply handling matches fetchLogin, but the QQ access token is sent as a query parameter
        // on a GET with no device body, and the reply is parsed into the same WXUserInfoBean type.
        showProgress();
        try {
            OkHttpUtils.ResultCallback<String> loadLoginCallback = new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        hideProgress();
                        WXUserInfoBean userInfoBean = gson.fromJson(response, WXUserInfoBean.class);
                        Log.d("fetchLogin---DV--", "code=" + (userInfoBean != null ? String.valueOf(userInfoBean.getCode()) : "null") + "---");
                        if (userInfoBean != null && userInfoBean.getCode() == 200) {
                            MobclickAgent.onEvent(activity, "login_success");
                            userInfo = userInfoBean.getData();
                            userInfoService.updateCurrentUserInfo(userInfo);
                            Constant.APP_LOGIN_TOKEN = userInfo.getUserToken();
                            MainOpenFindEventBean mainOpenFindEventBean = new MainOpenFindEventBean();
                            mainOpenFindEventBean.setLogin(true);
                            EventBus.getDefault().post(mainOpenFindEventBean);
                            ToastUtil.shortShow(LoginActivity.this, "登录成功");
                            finish();
                        } else {
                            ToastUtil.shortShow(LoginActivity.this, "登录失败");
                            MobclickAgent.onEvent(activity, "login_fail");
                            hideProgress();
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    ToastUtil.shortShow(LoginActivity.this, "登录失败");
                    hideProgress();
                }
            };
            OkHttpUtils.get("https://api.reader.example/user/qqLogin?access_token=" + accessToken, loadLoginCallback, "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * These contract callbacks stay empty because both logins report through their own OkHttpUtils
     * callbacks.
     */
    @Override
    public void requestTokenInvalid() {

    }

    @Override
    public void requestSuccess(HttpResponse httpResponse) {

    }

    @Override
    public void requestFail(HttpError httpError) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Passes the QQ result to both SDK handlers, each with its own TencentLoginListener. If
        // more than one completes, isLogin stops the later one from starting another request.
        super.onActivityResult(requestCode, resultCode, data);
        // QQ登录的请求码
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new TencentLoginListener());
            Tencent.handleResultData(data, new TencentLoginListener());
        }
    }

    /**
     * Handles a fresh QQ authorisation. It stores the openid, access token and expiry on mTencent,
     * then starts fetchLoginQQ once, and a missing key is only logged.
     */
    class TencentLoginListener implements IUiListener {

        @Override
        public void onComplete(Object obj) {
            Log.v("Login--QQ", "qq登录授权成功");
            JSONObject response = (JSONObject) obj;
            try {
                String openId = response.getString("openid");
                String accessToken = (String) response.get("access_token");
                String expires = response.getString("expires_in");
                // Setting these on mTencent lets later isSessionValid checks see the new session.
                mTencent.setOpenId(openId);
                mTencent.setAccessToken(accessToken, expires);
                Log.v("Login--QQ", "qq登录授权成功--");
                if (!isLogin) {
                    isLogin = true;
                    Log.v("Login--QQ", "开始登录");
                    fetchLoginQQ(accessToken);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.v("Login--QQ", "TecentLoginListener e" + e.getMessage());
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.v("Login--QQ", "TecentLoginListener onError" + uiError.errorCode);
        }

        @Override
        public void onCancel() {
            Log.v("Login--QQ", "TecentLoginListener onCancel");
        }
    }

    /**
     * Receives the WeChat code published through ObserverCenter and passes its string form to
     * fetchLogin, unless a login has already started.
     */
    class DesPlayWXNotify implements Observer {
        @Override
        public void notify(Object object) {
            Log.d("fetchLogin---Dp--", object.toString() + "---");
            if (!isLogin) {
                isLogin = true;
                fetchLogin(object.toString());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause to track the session for analytics, and logs a screen event on every
        // resume.
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(LoginActivity.this,"LoginActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the instance registered in initEventAndData, so a late WeChat code is not
        // delivered to a destroyed screen.
        ObserverCenter.unregister("desplay_jiuhu_notify", desPlayWXNotify);
    }

}
