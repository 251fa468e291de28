// Stand-in for the Pangle (CSJ) ad SDK: a feed ad: a blue placeholder view with no images; shown and clicked once registered.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTFeedAd implements TTNativeAd {
    /** A large-image ad (not a video). */
    private static final int IMAGE_MODE_LARGE = 3;
    private final View view;

    TTFeedAd(Context context) {
        view = Placeholder.ad(context, 0xFF2E86DE);
    }

    public int getImageMode() {
        return IMAGE_MODE_LARGE;
    }

    public String getTitle() {
        return "AD";
    }

    public String getDescription() {
        return "";
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public View getAdView() {
        return view;
    }

    /** Reports a show once container is on screen, and each click on clickView. */
    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        clickView.setOnClickListener(v -> listener.onAdClicked(v, this));
        Placeholder.onShown(container, () -> listener.onAdShow(this));
    }
}
