// Stand-in for the Kuaishou ad SDK: the app's privacy controls; everything allowed unless overridden.
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public boolean canUseNetworkState() {
        return true;
    }
}
