/*
 * Wraps Gson to turn objects into JSON text and back, creating a new Gson for each call.
 */
package cn.sellario.fqmfyd.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JSONUtil {


    public static String toJSONString(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    /**
     * getParameterized builds the List<clazz> type, so the elements come back as clazz instances
     * rather than Gson's generic maps.
     */
    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        Gson gson = new Gson();
        // 按 List<clazz> 解析 JSON 数组
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

}
