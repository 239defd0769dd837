/*
 * Carries only the app id its builder set.
 */
package com.leyou.fusionsdk.model;

/** Fusion ad SDK stand-in: the start configuration. */
public class FusionConfig {
    private final String appId;

    private FusionConfig(Builder builder) {
        this.appId = builder.appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public FusionConfig build() {
            return new FusionConfig(this);
        }
    }
}
