/*
 * Stand-in for UMeng push (com.umeng.message.api.UPushRegisterCallback): the answer to a push
 * registration.
 */
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
