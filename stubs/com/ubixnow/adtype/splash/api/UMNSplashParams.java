/*
 * The stub stores slot, size and extras unread, while the SDK requests splash ads with them.
 */
package com.ubixnow.adtype.splash.api;

import java.util.Map;

/** Ubix ad SDK stand-in: what a splash request asks for. */
public class UMNSplashParams {
    private final String slotId;
    private final int splashWidth;
    private final int splashHeight;
    private final Map<String, Object> extra;

    private UMNSplashParams(Builder builder) {
        slotId = builder.slotId;
        splashWidth = builder.splashWidth;
        splashHeight = builder.splashHeight;
        extra = builder.extra;
    }

    public static class Builder {
        private String slotId;
        private int splashWidth;
        private int splashHeight;
        private Map<String, Object> extra;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setSplashWidth(int splashWidth) {
            this.splashWidth = splashWidth;
            return this;
        }

        public Builder setSplashHeight(int splashHeight) {
            this.splashHeight = splashHeight;
            return this;
        }

        public Builder setExtra(Map<String, Object> extra) {
            this.extra = extra;
            return this;
        }

        public UMNSplashParams build() {
            return new UMNSplashParams(this);
        }
    }
}
