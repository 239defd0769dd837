package com.ubixnow.core.api;

import android.content.Context;

/**
 * Ubix ad SDK stand-in: the SDK's start. It keeps its configuration and reaches no ad server; the
 * ad requests (UMNSplashAd, UMNBannerAd, UMNNativeAd, UMNRewardAd) report no fill.
 */
public class UMNAdManager {
    public static boolean isInit;

    private static final UMNAdManager INSTANCE = new UMNAdManager();
    private UMNAdConfig config;

    public static UMNAdManager getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public void init(Context context, UMNAdConfig config) {
        this.config = config;
        isInit = true;
    }
}
