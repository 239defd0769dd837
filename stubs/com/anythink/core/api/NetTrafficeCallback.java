package com.anythink.core.api;

/** TopOn (AnyThink) ad SDK stand-in: the answer to the EU-traffic check. */
public interface NetTrafficeCallback {
    void onResultCallback(boolean isEU);

    void onErrorCallback(String errorMessage);
}
