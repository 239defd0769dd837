package com.ubixnow.adtype.nativead.api;

import android.view.View;

import com.ubixnow.core.bean.UMNNativeExtraInfo;

import java.util.HashMap;

/** Ubix ad SDK stand-in: a loaded native ad (the stand-in loads none). */
public interface UMNNativeAdBean {
    void setNativeEventListener(UMNNativeEventListener listener);

    HashMap<String, String> getExtraMap();

    boolean isNativeExpress();

    UMNNativeMaterial getMaterial();

    void renderView(UMNNativeAdView adView, View selfRenderView);

    void register(UMNNativeAdView adView, UMNNativeExtraInfo extraInfo);
}
