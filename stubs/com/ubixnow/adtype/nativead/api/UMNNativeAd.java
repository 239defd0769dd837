package com.ubixnow.adtype.nativead.api;

import android.app.Activity;

import com.ubixnow.core.api.UMNError;

/** Ubix ad SDK stand-in: a native ad request. It reaches no ad server: a load reports no fill on the main thread. */
public class UMNNativeAd {
    private final UMNNativeParams params;
    private final UMNNativeListener listener;

    public UMNNativeAd(Activity activity, UMNNativeParams params, UMNNativeListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        UMNError.postNoFill(listener::onError);
    }

    public void destroy() {
    }
}
