package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/** TopOn (AnyThink) ad SDK stand-in: the close button of a native ad. */
public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity);
}
