package com.ubixnow.adtype.splash.api;

import com.ubixnow.core.api.UMNError;

/** Ubix ad SDK stand-in: the splash ad's events. */
public interface UMNSplashListener {
    void onAdLoadSuccess(UMNSplashInfo splashInfo);

    void onAdExposure();

    void onAdDismiss(boolean skipped);

    void onAdClicked();

    void showError(UMNError error);

    void onError(UMNError error);
}
