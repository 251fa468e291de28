// Stand-in for the QQ open SDK (com.tencent.tauth): a plain sign-in and share service.
// login completes with an openid and an access token made from the request; a share is sent to
// the QQ app as an ACTION_SEND intent carrying the params and completes once sent (an error when
// it cannot be sent). Results are posted to the main thread, as from a returning QQ screen.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    private static final Map<String, Tencent> INSTANCES = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String appId;
    private final Context context;
    private String openId;
    private String accessToken;
    private long expiresAt;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    /** One instance per app id, so a session lasts for the process. */
    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = INSTANCES.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId, context);
            INSTANCES.put(appId, tencent);
        }
        return tencent;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    /** Replies ret 0 / "success" for a valid session, else ret 100030 / "token is invalid". */
    public void checkLogin(IUiListener listener) {
        boolean valid = isSessionValid();
        complete(listener, json("ret", valid ? 0 : 100030, "msg", valid ? "success" : "token is invalid"));
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        String user = UUID.nameUUIDFromBytes((appId + "|" + context.getPackageName()).getBytes()).toString();
        String openid = user.replace("-", "").toUpperCase();
        String token = UUID.nameUUIDFromBytes((openid + "|" + scope + "|" + System.nanoTime()).getBytes())
                .toString().replace("-", "").toUpperCase();
        complete(listener, json("ret", 0, "openid", openid, "access_token", token, "expires_in", "7776000",
                "pay_token", "", "scope", scope));
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, "qq", REQUEST_QQ_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, "qzone", REQUEST_QZONE_SHARE, listener);
    }

    private void send(Activity activity, Bundle params, String target, int requestCode, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("text/plain")
                .putExtras(params).putExtra("appid", appId).putExtra("req_type", target);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            final UiError error = new UiError(-6, "QQ could not be opened", String.valueOf(e.getMessage()));
            MAIN.post(() -> listener.onError(error));
            return;
        }
        complete(listener, json("ret", 0));
    }

    /** Every result is reported when its request is made, so nothing is left for these. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private static void complete(IUiListener listener, JSONObject response) {
        MAIN.post(() -> listener.onComplete(response));
    }

    private static JSONObject json(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }
}
