package cn.sellario.fqmfyd.utils;

import cn.sellario.fqmfyd.app.App;
import cn.sellario.fqmfyd.login.UserInfo;

import com.google.gson.Gson;

/**
 * The logged-in user, kept as JSON in the app's preferences across launches.
 */
public class UserInfoService {
    private static final String KEY = "current_user_info";

    /** The stored user, or null when nobody is logged in. */
    public UserInfo getCurrentUserInfo() {
        String json = (String) SharePreferenceUtils.get(App.getInstance(), KEY, "");
        return json.isEmpty() ? null : new Gson().fromJson(json, UserInfo.class);
    }

    /** Stores the user; null logs out. */
    public void updateCurrentUserInfo(UserInfo userInfo) {
        SharePreferenceUtils.put(App.getInstance(), KEY, userInfo == null ? "" : new Gson().toJson(userInfo));
    }
}
