// Stand-in for the Pangle (CSJ) ad SDK: an interstitial express ad (green), shown in a dialog with a close control.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    private static final int TYPE = 2;
    private final View view;
    private AdInteractionListener listener;
    private Dialog dialog;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdDismiss();

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context) {
        view = Placeholder.ad(context, 0xFF27AE60);
        view.setOnClickListener(v -> listener.onAdClicked(v, TYPE));
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Render always succeeds here with a fixed 300 by 450 size, and onRenderFail is never called;
     * the Pangle SDK renders the creative and reports its real size or a failure.
     */
    public void render() {
        Placeholder.MAIN.post(() -> listener.onRenderSuccess(view, 300, 450));
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = new Dialog(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Placeholder.control(root, "关闭").setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(root);
        dialog.setOnShowListener(d -> listener.onAdShow(view, TYPE));
        dialog.setOnDismissListener(d -> listener.onAdDismiss());
        dialog.show();
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
