/*
 * Maps share types to stored values, and getShareParams parses the entry for a type and merges it
 * with the "default" entry. When the type is missing, it returns the default alone, which is null
 * when "default" is missing too.
 */
package cn.sellario.fqmfyd.share;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;

public class ShareConstants extends HashMap<String, Object> implements Serializable {
    public ShareParams getShareParams(String type) {
        ShareParams shareParams = getSingleShareParams(type);
        if (shareParams == null) {
            return getSingleShareParams("default");
        } else {
            return shareParams.merge(getSingleShareParams("default"));
        }
    }

    private ShareParams getSingleShareParams(String type) {
        if (containsKey(type)) {
            // The value's toString() text is parsed as JSON, so each value must print as valid
            // ShareParams JSON.
            return new Gson().fromJson(get(type).toString(), ShareParams.class);
        } else {
            return null;
        }

    }
}
