/*
 * Holds a native request; the stub stores slot, size, style and extras unread, while the SDK
 * requests ads with them.
 */
package com.ubixnow.adtype.nativead.api;

import java.util.Map;

/** Ubix ad SDK stand-in: what a native ad request asks for. */
public class UMNNativeParams {
    private final String slotId;
    private final Map<String, Object> extra;
    private final int width;
    private final int height;
    private final int adStyle;

    private UMNNativeParams(Builder builder) {
        slotId = builder.slotId;
        extra = builder.extra;
        width = builder.width;
        height = builder.height;
        adStyle = builder.adStyle;
    }

    public static class Builder {
        private String slotId;
        private Map<String, Object> extra;
        private int width;
        private int height;
        private int adStyle;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setExtra(Map<String, Object> extra) {
            this.extra = extra;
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

        public Builder setAdStyle(int adStyle) {
            this.adStyle = adStyle;
            return this;
        }

        public UMNNativeParams build() {
            return new UMNNativeParams(this);
        }
    }
}
