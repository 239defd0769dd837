package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/** Tencent ad SDK (GDT) stand-in: the splash ad's events. */
public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);
}
