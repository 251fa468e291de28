package com.rennevex.common;

/** Load, show, click and error reports of a native ad. */
public interface NativeUpLoad {
    void onAdLoad();

    void showUpload();

    void clickUpload();

    void errorUpload();
}
