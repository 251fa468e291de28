/*
 * Single access point to the private "read_setting" preferences file, which holds settings
 * strings.
 */
package cn.sellario.fqmfyd.read.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sellario.fqmfyd.app.App;

/** The reader's own preferences file; a missing string reads as "". */
public class SharedPreUtils {
    private static final SharedPreUtils INSTANCE = new SharedPreUtils();

    public static SharedPreUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Looked up on each call; apply() changes memory at once and writes to disk in the
        // background.
        return App.getInstance().getSharedPreferences("read_setting", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
