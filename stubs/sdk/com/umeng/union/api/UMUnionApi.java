// Stand-in for the UMeng union ad SDK: its callback types.
package com.umeng.union.api;

import android.view.View;

public interface UMUnionApi {
    enum AdType { SPLASH }

    interface AdLoadListener<T> {
        void onSuccess(AdType type, T ad);

        void onFailure(AdType type, String message);
    }

    interface SplashAdListener {
        void onExposed();

        void onClicked(View view);

        void onDismissed();

        void onError(int code, String msg);
    }
}
