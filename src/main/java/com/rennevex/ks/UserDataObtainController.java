/*
 * Singleton KsCustomController that lets the SDK use network state only after the user has agreed.
 * Holder creates the instance on the first getInstance call. setUserAgree returns the instance so
 * it can be chained into the SDK config builder.
 */
package com.rennevex.ks;

import com.kwad.sdk.api.KsCustomController;

public class UserDataObtainController extends KsCustomController {

    private boolean userAgree;

    private static class Holder {
        private static UserDataObtainController sInstance = new UserDataObtainController();
    }

    public static UserDataObtainController getInstance() {
        return Holder.sInstance;
    }

    private UserDataObtainController() {
    }

    @Override
    public boolean canUseNetworkState() {
        // Until setUserAgree(true) is called, network-state access is refused whatever the base
        // class would allow.
        if (!userAgree) return false;
        return super.canUseNetworkState();
    }

    public UserDataObtainController setUserAgree(boolean userAgree) {
        this.userAgree = userAgree;
        return this;
    }
}
