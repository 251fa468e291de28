// Stand-in for the Pangle (CSJ) ad SDK: placeholder ad views and screens shared by its ads.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

final class Placeholder {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a splash is shown and a video "plays". */
    static final long PLAY_MS = 5000;
    static final int ERROR_NO_CODE_ID = 40004;
    static final String ERROR_NO_CODE_ID_MSG = "code id is empty";

    /** A solid view with the word AD. */
    static TextView ad(Context c, int color) {
        TextView v = new TextView(c);
        v.setText("AD");
        v.setTextSize(24);
        v.setTextColor(Color.WHITE);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(color);
        return v;
    }

    /** A control at the top right corner of root. */
    static TextView control(FrameLayout root, String text) {
        TextView v = new TextView(root.getContext());
        v.setText(text);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0x99000000);
        v.setPadding(24, 12, 24, 12);
        root.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return v;
    }

    /** Runs shown once the view is on screen. */
    static void onShown(View v, Runnable shown) {
        if (v.isAttachedToWindow()) {
            v.post(shown);
            return;
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                view.post(shown);
            }

            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /** Splash: the ad with a skip control; over runs when its time is up, unless skipped. */
    static View splash(Context c, int color, Runnable show, View.OnClickListener click, Runnable skip, Runnable over) {
        FrameLayout root = new FrameLayout(c);
        root.addView(ad(c, color));
        root.getChildAt(0).setOnClickListener(click);
        control(root, "跳过").setOnClickListener(v -> {
            MAIN.removeCallbacks(over);
            skip.run();
        });
        onShown(root, () -> {
            show.run();
            MAIN.postDelayed(over, PLAY_MS);
        });
        return root;
    }

    /**
     * A full-screen video that plays for PLAY_MS, then completes. Skippable: a skip control from
     * the start; else a close control once complete.
     */
    static Dialog video(Activity a, int color, boolean skippable, Runnable show, Runnable click, Runnable skip,
                        Runnable complete, Runnable close) {
        Dialog d = new Dialog(a, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        d.setCancelable(false);
        FrameLayout root = new FrameLayout(a);
        root.addView(ad(a, color));
        root.getChildAt(0).setOnClickListener(v -> click.run());
        TextView ctl = control(root, "跳过");
        ctl.setVisibility(skippable ? View.VISIBLE : View.GONE);
        boolean[] done = {false};
        Runnable end = () -> {
            done[0] = true;
            complete.run();
            ctl.setText("关闭");
            ctl.setVisibility(View.VISIBLE);
        };
        ctl.setOnClickListener(v -> {
            if (!done[0]) {
                MAIN.removeCallbacks(end);
                skip.run();
            }
            d.dismiss();
        });
        d.setContentView(root);
        d.setOnShowListener(x -> {
            show.run();
            MAIN.postDelayed(end, PLAY_MS);
        });
        d.setOnDismissListener(x -> {
            MAIN.removeCallbacks(end);
            close.run();
        });
        d.show();
        return d;
    }
}
