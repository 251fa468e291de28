package com.rennevex.common;

/** Click of a native ad. */
public interface NativeADListener {
    void onADClicked();
}
