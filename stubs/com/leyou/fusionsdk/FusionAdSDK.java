package com.leyou.fusionsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.leyou.fusionsdk.ads.banner.BannerAdListener;
import com.leyou.fusionsdk.ads.splash.SplashAd2Listener;
import com.leyou.fusionsdk.model.AdCode;
import com.leyou.fusionsdk.model.FusionConfig;

/**
 * Fusion ad SDK stand-in: the SDK's start and its ad requests. It keeps its configuration and user
 * and reaches no ad server: each splash or banner request reports no fill on the main thread.
 */
public class FusionAdSDK {
    /** The stand-in's error type, no-fill code and text (chosen; README). */
    public static final int NO_FILL_TYPE = 0;
    public static final int NO_FILL_CODE = 40001;
    public static final String NO_FILL_MSG = "no fill";

    private static FusionConfig config;
    private static String userId;

    public static void init(Application application, FusionConfig fusionConfig) {
        config = fusionConfig;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void loadBannerAd(Activity activity, AdCode adCode, ViewGroup container, BannerAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL_TYPE, NO_FILL_CODE, NO_FILL_MSG));
    }

    public static void loadSplashAd2(Activity activity, AdCode adCode, SplashAd2Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL_TYPE, NO_FILL_CODE, NO_FILL_MSG));
    }
}
