package com.rennevex.common;

import android.view.View;

import java.util.List;

/** One loaded native ad. */
public interface NativeLdResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImageList();

    /** The ad's view, or null when it already sits in a container. */
    View getView();

    List<String> getClickUrls();

    List<String> getWinUrls();

    /** Call once the ad is shown in container; registers it for show and click reports. */
    void onExposured(View container, View mainView);

    void setNativeAdEventListener(NativeADListener listener);
}
