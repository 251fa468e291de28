/*
 * Stand-in for the Pgyer SDK (com.pgyer.pgyersdk.callback.CheckoutCallBack): the answer to an
 * update check.
 */
package com.pgyer.pgyersdk.callback;

import com.pgyer.pgyersdk.model.CheckSoftModel;

public interface CheckoutCallBack {
    void onNewVersionExist(CheckSoftModel checkSoftModel);

    void onNonentityVersionExist(String errMsg);

    void onFail(String errorMsg);
}
