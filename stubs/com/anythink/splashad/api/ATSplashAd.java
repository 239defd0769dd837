package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;

/** TopOn (AnyThink) ad SDK stand-in: a splash ad; a load reports no fill, so none is ever ready. */
public class ATSplashAd {
    private final String placementId;
    private final int fetchAdTimeout;
    private ATSplashAdListener listener;
    private ATAdSourceStatusListener sourceStatusListener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
        this.fetchAdTimeout = fetchAdTimeout;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        this.sourceStatusListener = listener;
    }

    public boolean isAdReady() {
        return false;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNoAdError(new AdError(AdError.NO_FILL_CODE, AdError.NO_FILL_DESC));
            }
        });
    }

    /**
     * Empty here, whereas the SDK draws a loaded splash ad into the given container.
     */
    public void show(Activity activity, ViewGroup container) {
    }

    public void onDestory() {
        listener = null;
        sourceStatusListener = null;
    }
}
