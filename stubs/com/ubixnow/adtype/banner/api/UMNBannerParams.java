package com.ubixnow.adtype.banner.api;

/** Ubix ad SDK stand-in: what a banner request asks for. */
public class UMNBannerParams {
    private final String slotId;
    private final int width;
    private final int height;

    private UMNBannerParams(Builder builder) {
        slotId = builder.slotId;
        width = builder.width;
        height = builder.height;
    }

    public static class Builder {
        private String slotId;
        private int width;
        private int height;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public UMNBannerParams build() {
            return new UMNBannerParams(this);
        }
    }
}
