/*
 * Callback that reports either an error or a successful string result.
 */
package cn.sellario.fqmfyd.share;

public interface WXCallback {
    void onError();

    void onSuccess(String s);
}
