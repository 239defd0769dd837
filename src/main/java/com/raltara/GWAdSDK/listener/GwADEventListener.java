package com.raltara.GWAdSDK.listener;

/** A native ad's events, as impl/GwTCSelfRenderAdData hands them on from the ad network. */
public interface GwADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(int errorCode, String errorMsg);

    void onADStatusChanged();
}
