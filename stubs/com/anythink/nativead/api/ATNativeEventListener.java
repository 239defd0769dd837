package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/** TopOn (AnyThink) ad SDK stand-in: a shown native ad's events. */
public interface ATNativeEventListener {
    void onAdImpressed(ATNativeAdView view, ATAdInfo entity);

    void onAdClicked(ATNativeAdView view, ATAdInfo entity);

    void onAdVideoStart(ATNativeAdView view);

    void onAdVideoEnd(ATNativeAdView view);

    void onAdVideoProgress(ATNativeAdView view, int progress);
}
