// Stand-in for the Kuaishou ad SDK: a splash ad (yellow, with a skip control).
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class KsSplashScreenAd {
    /** How long the splash shows. */
    static final long SHOW_MS = 5000;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onAdShowError(int code, String extra);

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();
    }

    /** The ad with its skip control; shows until skipped or its time is up. */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        // This stub builds its own placeholder, ends it after the fixed SHOW_MS, and never calls
        // onAdShowError or the download-tip callbacks, which the Kuaishou SDK uses for show
        // failures and download prompts.
        Handler main = new Handler(Looper.getMainLooper());
        FrameLayout root = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextSize(24);
        ad.setTextColor(Color.BLACK);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(0xFFF1C40F);
        ad.setOnClickListener(v -> listener.onAdClicked());
        root.addView(ad);
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x99000000);
        skip.setPadding(24, 12, 24, 12);
        root.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        Runnable end = listener::onAdShowEnd;
        skip.setOnClickListener(v -> {
            main.removeCallbacks(end);
            listener.onSkippedAd();
        });
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                v.post(() -> {
                    listener.onAdShowStart();
                    main.postDelayed(end, SHOW_MS);
                });
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
        return root;
    }
}
