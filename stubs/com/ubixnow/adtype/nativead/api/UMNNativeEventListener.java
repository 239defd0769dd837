package com.ubixnow.adtype.nativead.api;

/** Ubix ad SDK stand-in: a native ad's events. */
public interface UMNNativeEventListener {
    void onAdExposure();

    void onAdClicked();

    void onAdClose();
}
