package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Pangle (CSJ) ad SDK stand-in: the SDK's start. It keeps the configuration it is started with and
 * reaches no ad server: every ad that it is asked for reports no fill.
 */
public class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
