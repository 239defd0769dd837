package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

/** Pangle (CSJ) ad SDK stand-in: a loaded splash ad; the stand-in fills none, so none exists. */
public abstract class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public abstract void showSplashView(ViewGroup container);

    public abstract void setSplashAdListener(SplashAdListener listener);
}
