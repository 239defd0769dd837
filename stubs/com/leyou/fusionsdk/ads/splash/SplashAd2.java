package com.leyou.fusionsdk.ads.splash;

import android.view.ViewGroup;

/** Fusion ad SDK stand-in: a loaded splash ad; the stand-in fills none, so none exists. */
public abstract class SplashAd2 {
    public abstract void showAd(ViewGroup container);
}
