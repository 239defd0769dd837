package com.bytedance.applog;

/** AppLog (analytics SDK) stand-in: the start configuration. */
public class InitConfig {
    private final String appId;
    private final String channel;
    private int uriConfig;
    private boolean autoStart;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
