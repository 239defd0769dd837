package com.ubixnow.adtype.banner.api;

import com.ubixnow.core.api.UMNError;
import com.ubixnow.core.bean.UMNAdInfo;

/** Ubix ad SDK stand-in: the banner's events. */
public interface UMNBannerListener {
    void onAdLoadSuccess(UMNAdInfo adInfo);

    void onAdExposure();

    void onAdClicked();

    void onAdDismiss();

    void onError(UMNError error);

    void showError(UMNError error);
}
