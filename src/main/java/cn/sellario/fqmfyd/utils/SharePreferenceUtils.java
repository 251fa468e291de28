/*
 * Stores and reads simple values in the private preferences file named databook. It picks the
 * typed getter or setter from the runtime type of the value or the default. Every write goes
 * through getEditor and ends with commit, so the change is written before the method returns.
 */
package cn.sellario.fqmfyd.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {


    public static final String FILE_NAME = "databook";

    /**
     * 存贮
     */
    public static void put(Context context, String key, Object object) {
        //获取存贮
        SharedPreferences.Editor sp = getEditor(context);
        if (object instanceof String) {
            sp.putString(key, (String) object);
        } else if (object instanceof Integer) {
            sp.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            sp.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            sp.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            sp.putLong(key, (Long) object);
        } else {
            // Any other type, such as Double, is saved as its toString text and must be read back
            // with a String default; a null object throws NullPointerException here.
            sp.putString(key, object.toString());
        }
        sp.commit();
    }

    /**
     * 获取对象
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        // The type of the default chooses the getter, so a default of 0 reads an int; if the key
        // holds a different type, SharedPreferences throws ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or a default of any other type, returns null without reading anything.
        return null;
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.remove(key);
        editor.commit();
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * Removes every key in the databook file.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.clear();
        editor.commit();
    }


    /**
     * 获取SharedPreferences的Editor通过编辑存储数据
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
    }
}
