package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/** TopOn (AnyThink) ad SDK stand-in: the view a native ad is rendered into. */
public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
