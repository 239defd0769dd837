package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

/** TopOn (AnyThink) ad SDK stand-in: the result of a native ad request. */
public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
