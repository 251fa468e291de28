// Stand-in for the Pangle (CSJ) ad SDK: a splash ad (orange, with a skip control).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    /**
     * Every callback gets this fixed type 1, while Pangle reports each ad's own interaction type.
     */
    private static final int TYPE = 1;
    private View view;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = Placeholder.splash(context, 0xFFE67E22, () -> listener.onAdShow(view, TYPE),
                v -> listener.onAdClicked(v, TYPE), () -> listener.onAdSkip(), () -> listener.onAdTimeOver());
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
