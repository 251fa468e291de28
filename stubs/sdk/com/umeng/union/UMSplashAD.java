// Stand-in for the UMeng union ad SDK: a splash ad (pink, with a skip control).
package com.umeng.union;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.union.api.UMUnionApi;

public class UMSplashAD {
    /** How long the splash shows. */
    static final long SHOW_MS = 5000;
    private UMUnionApi.SplashAdListener listener;

    public void setAdEventListener(UMUnionApi.SplashAdListener listener) {
        this.listener = listener;
    }

    /** Adds the ad with its skip control to container; shows until skipped or its time is up. */
    public void show(ViewGroup container) {
        Handler main = new Handler(Looper.getMainLooper());
        // The ad is a fixed pink view reading AD with a skip label, where the UMeng SDK shows an
        // ad creative it has loaded; this stub never calls the listener's onError.
        FrameLayout root = new FrameLayout(container.getContext());
        TextView ad = new TextView(container.getContext());
        ad.setText("AD");
        ad.setTextSize(24);
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(0xFFD63384);
        ad.setOnClickListener(v -> listener.onClicked(v));
        root.addView(ad);
        TextView skip = new TextView(container.getContext());
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x99000000);
        skip.setPadding(24, 12, 24, 12);
        root.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        Runnable end = () -> listener.onDismissed();
        skip.setOnClickListener(v -> {
            main.removeCallbacks(end);
            listener.onDismissed();
        });
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                v.post(() -> {
                    listener.onExposed();
                    main.postDelayed(end, SHOW_MS);
                });
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
        container.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
