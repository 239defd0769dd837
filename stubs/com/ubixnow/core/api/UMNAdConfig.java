/*
 * Debug and privacy settings stay unread here, unlike the SDK, which starts with them.
 */
package com.ubixnow.core.api;

/** Ubix ad SDK stand-in: the SDK's start configuration. */
public class UMNAdConfig {
    private final String appId;
    private final boolean debug;
    private final UMNPrivacyConfig privacyConfig;

    private UMNAdConfig(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
        privacyConfig = builder.privacyConfig;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private UMNPrivacyConfig privacyConfig;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPrivacyConfig(UMNPrivacyConfig privacyConfig) {
            this.privacyConfig = privacyConfig;
            return this;
        }

        public UMNAdConfig build() {
            return new UMNAdConfig(this);
        }
    }
}
