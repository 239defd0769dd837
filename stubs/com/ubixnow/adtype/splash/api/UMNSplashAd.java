package com.ubixnow.adtype.splash.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.ubixnow.core.api.UMNError;

/** Ubix ad SDK stand-in: a splash ad. It reaches no ad server: a load reports no fill on the main thread. */
public class UMNSplashAd {
    private final UMNSplashParams params;
    private final UMNSplashListener listener;

    public UMNSplashAd(Activity activity, UMNSplashParams params, UMNSplashListener listener) {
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
