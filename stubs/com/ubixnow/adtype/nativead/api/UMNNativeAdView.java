package com.ubixnow.adtype.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/** Ubix ad SDK stand-in: the view a native ad is rendered into. */
public class UMNNativeAdView extends FrameLayout {
    public UMNNativeAdView(Context context) {
        super(context);
    }
}
