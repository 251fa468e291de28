package cn.sellario.fqmfyd.read.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sellario.fqmfyd.app.App;

/** The reader's own preferences file; a missing string reads as "". */
public class SharedPreUtils {
    private static SharedPreUtils instance;
    private final SharedPreferences prefs;

    private SharedPreUtils() {
        prefs = App.getInstance().getSharedPreferences("read_setting", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreUtils();
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
