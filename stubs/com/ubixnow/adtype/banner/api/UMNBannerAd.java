package com.ubixnow.adtype.banner.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.ubixnow.core.api.UMNError;

/** Ubix ad SDK stand-in: a banner. It reaches no ad server: a load reports no fill on the main thread. */
public class UMNBannerAd {
    private final UMNBannerParams params;
    private final UMNBannerListener listener;

    public UMNBannerAd(Activity activity, UMNBannerParams params, UMNBannerListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        UMNError.postNoFill(listener::onError);
    }

    public void show(ViewGroup container) {
    }

    public void destroy() {
    }
}
