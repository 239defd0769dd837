package com.leyou.fusionsdk.ads.splash;

/** Fusion ad SDK stand-in: a splash ad's events. */
public interface SplashAd2Listener {
    void onSplashAdLoad(SplashAd2 splashAd);

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdClosed();

    void onError(int type, int code, String msg);
}
