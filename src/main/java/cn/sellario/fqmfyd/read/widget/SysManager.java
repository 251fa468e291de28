package cn.sellario.fqmfyd.read.widget;

import com.google.gson.Gson;

import cn.sellario.fqmfyd.read.util.SharedPreUtils;
import cn.sellario.fqmfyd.read.util.StringHelper;

/**
 * One Setting for the whole process, read from the preferences on first use (defaults if none
 * was saved) and written back as JSON by saveSetting.
 */
public class SysManager {
    static final String KEY = "read_setting";
    private static Setting setting;

    public static synchronized Setting getSetting() {
        if (setting == null) {
            String json = SharedPreUtils.getInstance().getString(KEY);
            setting = StringHelper.isEmpty(json) ? new Setting() : new Gson().fromJson(json, Setting.class);
        }
        return setting;
    }

    public static synchronized void saveSetting(Setting s) {
        setting = s;
        SharedPreUtils.getInstance().putString(KEY, new Gson().toJson(s));
    }
}
