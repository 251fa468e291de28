// Stand-in for the UMeng union ad SDK: an ad request for a slot id.
package com.umeng.union.api;

public class UMAdConfig {
    private final String slotId;

    UMAdConfig(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public UMAdConfig build() {
            return new UMAdConfig(slotId);
        }
    }
}
