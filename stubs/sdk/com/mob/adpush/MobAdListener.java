// Stand-in for the Mob push-ad SDK: push-ad events.
package com.mob.adpush;

public interface MobAdListener {
    void onAdExposure();

    void onAdClick();

    void onAdClose();
}
