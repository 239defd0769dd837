package com.anythink.nativead.api;

import android.view.View;

/** TopOn (AnyThink) ad SDK stand-in: a loaded native ad; the stand-in fills none, so none exists. */
public abstract class NativeAd {
    public abstract void destory();

    public abstract void setNativeEventListener(ATNativeEventListener listener);

    public abstract void setDislikeCallbackListener(ATNativeDislikeListener listener);

    public abstract boolean isNativeExpress();

    public abstract ATNativeMaterial getAdMaterial();

    public abstract void renderAdContainer(ATNativeAdView view, View selfRenderView);

    public abstract void prepare(ATNativeAdView view, ATNativePrepareInfo prepareInfo);
}
